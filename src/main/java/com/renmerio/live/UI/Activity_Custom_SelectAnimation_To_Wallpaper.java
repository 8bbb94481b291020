/*
 * Lets the user pick a wallpaper to pair with one animation that is fixed by the launching
 * Intent's "Animation" extra. onCreate sets up a three-column grid and optional banner, then
 * starts getAnimationData. That task reads a cached JSON catalogue from SharedPreferenceManager,
 * parses it into packageAnimations on the UI thread and calls load_data to attach
 * WallpaperAdapter. Each cell shows the fixed animation over one entry's thumbnail. A tap sends
 * both choices to Activity_Wallpaper_Animation_Editor through AdsCustomStatic.showAdsAndRedirect.
 */
package com.renmerio.live.UI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmerio.live.Admodule.AdBaseActivity;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Custom_SelectAnimation_To_Wallpaper extends AdBaseActivity {

    RecyclerView rcv_wallpaper;

    LinearLayout ll_adView;

    WallpaperAdapter wallpaperAdapter;

    /**
     * Created empty in onCreate before the loader starts and filled only in
     * getAnimationData.onPostExecute. It is then handed by reference to the adapter.
     */
    ArrayList<PackageWallpaperAnimation> packageAnimations;
    /**
     * Replaced in onCreate by the "Animation" extra; getStringExtra returns null when the extra is
     * absent, overriding this empty default. The same value is drawn in every cell and forwarded
     * unchanged to the editor.
     */
    String selected_animation = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);

        selected_animation = getIntent().getStringExtra("Animation");
        packageAnimations = new ArrayList<>();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Select Animation");
        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText(getString(R.string.select_animation));

        ll_adView = findViewById(R.id.adView);

        rcv_wallpaper = findViewById(R.id.rcv_wallpaper);
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(Activity_Custom_SelectAnimation_To_Wallpaper.this, 3);
        rcv_wallpaper.setLayoutManager(gridLayoutManager);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The banner is shown only when the stored flag is exactly "1". TextUtils.isEmpty covers
        // null or empty before equals is called; otherwise the ad container keeps whatever
        // visibility the layout gives it.
        String isenable = SharedPreferenceManager.getInstance(Activity_Custom_SelectAnimation_To_Wallpaper.this).getValueFromPref(SharedPreferenceManager.KEY_AD_ENABLE);
        if (!TextUtils.isEmpty(isenable) && isenable.equals("1")) {
            ll_adView.setVisibility(View.VISIBLE);
            load_banner_ads(ll_adView, Activity_Custom_SelectAnimation_To_Wallpaper.this);
        }

        // Started last, after the list and RecyclerView exist, because onPostExecute writes into
        // packageAnimations and then calls load_data.
        new getAnimationData().execute();
    }


    /**
     * Builds a fresh adapter over the list as parsed so far. It is called once per load, so the
     * grid shows only the entries read before any JSON error, possibly none.
     */
    private void load_data() {
        if (rcv_wallpaper == null) {
        } else {
            wallpaperAdapter = new WallpaperAdapter(packageAnimations);
            rcv_wallpaper.setAdapter(wallpaperAdapter);
        }
    }

    /**
     * Each cell overlays the fixed selected animation (imv_gif) on one catalogue entry's thumbnail
     * (imv_wallpaper).
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        ArrayList<PackageWallpaperAnimation> ListWallpapers = new ArrayList<>();

        public WallpaperAdapter(ArrayList<PackageWallpaperAnimation> ListWallpapers) {
            this.ListWallpapers = ListWallpapers;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PackageWallpaperAnimation packageWallpaper = ListWallpapers.get(position);

            // The same source is loaded for every position, so all cells share the animation and
            // only the thumbnail underneath differs.
            Glide.with(Activity_Custom_SelectAnimation_To_Wallpaper.this)
                    .load(selected_animation)
                    .into(holder.imv_gif);

            Glide.with(Activity_Custom_SelectAnimation_To_Wallpaper.this)
                    .load(packageWallpaper.getThumbImage())
                    .into(holder.imv_wallpaper);

            // Set on every bind so a recycled view launches with the entry it currently shows. The
            // editor gets the entry's full wallpaper under "Theme", not the thumbnail that was
            // displayed, plus the fixed animation under "Animation".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Activity_Custom_SelectAnimation_To_Wallpaper.this, Activity_Wallpaper_Animation_Editor.class);
                    i.putExtra("Animation", selected_animation);
                    i.putExtra("Theme", packageWallpaper.getWallpaper());
                    AdsCustomStatic.showAdsAndRedirect(Activity_Custom_SelectAnimation_To_Wallpaper.this, i, true, false);
                }
            });

        }

        @Override
        public int getItemCount() {
            return ListWallpapers.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imv_wallpaper, imv_gif;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imv_gif = itemView.findViewById(R.id.imv_gif);
                imv_wallpaper = itemView.findViewById(R.id.imv_wallpaper);
            }
        }
    }

    /**
     * doInBackground only reads the stored response string. Parsing and list changes happen in
     * onPostExecute on the main thread, so the adapter's list is never touched from the background
     * thread.
     */
    private class getAnimationData extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;
        String responsestr = "";

        /**
         * The dialog cannot be cancelled by back or an outside touch, so it stays up until
         * onPostExecute dismisses it after parsing.
         */
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Custom_SelectAnimation_To_Wallpaper.this);
            dialog.setMessage("Please Wait...");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // The result is kept in a field rather than returned; doInBackground returns null and
            // onPostExecute ignores its argument.
            responsestr = SharedPreferenceManager.getInstance(Activity_Custom_SelectAnimation_To_Wallpaper.this).getValueFromPref(SharedPreferenceManager.KEY_ANIMATION_WALLPAPER_RESPONSE);
            return null;
        }

        /**
         * Expects {"list":[{folder_name, wallpaper, animation, thumb_image}, ...]}. A null or
         * malformed string makes the JSONObject constructor throw, and getString throws on any
         * missing key. The catch ends the loop at that point but keeps earlier entries: if the
         * third item lacks thumb_image, two cells are shown.
         */
        protected void onPostExecute(String s) {
            try {
                JSONObject jsonObject = new JSONObject(responsestr);
                JSONArray jsonArray = jsonObject.getJSONArray("list");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String folder_name = object.getString("folder_name");
                    String wallpaper = object.getString("wallpaper");
                    String animation = object.getString("animation");
                    String thumb_image = object.getString("thumb_image");

                    // The constructor takes wallpaper, animation, folder_name, thumb_image, which
                    // is not the order the keys are read above.
                    packageAnimations.add(new PackageWallpaperAnimation(wallpaper, animation, folder_name, thumb_image));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not parsing failed, so the dialog always closes and an adapter is
            // attached even over an empty list.
            dialog.dismiss();
            load_data();
        }

    }
}
