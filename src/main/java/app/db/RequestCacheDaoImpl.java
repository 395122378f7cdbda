/*
 * Implements req_cache access with Room helpers. Inserts go through the replace-on-conflict
 * adapter built in the constructor, wrapped in a transaction. findByKey binds the key into a
 * pooled query, maps the first matching row to a RequestCache, and closes the cursor and releases
 * the query in finally.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.RequestCache;

public final class RequestCacheDaoImpl extends RequestCacheDao {
    public final RoomDatabase db;

    public final RequestCacheInsertAdapter __insertionAdapterOfRequestCache;

    public RequestCacheDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfRequestCache = new RequestCacheInsertAdapter(__db);
        new RequestCacheDeleteStatement(__db);
    }

    @Override
    public final RequestCache findByKey(final String key) {
        final String _sql = "SELECT * FROM req_cache WHERE `key` = (?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as NULL. Because `key` = NULL matches no row in SQL, the lookup then
        // returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are resolved by name and throw if absent. Only the first row is read, and
            // null comes back when no row matches.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final RequestCache _result;
            if (_cursor.moveToFirst()) {
                _result = new RequestCache();
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _result.key = null;
                } else {
                    _result.key = _cursor.getString(_cursorIndexOfKey);
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _result.value = null;
                } else {
                    _result.value = _cursor.getBlob(_cursorIndexOfValue);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void insert(final RequestCache requestCache) {
        db.assertNotSuspendingTransaction();
        // The transaction commits only after setTransactionSuccessful. If insert throws,
        // endTransaction in finally rolls it back.
        db.beginTransaction();
        try {
            __insertionAdapterOfRequestCache.insert(requestCache);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
