/*
 * Builds a hard-coded catalogue of 123 wallpaper-with-animation entries when the ViewModel is
 * constructed, and publishes it on request. The constructor fills a private list. setData then
 * empties a static list shared by all instances and copies the private list's references into it.
 * Code reading listDataWallpaper therefore sees the catalogue only after setData has run at least
 * once. Nothing here reloads, filters or sorts the entries, so their order is the insertion order
 * in the constructor.
 */
package com.renmerio.live.Model;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class WallpaperViewModel extends ViewModel {

    /**
     * Being static, this one list is shared by every WallpaperViewModel and outlives any single
     * instance. It starts empty and stays empty until some instance calls setData. Anyone holding
     * this reference sees each refill, because setData changes the list in place instead of
     * assigning a new one.
     */
    public static ArrayList<PackageWallpaperAnimation> listDataWallpaper = new ArrayList<>();

    /**
     * Filled once in the constructor and not changed afterwards in the code shown. The final
     * modifier fixes only the reference; the list itself stays mutable.
     */
    private final ArrayList<PackageWallpaperAnimation> myArrayList = new ArrayList<>();


    /**
     * Entry n (counting from 1) has wallpaper "wall"+n, animation "gif"+n, the name n as text and
     * an empty thumbnail, and sits at index n-1. For example, index 0 is wall1, gif1, name "1".
     * The wallpaper part of this pattern stops at entry 90.
     */
    public WallpaperViewModel() {


        // Indexes 0 to 9; the list holds 10 items after this block.
        myArrayList.add(new PackageWallpaperAnimation("wall1", "gif1", "1", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall2", "gif2", "2", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall3", "gif3", "3", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall4", "gif4", "4", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall5", "gif5", "5", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall6", "gif6", "6", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall7", "gif7", "7", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall8", "gif8", "8", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall9", "gif9", "9", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall10", "gif10", "10", ""));

        // The blank lines only group the calls by ten; the result is one flat sequence, and here
        // indexes 10 to 19 bring the size to 20.
        myArrayList.add(new PackageWallpaperAnimation("wall11", "gif11", "11", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall12", "gif12", "12", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall13", "gif13", "13", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall14", "gif14", "14", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall15", "gif15", "15", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall16", "gif16", "16", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall17", "gif17", "17", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall18", "gif18", "18", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall19", "gif19", "19", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall20", "gif20", "20", ""));

        // Indexes 20 to 29. Across the whole list, name k is at index k-1, e.g. name "25" at index
        // 24.
        myArrayList.add(new PackageWallpaperAnimation("wall21", "gif21", "21", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall22", "gif22", "22", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall23", "gif23", "23", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall24", "gif24", "24", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall25", "gif25", "25", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall26", "gif26", "26", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall27", "gif27", "27", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall28", "gif28", "28", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall29", "gif29", "29", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall30", "gif30", "30", ""));

        // Indexes 30 to 39, size 40. Every entry passes an empty string, not null, as the
        // thumbnail, so getThumbImage returns "" for each one.
        myArrayList.add(new PackageWallpaperAnimation("wall31", "gif31", "31", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall32", "gif32", "32", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall33", "gif33", "33", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall34", "gif34", "34", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall35", "gif35", "35", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall36", "gif36", "36", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall37", "gif37", "37", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall38", "gif38", "38", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall39", "gif39", "39", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall40", "gif40", "40", ""));

        // Indexes 40 to 49, bringing the size to 50.
        myArrayList.add(new PackageWallpaperAnimation("wall41", "gif41", "41", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall42", "gif42", "42", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall43", "gif43", "43", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall44", "gif44", "44", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall45", "gif45", "45", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall46", "gif46", "46", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall47", "gif47", "47", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall48", "gif48", "48", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall49", "gif49", "49", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall50", "gif50", "50", ""));

        // Indexes 50 to 59, size 60 after this block.
        myArrayList.add(new PackageWallpaperAnimation("wall51", "gif51", "51", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall52", "gif52", "52", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall53", "gif53", "53", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall54", "gif54", "54", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall55", "gif55", "55", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall56", "gif56", "56", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall57", "gif57", "57", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall58", "gif58", "58", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall59", "gif59", "59", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall60", "gif60", "60", ""));


        // Indexes 60 to 69. Each add appends at the end, and the ArrayList grows its backing array
        // as needed since no capacity was given.
        myArrayList.add(new PackageWallpaperAnimation("wall61", "gif61", "61", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall62", "gif62", "62", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall63", "gif63", "63", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall64", "gif64", "64", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall65", "gif65", "65", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall66", "gif66", "66", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall67", "gif67", "67", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall68", "gif68", "68", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall69", "gif69", "69", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall70", "gif70", "70", ""));


        // Indexes 70 to 79, size 80.
        myArrayList.add(new PackageWallpaperAnimation("wall71", "gif71", "71", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall72", "gif72", "72", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall73", "gif73", "73", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall74", "gif74", "74", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall75", "gif75", "75", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall76", "gif76", "76", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall77", "gif77", "77", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall78", "gif78", "78", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall79", "gif79", "79", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall80", "gif80", "80", ""));

        // Indexes 80 to 89. Index 89 (wall90, gif90, name "90") is the last entry whose wallpaper
        // number matches its name.
        myArrayList.add(new PackageWallpaperAnimation("wall81", "gif81", "81", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall82", "gif82", "82", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall83", "gif83", "83", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall84", "gif84", "84", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall85", "gif85", "85", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall86", "gif86", "86", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall87", "gif87", "87", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall88", "gif88", "88", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall89", "gif89", "89", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif90", "90", ""));

        // From here to the end, the wallpaper stays "wall90" while the animation and name keep
        // counting. Entry n for n from 91 to 123 is wall90, "gif"+n, name n; e.g. index 90 is
        // wall90, gif91, "91". Counting index 89, 34 entries share the wallpaper wall90 and differ
        // only in animation and name.
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif91", "91", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif92", "92", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif93", "93", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif94", "94", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif95", "95", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif96", "96", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif97", "97", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif98", "98", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif99", "99", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif100", "100", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif101", "101", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif102", "102", ""));

        // Eight entries, gif103 to gif110, at indexes 102 to 109; all still use wall90.
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif103", "103", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif104", "104", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif105", "105", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif106", "106", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif107", "107", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif108", "108", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif109", "109", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif110", "110", ""));

        // gif111 to gif120 at indexes 110 to 119, size 120 after this block.
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif111", "111", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif112", "112", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif113", "113", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif114", "114", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif115", "115", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif116", "116", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif117", "117", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif118", "118", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif119", "119", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif120", "120", ""));

        // The final three entries, gif121 to gif123, at indexes 120 to 122, leave the catalogue at
        // 123 items.
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif121", "121", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif122", "122", ""));
        myArrayList.add(new PackageWallpaperAnimation("wall90", "gif123", "123", ""));

    }

    /**
     * Publishes this instance's catalogue into the shared static list. Repeated calls do not pile
     * up copies: two calls in a row still leave exactly 123 entries.
     */
    public void setData(){
        // Clearing first drops whatever an earlier call, or another instance, left in the shared
        // list, so the most recent caller's entries win.
        listDataWallpaper.clear();
        // addAll copies references only, so both lists point at the same PackageWallpaperAnimation
        // objects. A setter called through one list changes what the other sees.
        listDataWallpaper.addAll(myArrayList);
    }
}
