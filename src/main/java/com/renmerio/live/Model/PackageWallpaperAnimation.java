/*
 * Mutable holder for one carousel entry: a wallpaper string, an animation string, a display name
 * and a thumbnail string. Each value can be set either through the accessors or directly, since
 * the fields are public.
 */
package com.renmerio.live.Model;

public class PackageWallpaperAnimation {

    public String Wallpaper;
    public String Animation;
    public String strName;
    public String ThumbImage;

    /**
     * Arguments are stored as given, with no null checks; the order is wallpaper, animation, name,
     * thumbnail.
     */
    public PackageWallpaperAnimation(String wallpaper, String animation, String strName, String ThumbImage){
        this.Wallpaper = wallpaper;
        this.Animation = animation;
        this.strName = strName;
        this.ThumbImage = ThumbImage;
    }

    public String getWallpaper(){
        return Wallpaper;
    }
    public String getAnimation(){
        return Animation;
    }

    public String getName(){
        return strName;
    }

    public String getThumbImage(){
        return ThumbImage;
    }

    public void setWallpaper(String wallpaper){
        this.Wallpaper = wallpaper;
    }
    public void setAnimation(String animation){
        this.Animation = animation;
    }


    public void setName(String strName){
        this.strName = strName;
    }

    public void setThumbImage(String ThumbImage){
        this.ThumbImage = ThumbImage;
    }
}
