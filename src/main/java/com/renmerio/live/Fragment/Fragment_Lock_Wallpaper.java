/*
 * Shows lock-screen wallpaper thumbnails in a three-column grid. Tapping one opens the screen for
 * combining that wallpaper with its animation. onCreateView builds only an empty RecyclerView; the
 * host supplies data later through ShowLockWallpapers, which sets a new WallpaperAdapter over the
 * given list. Each cell shows the finger badge and hides the GIF badge. Each tap increases the
 * shared KEY_COUNT counter and then passes both the item's animation and its wallpaper to
 * Activity_Custom_SelectWallpaper_To_Animation through AdsCustomStatic.showAdsAndRedirect.
 */
package com.renmerio.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_Custom_SelectWallpaper_To_Animation;

import java.util.ArrayList;

public class Fragment_Lock_Wallpaper extends Fragment {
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
     * Does nothing if called before onCreateView has set rcv_wallpaper, so data pushed too early
     * is lost; each call replaces the adapter as a whole.
     */
    public void ShowLockWallpapers(ArrayList<PackageWallpaperAnimation> listWallpaper) {
        if (rcv_wallpaper == null) return;
        wallpaperAdapter = new WallpaperAdapter(listWallpaper);
        rcv_wallpaper.setAdapter(wallpaperAdapter);
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        /**
         * Keeps the caller's list itself, not a copy, so later changes to it appear only after a
         * rebind or notify.
         */
        ArrayList<PackageWallpaperAnimation> list_Lockwallpaper;

        public WallpaperAdapter(ArrayList<PackageWallpaperAnimation> list_Lockwallpaper) {
            this.list_Lockwallpaper = list_Lockwallpaper;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater.inflate(R.layout.item_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            final PackageWallpaperAnimation packageWallpaper = list_Lockwallpaper.get(position);
            // Cells show the thumbnail image; the animation is only passed on when the cell is
            // tapped.
            Glide.with(getActivity()).load(packageWallpaper.getThumbImage()).into(holder.imv_wallpaper);
            // Both badge visibilities are set on every bind, so a recycled cell always shows the
            // finger badge and never the GIF badge.
            holder.imv_gif.setVisibility(View.GONE);
            holder.imv_finger.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    SharedPreferenceManager sharedPreferenceManager;
                    sharedPreferenceManager = SharedPreferenceManager.getInstance(getActivity());
                    // The counter is stored as text and shared with the animation grid under the
                    // same key. A missing or empty value restarts it at "1"; otherwise it is
                    // increased, so "9" becomes "10".
                    String countValue = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_COUNT);
                    if (TextUtils.isEmpty(countValue)) {
                        countValue = "1";
                    } else {
                        // Stored text that is not a number makes parseInt throw here, before
                        // navigation happens.
                        int temp = Integer.parseInt(countValue);
                        temp++;
                        countValue = String.valueOf(temp);
                    }
                    sharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_COUNT, countValue);
                    // The next screen needs both values: the animation under "Animation" and the
                    // wallpaper under "Theme".
                    Intent intent = new Intent(getActivity(), Activity_Custom_SelectWallpaper_To_Animation.class);
                    intent.putExtra("Animation", packageWallpaper.getAnimation());
                    intent.putExtra("Theme", packageWallpaper.getWallpaper());
                    AdsCustomStatic.showAdsAndRedirect(getActivity(), intent, true, false);
                }
            });

        }


        @Override
        public int getItemCount() {
            return list_Lockwallpaper.size();
        }

        /**
         * Caches the views of one item_wallpaper cell, the same layout the 4K grid uses, so
         * binding does not search the layout again.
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
