/*
 * Serializable favourite record with id, wallpaper name and gif fields.
 */
package com.renmerio.live.Model;

import java.io.Serializable;

public class FavouriteWallpapersData implements Serializable {
    public String id;
    public String wallpaper_name;
    public String gif;
}
