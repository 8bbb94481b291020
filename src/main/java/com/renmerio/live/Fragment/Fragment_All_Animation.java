/*
 * Shows animation previews in a three-column grid and opens the custom animation screen for the
 * one the user taps. onCreateView builds only an empty RecyclerView; the host supplies data later
 * through ShowAnimation, which sets a new WallpaperAdapter over the given list. Each tap first
 * increases a tap counter stored as text under SharedPreferenceManager.KEY_COUNT. It then passes
 * the item's animation to Activity_Custom_SelectAnimation_To_Wallpaper through
 * AdsCustomStatic.showAdsAndRedirect.
 */
package com.renmerio.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_Custom_SelectAnimation_To_Wallpaper;

import java.util.ArrayList;

public class Fragment_All_Animation extends Fragment {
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
     * Does nothing if called before onCreateView has set rcv_wallpaper, so the host must call it
     * once the view exists; each call replaces the adapter.
     */
    public void ShowAnimation(ArrayList<PackageWallpaperAnimation> listWallpaper) {
        if (rcv_wallpaper == null) return;
        wallpaperAdapter = new WallpaperAdapter(listWallpaper);
        rcv_wallpaper.setAdapter(wallpaperAdapter);
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        /**
         * Holds the caller's list by reference, so changes made to it later appear only after a
         * rebind or notify.
         */
        ArrayList<PackageWallpaperAnimation> package_Animations;

        public WallpaperAdapter(ArrayList<PackageWallpaperAnimation> package_Animations) {
            this.package_Animations = package_Animations;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater.inflate(R.layout.item_animation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            final PackageWallpaperAnimation packageWallpaper = package_Animations.get(position);
            // Loads the animation itself into the cell's image view, not a separate thumbnail.
            Glide.with(getActivity()).load(packageWallpaper.getAnimation()).into(holder.imv_gif);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The counter is read and written on each tap, before navigation, so it
                    // records taps even if the redirect does not open the next screen.
                    SharedPreferenceManager sharedPreferenceManager;
                    sharedPreferenceManager = SharedPreferenceManager.getInstance(getActivity());
                    String countValue = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_COUNT);
                    // A missing or empty value starts the count at "1"; otherwise the stored text
                    // is parsed and increased, so "4" becomes "5". Stored text that is not a
                    // number makes parseInt throw.
                    if (TextUtils.isEmpty(countValue)) {
                        countValue = "1";
                    } else {
                        int temp = Integer.parseInt(countValue);
                        temp++;
                        countValue = String.valueOf(temp);
                    }
                    // KEY_COUNT is the same key the lock-wallpaper grid increases, so taps from
                    // both grids add to one total.
                    sharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_COUNT, countValue);
                    Intent intent = new Intent(getActivity(), Activity_Custom_SelectAnimation_To_Wallpaper.class);
                    // The next screen receives only the animation, under the key "Animation".
                    intent.putExtra("Animation", packageWallpaper.getAnimation());
                    AdsCustomStatic.showAdsAndRedirect(getActivity(), intent, true, false);
                }
            });

        }


        @Override
        public int getItemCount() {
            return package_Animations.size();
        }

        /**
         * Holds the single image view of an item_animation cell so binding does not look it up
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imv_gif;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imv_gif = itemView.findViewById(R.id.imv_gif);

            }
        }
    }
}
