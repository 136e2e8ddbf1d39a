/*
 * Keeps watched and downloaded videos in two SQLite tables with the same layout, video_history and
 * video_download, in video.db. Each insert copies a video's fields plus the current time. Lookups
 * and deletes find a row by id, category and title together, and the list queries return the
 * newest rows first. SQLiteOpenHelper opens the file on first use and runs onCreate to make the
 * tables if the file does not exist.
 */
package com.brirabex.videostatus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirabex.videostatus.category.model.VideoResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VideoDbHelper extends SQLiteOpenHelper {
    private SimpleDateFormat dateFormat;
    /**
     * Overwritten on every insert; it only carries the formatted time into ContentValues.
     */
    private String currentDate;

    public VideoDbHelper(Context context) {
        // Version 1; raising it triggers onUpgrade.
        super(context, "video.db", null, 1);
        // Every field is fixed-width and zero-padded, from year down to second, so sorting the
        // stored text gives the same order as sorting by time.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns an open cursor over every history row, newest first; the caller must close it.
     */
    public Cursor getVideoHistory() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from video_history ORDER BY v_video_date DESC", null);
        return res;

    }

    public boolean insertVideoHistory(VideoResponse.Video video) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("v_id", video.getId());
        cv.put("v_thumbnail", video.getThumbnail());
        cv.put("v_path", video.getPath());
        cv.put("v_size", video.getSize());
        cv.put("v_view", video.getView());
        cv.put("v_category", video.getCategoryName());
        cv.put("v_title", video.getTitle());
        cv.put("v_language", video.getLanguageName());
        cv.put("v_language_id", video.getLanguageId());
        cv.put("v_video_of_day", video.getVideoOfDay());
        currentDate = dateFormat.format(Calendar.getInstance().getTime());
        cv.put("v_video_date", currentDate);

        // No column is unique, so inserting the same video twice stores two rows. insert returns
        // -1 on failure, which turns into false.
        long ret = db.insert("video_history", null, cv);

        return ret != -1;

    }

    public boolean isVideoDownloaded(String id, String category, String name) {

        SQLiteDatabase db = this.getWritableDatabase();
        // All three values must match; a row that differs in any of them, even only by letter
        // case, is not found.
        Cursor cursor = db.query("video_download", null, "v_id =? AND v_category = ? AND v_title = ? ", new String[]{id, category, name}, null, null, null);

        // Any matching row counts as downloaded, whether there is one or several.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public Cursor getVideoDownloads() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from video_download ORDER BY v_video_date DESC", null);
        return res;
    }

    public boolean insertVideoDownload(VideoResponse.Video video) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("v_id", video.getId());
        cv.put("v_thumbnail", video.getThumbnail());
        cv.put("v_path", video.getPath());
        cv.put("v_size", video.getSize());
        cv.put("v_view", video.getView());
        cv.put("v_category", video.getCategoryName());
        cv.put("v_title", video.getTitle());
        cv.put("v_language", video.getLanguageName());
        cv.put("v_language_id", video.getLanguageId());
        cv.put("v_video_of_day", video.getVideoOfDay());
        currentDate = dateFormat.format(Calendar.getInstance().getTime());
        cv.put("v_video_date", currentDate);

        long ret = db.insert("video_download", null, cv);

        return ret != -1;

    }

    public boolean isVideoInHistory(String id, String category, String name) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("video_history", null, "v_id =? AND v_category = ? AND v_title = ? ", new String[]{id, category, name}, null, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public void deleteVideoHistory(String id, String category, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every matching row, duplicates included.
        db.delete("video_history", "v_id =? AND v_category = ? AND v_title = ? ", new String[]{id, category, name});
    }

    public void deleteVideoDownload(String id, String category, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("video_download", "v_id =? AND v_category = ? AND v_title = ? ", new String[]{id, category, name});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column except ID is TEXT, so ids, sizes and view counts are stored as text.
        db.execSQL("create table video_history " +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT,v_id TEXT,v_thumbnail TEXT,v_path TEXT,v_size TEXT,v_view TEXT," +
                "v_category TEXT,v_title TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, v_video_date TEXT)"
        );

        db.execSQL("create table video_download " +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT,v_id TEXT,v_thumbnail TEXT,v_path TEXT,v_size TEXT,v_view TEXT," +
                "v_category TEXT,v_title TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, v_video_date TEXT)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping both tables throws away all stored history and downloads before onCreate makes
        // them again, empty.
        db.execSQL("DROP TABLE IF EXISTS video_history");
        db.execSQL("DROP TABLE IF EXISTS video_download");
        onCreate(db);
    }
}
