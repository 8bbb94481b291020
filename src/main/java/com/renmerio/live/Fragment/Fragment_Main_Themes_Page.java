/*
 * Shows wallpaper-with-animation cards in a horizontal ViewPager2 carousel, drawing each card's
 * wallpaper and animation with Glide. onCreateView inflates the layout, creates the database
 * manager, reads the stored favourites and finds the pager. The card list arrives later through
 * ShowFingerprintWallpaperAnimation, which installs the adapter and the page transformers. That
 * call does nothing unless onCreateView has already run. The inner adapter uses the same database
 * manager to add favourites. On a card tap it bumps a counter kept in shared preferences, then
 * hands the card's wallpaper and animation to the editor activity through the ad helper.
 */
package com.renmerio.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.DataBase.DataBaseManager;
import com.renmerio.live.Model.FavouriteWallpapersData;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_Wallpaper_Animation_Editor;

import java.util.ArrayList;

public class Fragment_Main_Themes_Page extends Fragment {

    /**
     * Stays null until onCreateView runs; ShowFingerprintWallpaperAnimation checks it for that
     * reason.
     */
    ViewPager2 viewPager2;
    WallpaperAdapter wallpaperAdapter;
    /**
     * Created in onCreateView and used later by every favourite-button listener the adapter
     * attaches.
     */
    DataBaseManager dataBaseManager;
    /**
     * Read once when the view is created; favourites inserted afterwards from the adapter do not
     * update this list.
     */
    ArrayList<FavouriteWallpapersData> favourite_wallpaperData;

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);


        dataBaseManager = new DataBaseManager(getActivity());
        favourite_wallpaperData = dataBaseManager.get_favourite_wallpaper_data();



        viewPager2 = view.findViewById(R.id.viewpager);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() // Scroll Listener
        {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        return view;
    }




    /**
     * Each call builds a new adapter and replaces the pager's previous one. The adapter keeps a
     * reference to the caller's list rather than a copy.
     */
    public void ShowFingerprintWallpaperAnimation(ArrayList<PackageWallpaperAnimation> ListWallpaperWithAnimation) {


        // If the view has not been created yet, the list is dropped silently and nothing is shown.
        if(viewPager2 == null){
            return;
        }

        wallpaperAdapter = new WallpaperAdapter(ListWallpaperWithAnimation);
        viewPager2.setAdapter(wallpaperAdapter);
        // With clipping off, neighbouring pages can draw into the padding, so the edges of the
        // previous and next cards stay visible. Three pages on each side stay laid out ahead of
        // scrolling.
        viewPager2.setClipToPadding(false);
        viewPager2.setClipChildren(false);
        viewPager2.setOffscreenPageLimit(3);

        // Child 0 of a ViewPager2 is its internal RecyclerView; this turns off its overscroll
        // effect at both ends.
        viewPager2.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Puts a 40-pixel gap between adjacent pages before the scale transform below runs.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page , float position) {
                // Scales height only: the centred page (position 0) gets 1.0, a neighbour at ±1
                // gets 0.85 and one at ±0.5 gets 0.925. Farther pages keep shrinking, e.g.
                // position 2 gives 0.70.
                float x = Math.abs(position);
                page.setScaleY(0.85f + (1 - x) * .15f);
            }
        });
        viewPager2.setPageTransformer(compositePageTransformer);
    }


    /**
     * Binds the list passed to ShowFingerprintWallpaperAnimation, one card per entry, in list
     * order.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

        ArrayList<PackageWallpaperAnimation> ListWallpaperWithAnimation;

        public WallpaperAdapter(ArrayList<PackageWallpaperAnimation> ListWallpaperWithAnimation){
            this.ListWallpaperWithAnimation = ListWallpaperWithAnimation;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent , int viewType ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);


            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position ) {
            PackageWallpaperAnimation packageWallpaper = ListWallpaperWithAnimation.get(position);


            // The wallpaper and animation loads are independent: the wallpaper goes into the
            // background view and the animation into the overlay view.
            Glide.with(getActivity())
                    .load(packageWallpaper.getWallpaper())
                    .into(holder.imv_wallpaper);



            Glide.with(getActivity())
                    .load(packageWallpaper.getAnimation())
                    .into(holder.imv_gif);

            holder.imv_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Duplicate detection looks only at the wallpaper string, not the animation.
                    // String concatenation turns a null wallpaper into the text "null" rather than
                    // failing.
                    if (dataBaseManager.if_is_already_favourite_wallpaper("" + packageWallpaper.getWallpaper())) {
                        Toast.makeText(getActivity(), "Already Favorite...", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stores both the wallpaper and the animation string, each converted the
                        // same way as in the check above.
                        dataBaseManager.insert_favourite_wallpaper_data("" + packageWallpaper.getWallpaper(), "" + packageWallpaper.getAnimation());
                        Toast.makeText(getActivity(), "Animation Added to Favorite...", Toast.LENGTH_SHORT).show();
                    }
                }
            });


    /*
        Click on Item opens the Wallpaper Editor Activity

        Intent extras => the item's Animation and Theme (wallpaper)
     */
    holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /*
                capture count logic in sharepreferace
             */
            SharedPreferenceManager mSharedPreferenceManager =SharedPreferenceManager.getInstance(getActivity());
            // The tap count is kept as a string. TextUtils.isEmpty treats both a missing (null)
            // value and "" as a first tap.
            String count  = mSharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_COUNT);

            if(TextUtils.isEmpty(count)){
                count ="1";
            }else{

                // For example, a stored "4" becomes "5". A non-numeric stored value would make
                // parseInt throw NumberFormatException.
                int tempc = Integer.parseInt(count);
                count = String.valueOf(tempc+1);
            }

            // The count is saved before navigation starts.
            mSharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_COUNT, count);

            Intent intent = new Intent(getActivity(), Activity_Wallpaper_Animation_Editor.class);
            // The editor is expected to read these exact extra keys, "Animation" and "Theme".
            intent.putExtra("Animation", packageWallpaper.getAnimation());
            intent.putExtra("Theme", packageWallpaper.getWallpaper());

            // The intent is not started here; the ad helper receives it along with two flags and
            // takes over the redirect.
            AdsCustomStatic.showAdsAndRedirect(getActivity(), intent, true, false);
        }
    });
}

            @Override
            public int getItemCount()  {
                // Follows the size of the list reference held by the adapter.
                return ListWallpaperWithAnimation.size();
            }


            /**
             * Looks up the three image views once per card. It also sizes the card from the screen
             * dimensions when the holder is created.
             */
            public class ViewHolder extends RecyclerView.ViewHolder {

                ImageView imv_wallpaper, imv_gif, imv_favorite;


                public ViewHolder(@NonNull View itemView) {
                    super(itemView);

                    imv_wallpaper = itemView.findViewById(R.id.imv_wallpaper);
                    imv_gif = itemView.findViewById(R.id.imv_gif);
                    imv_favorite = itemView.findViewById(R.id.imv_favorite);
                    imv_favorite.setVisibility(View.VISIBLE);


                    /*
                    DisplayMetrics is used to size the Card View relative to the screen
                     */
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // Each new holder re-reads the display metrics. On a 1080x1920 screen the card
                    // becomes 720 wide and 1200 tall; the int cast truncates any fraction.
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = (int) (displayMetrics.heightPixels / 1.6);
                    int width = (int) (displayMetrics.widthPixels / 1.5);
                    CardView cardView = itemView.findViewById(R.id.cardview);
                    // The layout params are changed in place before the holder is attached, so the
                    // first layout already uses these sizes.
                    cardView.getLayoutParams().height = height;
                    cardView.getLayoutParams().width = width;

                }
            }
        }
    }
