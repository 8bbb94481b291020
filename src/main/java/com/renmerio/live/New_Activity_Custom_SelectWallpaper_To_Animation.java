/*
 * Shows a three-column grid of animations, each previewed as a GIF over the one wallpaper chosen
 * on the previous screen, and opens the editor for the tapped animation. The wallpaper name
 * arrives in the "Theme" extra and is held in selected_wallpaper, which every cell and every click
 * reads. Items come from WallpaperViewModel's static list after setData fills it, the same source
 * the wallpaper grid uses. A banner ad is loaded through AdBaseActivity only when the stored ad
 * flag is "1".
 */
package com.renmerio.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmerio.live.Admodule.AdBaseActivity;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.Model.WallpaperViewModel;

import java.util.ArrayList;
import java.util.List;

public class New_Activity_Custom_SelectWallpaper_To_Animation extends AdBaseActivity {
    RecyclerView rcv_wallpaper;
    WallpaperViewModel wallpaperViewModel;
    WallpaperAdapter wallpaperAdapter;
    ArrayList<PackageWallpaperAnimation> listDataWallpaper;
    String selected_wallpaper;
    LinearLayout ll_adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);

        // If the extra is absent this is null, and the string concatenation in getWallpapers then
        // asks for wall/null.jpg.
        selected_wallpaper = getIntent().getStringExtra("Theme");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Select Wallpaper");
        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText(getString(R.string.select_wallpaper));
        ll_adView = findViewById(R.id.adView);
        wallpaperViewModel = new WallpaperViewModel();
        // Fills the static list read at the end of onCreate, so it must run before that read.
        wallpaperViewModel.setData();

        rcv_wallpaper = findViewById(R.id.rcv_wallpaper);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcv_wallpaper.setLayoutManager(layoutManager);

        wallpaperAdapter = new WallpaperAdapter();
        rcv_wallpaper.setAdapter(wallpaperAdapter);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // banner ads
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(New_Activity_Custom_SelectWallpaper_To_Animation.this);
        String vAd_enable = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_AD_ENABLE);
        // Only the exact value "1" turns ads on. A missing, empty or different value loads nothing
        // and leaves the ad container as the layout declares it.
        if (!TextUtils.isEmpty(vAd_enable)) {
            if (vAd_enable.equals("1")) {
                ll_adView.setVisibility(View.VISIBLE);
                // The container is made visible before load_banner_ads, inherited from
                // AdBaseActivity, is given it together with this activity.
                load_banner_ads(ll_adView, this);
            }
        }
        // Same static list as the wallpaper grid, so there is one cell per entry, each showing
        // that entry's animation.
        if (wallpaperViewModel != null && WallpaperViewModel.listDataWallpaper != null && wallpaperAdapter != null) {
            listDataWallpaper = WallpaperViewModel.listDataWallpaper;
            wallpaperAdapter.setData(listDataWallpaper);
        }
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * No finger view is looked up here. imv_gif keeps whatever visibility item_wallpaper
             * declares, because this adapter never changes it.
             */
            ImageView imv_wallpaper, imv_gif;
            TextView tv_gif_name;

            public ViewHolder(View v) {
                super(v);
                imv_gif = v.findViewById(R.id.imv_gif);
                imv_wallpaper = v.findViewById(R.id.imv_wallpaper);
                tv_gif_name = v.findViewById(R.id.tv_gif_name);
            }
        }

        private List<PackageWallpaperAnimation> _List = new ArrayList<>();

        @Override
        public WallpaperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PackageWallpaperAnimation packageWallpaper = _List.get(position);
            // Two Glide loads per cell: the item's GIF on top and the selected wallpaper behind
            // it. Every cell therefore shares one background and differs only by animation.
            Glide.with(New_Activity_Custom_SelectWallpaper_To_Animation.this).load(getgif(packageWallpaper.getAnimation())).into(holder.imv_gif);
            Glide.with(New_Activity_Custom_SelectWallpaper_To_Animation.this).load(getWallpapers(selected_wallpaper)).into(holder.imv_wallpaper);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(New_Activity_Custom_SelectWallpaper_To_Animation.this, New_Activity_Wallpaper_Animation_Editor.class);
                    i.putExtra("Animation", packageWallpaper.getAnimation());
                    // Forwards the wallpaper received from the previous screen rather than the
                    // item's own wallpaper, so the editor gets the chosen background paired with
                    // the tapped animation.
                    i.putExtra("Theme", selected_wallpaper);
                    New_Activity_Custom_SelectWallpaper_To_Animation.this.startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return _List.size();
        }

        private Uri getWallpapers(String packageFileName) {
            return Uri.parse("file:///android_asset/wall/" + packageFileName + ".jpg");
        }

        private Uri getgif(String packageFileName) {
            return Uri.parse("file:///android_asset/gif/" + packageFileName + ".gif");
        }


        public void setData(List<PackageWallpaperAnimation> lstData) {
            // Holds the caller's list by reference and redraws every cell; getItemCount reads this
            // list's size.
            _List = lstData;
            notifyDataSetChanged();
        }
    }
}
