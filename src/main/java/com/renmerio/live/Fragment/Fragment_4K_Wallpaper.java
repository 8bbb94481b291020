/*
 * Shows wallpaper thumbnails in a three-column grid and opens a detail screen for the wallpaper
 * the user taps. onCreateView builds only an empty RecyclerView; the host supplies the data later
 * through ShowWallpaper, which creates a new WallpaperAdapter over the given list. Each cell loads
 * its thumbnail with Glide and hides the GIF badge. On tap it passes the item's wallpaper value to
 * Activity_Wallpaper_Details through AdsCustomStatic.showAdsAndRedirect.
 */
package com.renmerio.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_Wallpaper_Details;

import java.util.ArrayList;

public class Fragment_4K_Wallpaper extends Fragment {
    RecyclerView rcv_wallpaper;
    WallpaperAdapter wallpaperAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list, container, false);

        rcv_wallpaper = view.findViewById(R.id.rcv_wallpaper);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        rcv_wallpaper.setLayoutManager(gridLayoutManager1);

        return view;

    }

    /**
     * Ignored without notice if called before onCreateView has set rcv_wallpaper, so the host must
     * call it after the view exists. Each call replaces the whole adapter instead of updating the
     * current one.
     */
    public void ShowWallpaper(ArrayList<PackageWallpaperAnimation> listWallpaper) {
        if (rcv_wallpaper == null) return;
        wallpaperAdapter = new WallpaperAdapter(listWallpaper);
        rcv_wallpaper.setAdapter(wallpaperAdapter);
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        /**
         * Holds the caller's own list, not a copy, so later changes to it appear only after
         * another ShowWallpaper call or an adapter notify.
         */
        ArrayList<PackageWallpaperAnimation> listWallpaper;

        public WallpaperAdapter(ArrayList<PackageWallpaperAnimation> listWallpaper) {
            this.listWallpaper = listWallpaper;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater.inflate(R.layout.item_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            PackageWallpaperAnimation packageWallpaper = listWallpaper.get(position);
            // Glide's into() replaces any pending load on this ImageView, so a recycled cell does
            // not end up showing a previous item's thumbnail.
            Glide.with(getActivity()).load(packageWallpaper.getThumbImage()).into(holder.imv_wallpaper);
            // The badge is hidden on every bind, so no recycled cell shows it.
            holder.imv_gif.setVisibility(View.GONE);

            // The listener is set again on each bind, so a recycled cell opens the item now at its
            // position and not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Activity_Wallpaper_Details.class);
                    // The detail screen receives the wallpaper value under the key "Theme".
                    intent.putExtra("Theme", packageWallpaper.getWallpaper());
                    Log.e("Selected Wall : ", "" + packageWallpaper.getWallpaper());
                    // Unlike the animation and lock-wallpaper grids, this tap does not increase
                    // the KEY_COUNT counter before redirecting.
                    AdsCustomStatic.showAdsAndRedirect(getActivity(), intent, true, false);
                }
            });

        }


        @Override
        public int getItemCount() {
            return listWallpaper.size();
        }

        /**
         * Caches the views of one item_wallpaper cell so that binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imv_wallpaper;
            ImageView imv_gif;
            ImageView imv_finger;
            TextView tv_gif_name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imv_wallpaper = itemView.findViewById(R.id.imv_wallpaper);
                imv_gif = itemView.findViewById(R.id.imv_gif);
                imv_finger = itemView.findViewById(R.id.imv_finger);
                tv_gif_name = itemView.findViewById(R.id.tv_gif_name);

            }
        }
    }
}
