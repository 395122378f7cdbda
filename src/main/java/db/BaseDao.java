package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Reads and writes the rows of one table. Every access holds lock, so a batch written inside it is
 * never seen half done.
 */
public abstract class BaseDao<T> {

    public static final String TAG = "WLDownloadDao";

    public final ReentrantLock lock = new ReentrantLock();
    public final SQLiteDatabase database;

    public BaseDao(SQLiteOpenHelper helper) {
        database = helper.getWritableDatabase();
    }

    public abstract String getTableName();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    public List<T> query(String selection, String[] selectionArgs, String orderBy, String limit) {
        ArrayList<T> list = new ArrayList<>();
        lock.lock();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), null, selection, selectionArgs, null, null, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(parseCursorToBean(cursor));
            }
        } finally {
            if (cursor != null) cursor.close();
            lock.unlock();
        }
        return list;
    }

    public boolean replace(T t) {
        if (t == null) return false;
        lock.lock();
        try {
            return database.replace(getTableName(), null, getContentValues(t)) != -1;
        } finally {
            lock.unlock();
        }
    }

    public boolean delete(String whereClause, String[] whereArgs) {
        lock.lock();
        try {
            return database.delete(getTableName(), whereClause, whereArgs) > 0;
        } finally {
            lock.unlock();
        }
    }
}
