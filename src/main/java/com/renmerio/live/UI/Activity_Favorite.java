/*
 * Shows saved wallpaper and animation pairs from DataBaseManager in a three-column grid. The list
 * is read once in onCreate, which shows an empty-state message when it has no rows. An adapter is
 * attached only when there is at least one row. Each cell overlays the saved animation on its
 * wallpaper. A tap reopens Activity_Wallpaper_Animation_Editor with the same "Animation" and
 * "Theme" extras the selection screens send.
 */
package com.renmerio.live.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.DataBase.DataBaseManager;
import com.renmerio.live.Model.FavouriteWallpapersData;
import com.renmerio.live.R;

import java.util.ArrayList;

public class Activity_Favorite extends AppCompatActivity {

    RecyclerView rcv_wallpaper;
    FavouriteWallpaperAdapter wallpaperAdapter;

    DataBaseManager dataBaseManager;
    ArrayList<FavouriteWallpapersData> favourite_wallpaperData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
        dataBaseManager = new DataBaseManager(Activity_Favorite.this);
        // Read once here and not reloaded later in this activity, so favourites changed elsewhere
        // appear only when the activity is created again.
        favourite_wallpaperData = dataBaseManager.get_favourite_wallpaper_data();

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Favorite Animations");

        TextView tv_empty_msg = findViewById(R.id.tv_empty_msg);
        rcv_wallpaper = findViewById(R.id.rcv_wallpaper);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(Activity_Favorite.this, 3);
        rcv_wallpaper.setLayoutManager(linearLayoutManager);

        wallpaperAdapter = new FavouriteWallpaperAdapter(favourite_wallpaperData);

        // When there are no favourites, the empty-state text becomes visible and no adapter is
        // attached below, so the grid stays blank.
        if (favourite_wallpaperData.size() == 0) {
            tv_empty_msg.setVisibility(View.VISIBLE);
        }

        if (favourite_wallpaperData != null && favourite_wallpaperData.size() > 0) {
            rcv_wallpaper.setAdapter(wallpaperAdapter);
        }

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Wraps the favourites list by reference. Each row's wallpaper and gif strings are used
     * directly as Glide sources and as editor extras.
     */
    public class FavouriteWallpaperAdapter extends RecyclerView.Adapter<FavouriteWallpaperAdapter.ViewHolder> {

        ArrayList<FavouriteWallpapersData> like_wallpapers = new ArrayList<>();

        public FavouriteWallpaperAdapter(ArrayList<FavouriteWallpapersData> like_wallpapers) {
            this.like_wallpapers = like_wallpapers;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return like_wallpapers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FavouriteWallpapersData item = like_wallpapers.get(position);
            // Both values are copied into finals so the click listener reopens exactly the pair
            // this cell is showing.
            final String wallpaper_name = item.wallpaper_name;
            final String gif_name = item.gif;

            Glide.with(Activity_Favorite.this).load(wallpaper_name).into(holder.imv_wallpaper);
            Glide.with(Activity_Favorite.this).load(gif_name).into(holder.imv_gif);

            // Replaced on each bind so a recycled holder opens the favourite it currently
            // displays. The launch itself goes through AdsCustomStatic.showAdsAndRedirect.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Activity_Favorite.this, Activity_Wallpaper_Animation_Editor.class);
                    i.putExtra("Animation", gif_name);
                    i.putExtra("Theme", wallpaper_name);
                    AdsCustomStatic.showAdsAndRedirect(Activity_Favorite.this, i, true, false);
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imv_wallpaper, imv_gif;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imv_wallpaper = itemView.findViewById(R.id.imv_wallpaper);
                imv_gif = itemView.findViewById(R.id.imv_gif);
            }
        }

    }

}
