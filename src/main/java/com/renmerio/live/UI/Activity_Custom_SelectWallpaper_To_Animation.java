/*
 * Mirrors the animation picker, but the wallpaper is fixed by the launching Intent's "Theme" extra
 * and the user picks an animation. onCreate builds the three-column grid and optional banner, then
 * starts getAnimationData. That task reads the cached catalogue string from
 * SharedPreferenceManager and parses each entry into packageWallpaperAnimations in onPostExecute.
 * It then calls load_data, which attaches WallpaperAdapter. Each cell draws one entry's animation
 * over the chosen wallpaper, and a tap passes both to Activity_Wallpaper_Animation_Editor via
 * AdsCustomStatic.showAdsAndRedirect.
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

public class Activity_Custom_SelectWallpaper_To_Animation extends AdBaseActivity {


    RecyclerView rcv_wallpaper;

    LinearLayout ll_adView;

    WallpaperAdapter wallpaperAdapter;

    /**
     * Filled by getAnimationData.onPostExecute and shared by reference with the adapter. It must
     * exist before the task runs, which is why onCreate creates it before execute.
     */
    ArrayList<PackageWallpaperAnimation> packageWallpaperAnimations;
    /**
     * Overwritten in onCreate by the "Theme" extra, which is null if the Intent lacks it. It
     * serves as both the background image of every cell and the "Theme" sent to the editor.
     */
    String selected_wallpaper = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);

        selected_wallpaper = getIntent().getStringExtra("Theme");
        packageWallpaperAnimations = new ArrayList<>();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Select Wallpaper");
        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText(getString(R.string.select_wallpaper));

        ll_adView = findViewById(R.id.adView);

        rcv_wallpaper = findViewById(R.id.rcv_wallpaper);
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(Activity_Custom_SelectWallpaper_To_Animation.this, 3);
        rcv_wallpaper.setLayoutManager(gridLayoutManager);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Only a stored value of exactly "1" shows and loads the banner. The isEmpty test keeps a
        // null value from reaching equals.
        String isenable = SharedPreferenceManager.getInstance(Activity_Custom_SelectWallpaper_To_Animation.this).getValueFromPref(SharedPreferenceManager.KEY_AD_ENABLE);
        if (!TextUtils.isEmpty(isenable) && isenable.equals("1")) {
            ll_adView.setVisibility(View.VISIBLE);
            load_banner_ads(ll_adView, Activity_Custom_SelectWallpaper_To_Animation.this);
        }

        // The last step of onCreate, so the list and RecyclerView already exist when onPostExecute
        // adds entries and calls load_data.
        new getAnimationData().execute();
    }


    /**
     * Attaches a new adapter once loading ends, over however many entries parsed before any
     * exception, which may be zero.
     */
    private void load_data() {
        if (rcv_wallpaper == null) {
        } else {
            wallpaperAdapter = new WallpaperAdapter(packageWallpaperAnimations);
            rcv_wallpaper.setAdapter(wallpaperAdapter);
        }
    }

    /**
     * Only each entry's animation field is used here; its wallpaper, folder and thumbnail values
     * are read from the JSON but never displayed.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
        ArrayList<PackageWallpaperAnimation> ListAnimation = new ArrayList<>();

        public WallpaperAdapter(ArrayList<PackageWallpaperAnimation> listAnimation) {
            ListAnimation = listAnimation;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            PackageWallpaperAnimation packageWallpaper = ListAnimation.get(position);

            // The animation varies per cell, while the wallpaper below is the same selected image
            // in every cell.
            Glide.with(Activity_Custom_SelectWallpaper_To_Animation.this)
                    .load(packageWallpaper.getAnimation())
                    .into(holder.imv_gif);

            Glide.with(Activity_Custom_SelectWallpaper_To_Animation.this)
                    .load(selected_wallpaper)
                    .into(holder.imv_wallpaper);

            // Reassigned on each bind so a recycled holder opens the editor with its current
            // entry's animation, paired with the fixed wallpaper.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Activity_Custom_SelectWallpaper_To_Animation.this, Activity_Wallpaper_Animation_Editor.class);
                    i.putExtra("Animation", packageWallpaper.getAnimation());
                    i.putExtra("Theme", selected_wallpaper);
                    AdsCustomStatic.showAdsAndRedirect(Activity_Custom_SelectWallpaper_To_Animation.this, i, true, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ListAnimation.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imv_wallpaper, imv_gif;
            TextView tv_gif_name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imv_gif = itemView.findViewById(R.id.imv_gif);
                tv_gif_name = itemView.findViewById(R.id.tv_gif_name);
                imv_wallpaper = itemView.findViewById(R.id.imv_wallpaper);
            }
        }
    }

    /**
     * The loader reads only the cached response string in the background. JSON parsing and
     * additions to packageWallpaperAnimations run in onPostExecute on the main thread, the thread
     * the adapter reads from.
     */
    private class getAnimationData extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        String responsestr = "";

        /**
         * Blocks back-press and outside-touch dismissal; only onPostExecute closes the dialog.
         */
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Custom_SelectWallpaper_To_Animation.this);
            dialog.setMessage("Please Wait...");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Stored in a field for onPostExecute; the task's own result is always null.
            responsestr = SharedPreferenceManager.getInstance(Activity_Custom_SelectWallpaper_To_Animation.this).getValueFromPref(SharedPreferenceManager.KEY_ANIMATION_WALLPAPER_RESPONSE);
            return null;
        }

        /**
         * Expects a top-level "list" array whose objects each carry folder_name, wallpaper,
         * animation and thumb_image. A missing key, or a null or malformed string, throws and ends
         * the loop. For example, a broken fifth object leaves four animations in the grid.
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

                    // The arguments go in as wallpaper, animation, folder_name, thumb_image, a
                    // different order from the key reads above.
                    packageWallpaperAnimations.add(new PackageWallpaperAnimation(wallpaper, animation, folder_name, thumb_image));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the catch so the dialog closes and the grid is set up on both success
            // and failure.
            dialog.dismiss();
            load_data();
        }

    }

}
