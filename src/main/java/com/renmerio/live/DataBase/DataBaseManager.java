/*
 * Keeps favourite wallpapers in one SQLite table, managed through SQLiteOpenHelper, with an id, a
 * name and a GIF value in each row. Callers add a row with insert_favourite_wallpaper_data. They
 * read rows back as FavouriteWallpapersData objects with get_favourite_wallpaper_data, and test a
 * name with if_is_already_favourite_wallpaper. Each of these methods opens the database and closes
 * it before returning, so no connection stays open between calls.
 */
package com.renmerio.live.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renmerio.live.Model.FavouriteWallpapersData;

import java.util.ArrayList;

public class DataBaseManager extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "DBRenmeRio";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "Master_FingerPrint";
    /**
     * Declared INTEGER PRIMARY KEY, so SQLite assigns the value on insert because the insert
     * leaves this column out.
     */
    private static final String COLUMN_WALLPAPER_ID = "id";
    private static final String COLUMN_WALLPAPER_NAME = "Name";
    private static final String COLUMN_GIF = "GIF";

    public DataBaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String Table = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_WALLPAPER_ID + " INTEGER PRIMARY KEY," + COLUMN_WALLPAPER_NAME + " TEXT," + COLUMN_GIF + " TEXT)";
        db.execSQL(Table);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The schema is only re-run with IF NOT EXISTS, so an existing table and its rows are kept
        // on upgrade and only a missing table is created.
        if (newVersion > oldVersion) {
            onCreate(db);
        }
    }

    /**
     * There is no duplicate check, so inserting the same name twice gives two rows with different
     * ids; call if_is_already_favourite_wallpaper first to keep one row per name.
     */
    public void insert_favourite_wallpaper_data(String wallpaper_name, String gif) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_WALLPAPER_NAME, wallpaper_name);
        values.put(COLUMN_GIF, gif);
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public ArrayList<FavouriteWallpapersData> get_favourite_wallpaper_data() {
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<FavouriteWallpapersData> list_favourite_wallpaper_data = new ArrayList<>();

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FavouriteWallpapersData cb = new FavouriteWallpapersData();
            // The integer key is stored as text; for example, row id 7 becomes "7".
            cb.id = "" + cursor.getInt(cursor.getColumnIndex(COLUMN_WALLPAPER_ID));
            cb.wallpaper_name = cursor.getString(cursor.getColumnIndex(COLUMN_WALLPAPER_NAME));
            cb.gif = cursor.getString(cursor.getColumnIndex(COLUMN_GIF));
            // Rows whose GIF value is null or empty are read but left out of the result.
            if (!TextUtils.isEmpty(cb.gif)) {
                list_favourite_wallpaper_data.add(cb);
            }
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        return list_favourite_wallpaper_data;
    }


    public boolean if_is_already_favourite_wallpaper(String wallpaper_name) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The name is bound as a query argument, and String.valueOf turns a null name into the
        // text "null"; any matching row, duplicates included, makes the result true.
        Cursor cursor =
                sqLiteDatabase.rawQuery("SELECT " + COLUMN_WALLPAPER_NAME + " from " + TABLE_NAME + " WHERE " + COLUMN_WALLPAPER_NAME + "=?", new String[]{String.valueOf(wallpaper_name)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        sqLiteDatabase.close();
        return exists;
    }
}
