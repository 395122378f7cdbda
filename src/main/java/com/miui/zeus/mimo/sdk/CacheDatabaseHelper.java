/*
 * SQLite-backed KeyValueStore2 holding CacheRecord rows in one table at schema version 1. put
 * looks the key up through get, then updates the matching row or inserts a new one; get reads only
 * the first matching row and maps it back to a CacheRecord. toContentValues and readRecord must
 * stay in step: the record's url, length and mime go into the key, time and value columns and are
 * read back from those same columns.
 */
package com.miui.zeus.mimo.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mimo_1011.xorcodec.XorCodec;

public class CacheDatabaseHelper extends SQLiteOpenHelper implements KeyValueStore2 {
    private static final String tableName = XorCodec.decodeString(new byte[]{}, "");
    private static final String columnId = XorCodec.decodeString(new byte[]{}, "");
    private static final String columnKey = XorCodec.decodeString(new byte[]{}, "");
    private static final String columnTime = XorCodec.decodeString(new byte[]{}, "");
    private static final String columnValue = XorCodec.decodeString(new byte[]{}, "");
    private static final String createTableSql = XorCodec.decodeString(new byte[]{}, "");
    private static final String[] columns = new String[]{XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, "")};

    public CacheDatabaseHelper(Context context) {
        // The super call has to come first, so the context check runs after the helper is built.
        super(context, XorCodec.decodeString(new byte[]{}, ""), (SQLiteDatabase.CursorFactory) null, 1);
        Preconditions.checkNotNull(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Preconditions.checkNotNull(db);
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With the version fixed at 1, SQLiteOpenHelper calls this only for an existing database
        // with a lower stored version, and such a file is refused with an exception instead of
        // being migrated.
        throw new IllegalStateException(XorCodec.decodeString(new byte[]{}, ""));
    }

    @Override // com.miui.zeus.mimo.sdk.KeyValueStore2
    public void put(String key, CacheRecord record) {
        Preconditions.checkNotNull(key, record);
        // Whether the key already exists decides update or insert; the key is also the selection
        // argument for the update.
        boolean update = get(key) != null;
        ContentValues contentValues = toContentValues(record);
        if (update) {
            getWritableDatabase().update(tableName, contentValues, XorCodec.decodeString(new byte[]{}, ""), new String[]{key});
        } else {
            getWritableDatabase().insert(tableName, null, contentValues);
        }
    }

    @Override // com.miui.zeus.mimo.sdk.KeyValueStore2
    public CacheRecord get(String key) {
        Preconditions.checkNotNull(key);
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, columns, XorCodec.decodeString(new byte[]{}, ""), new String[]{key}, null, null, null);
            // Several matching rows yield only the first; no matching row yields null.
            if (cursor != null && cursor.moveToFirst()) {
                return readRecord(cursor);
            }
            return null;
        } finally {
            // The cursor is closed on every path, including when readRecord throws for a missing
            // column.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override // com.miui.zeus.mimo.sdk.KeyValueStore2
    public void clear() {
        // Implemented by closing the helper's open database; SQLiteOpenHelper opens it again on
        // the next get or put.
        close();
    }

    private CacheRecord readRecord(Cursor cursor) {
        return new CacheRecord(cursor.getString(cursor.getColumnIndexOrThrow(columnKey)), cursor.getLong(cursor.getColumnIndexOrThrow(columnTime)), cursor.getString(cursor.getColumnIndexOrThrow(columnValue)));
    }

    private ContentValues toContentValues(CacheRecord record) {
        ContentValues values = new ContentValues();
        values.put(columnKey, record.url);
        values.put(columnTime, record.length);
        values.put(columnValue, record.mime);
        return values;
    }
}
