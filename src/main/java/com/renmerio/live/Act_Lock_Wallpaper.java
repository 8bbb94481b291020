/*
 * Shows a three-column grid of wallpaper thumbnails and opens the animation picker for the one
 * tapped. onCreate fills WallpaperViewModel's static listDataWallpaper through setData, attaches
 * an empty WallpaperAdapter to the RecyclerView, then hands it that list. Each tap first raises a
 * usage count kept as text under KEY_COUNT in SharedPreferenceManager. It then starts
 * New_Activity_Custom_SelectWallpaper_To_Animation with the item's animation and wallpaper names.
 */
package com.renmerio.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.Model.WallpaperViewModel;

import java.util.ArrayList;
import java.util.List;

public class Act_Lock_Wallpaper extends AppCompatActivity {
    RecyclerView rcv_wallpaper;
    WallpaperViewModel wallpaperViewModel;
    WallpaperAdapter wallpaperAdapter;
    ArrayList<PackageWallpaperAnimation> listDataWallpaper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        wallpaperViewModel = new WallpaperViewModel();
        // Must run before the static WallpaperViewModel.listDataWallpaper is read below, because
        // the grid takes its items from that list.
        wallpaperViewModel.setData();
        rcv_wallpaper = findViewById(R.id.rcv_wallpaper);
        // Three columns, so items fill rows of three: a list of 7 gives rows of 3, 3 and 1.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcv_wallpaper.setLayoutManager(layoutManager);
        wallpaperAdapter = new WallpaperAdapter();
        // The adapter starts with an empty list, so the grid draws nothing until setData is called
        // below.
        rcv_wallpaper.setAdapter(wallpaperAdapter);
        Log.e("Size_arraylist : ", WallpaperViewModel.listDataWallpaper.size() + "");
        if (wallpaperViewModel != null && WallpaperViewModel.listDataWallpaper != null && wallpaperAdapter != null) {
            // The activity field and the adapter end up holding the same list object; no copy is
            // made.
            listDataWallpaper = WallpaperViewModel.listDataWallpaper;
            wallpaperAdapter.setData(listDataWallpaper);
        }
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imv_wallpaper, imv_gif,imv_finger;
            TextView tv_gif_name;

            public ViewHolder(View v) {
                super(v);
                imv_wallpaper = v.findViewById(R.id.imv_wallpaper);
                imv_gif = v.findViewById(R.id.imv_gif);
                imv_finger = v.findViewById(R.id.imv_finger);
                tv_gif_name = v.findViewById(R.id.tv_gif_name);
            }
        }

        /**
         * Starts empty so getItemCount returns 0 before setData is called.
         */
        private List<PackageWallpaperAnimation> _List = new ArrayList<>();

        @Override
        public WallpaperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PackageWallpaperAnimation packageWallpaper = _List.get(position);
            Glide.with(Act_Lock_Wallpaper.this).load(getWallpapers(packageWallpaper.getWallpaper())).into(holder.imv_wallpaper);
            // The item layout is shared with the animation picker; here the GIF view is hidden and
            // the finger view shown, because this grid previews only still wallpapers.
            holder.imv_gif.setVisibility(View.GONE);
            holder.imv_finger.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(Act_Lock_Wallpaper.this);
                    String count = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_COUNT);

                    String count_sum;
                    // The count is stored as text. An absent or empty value starts it at "1";
                    // otherwise it is parsed and raised by one, so "4" becomes "5". A stored value
                    // that is not a decimal integer makes Integer.parseInt throw
                    // NumberFormatException.
                    if (TextUtils.isEmpty(count))
                        count_sum = "1";
                    else count_sum = String.valueOf(Integer.parseInt(count) + 1);
                    sharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_COUNT, count_sum);
                    Intent i = new Intent(Act_Lock_Wallpaper.this, New_Activity_Custom_SelectWallpaper_To_Animation.class);
                    // Both names travel as String extras; the next screen reads "Theme" with
                    // getStringExtra to draw this wallpaper behind every animation.
                    i.putExtra("Animation", packageWallpaper.getAnimation());
                    i.putExtra("Theme", packageWallpaper.getWallpaper());
                    Act_Lock_Wallpaper.this.startActivity(i);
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

        public void setData(List<PackageWallpaperAnimation> lstData) {
            // Keeps the caller's list itself, not a copy, and redraws every cell.
            _List = lstData;
            notifyDataSetChanged();
        }
    }
}
