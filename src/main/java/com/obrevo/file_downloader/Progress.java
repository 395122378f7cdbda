package com.obrevo.file_downloader;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * The state of one file download: where it comes from and goes, how far it is, and its error.
 * status: 0 none, 1 waiting, 2 loading, 3 paused, 4 error, 5 finished.
 */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    /** Done, 0..1. */
    public float fraction;
    public long totalSize;
    public long currentSize;
    public int status = NONE;
    public Throwable exception;
    public String folder;
    public String fileName;
    /** When the task was created, in ms; the stored tasks are read back in this order. */
    public long date = System.currentTimeMillis();

    /** The row of the "download" table that stores this progress. */
    public static ContentValues buildContentValues(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("filePath", progress.filePath);
        values.put("fileName", progress.fileName);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("date", progress.date);
        return values;
    }

    public static Progress parseCursorToBean(Cursor cursor) {
        Progress progress = new Progress();
        progress.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        progress.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        progress.folder = cursor.getString(cursor.getColumnIndexOrThrow("folder"));
        progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
        progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
        progress.fraction = cursor.getFloat(cursor.getColumnIndexOrThrow("fraction"));
        progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
        progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("currentSize"));
        progress.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        progress.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        return progress;
    }

    @Override
    public String toString() {
        return "Progress{" +
                "tag='" + tag + '\'' +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fraction=" + fraction +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                ", status=" + status +
                ", exception=" + exception +
                '}';
    }
}
