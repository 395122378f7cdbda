/*
 * Binds a RequestCache to an INSERT OR REPLACE statement for Room's insertion adapter. A
 * conflicting existing row is replaced by the new key and value.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.RequestCache;

/**
 * INSERT OR REPLACE INTO req_cache(
 * `key`,
 * `value`
 * ) VALUES (?,?)
 **/
public final
class RequestCacheInsertAdapter extends EntityInsertionAdapter {
    public RequestCacheInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `req_cache` (`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        // Index 1 takes the key and index 2 the value bytes, matching the column list in
        // createQuery. Either one is stored as SQL NULL when it is null.
        RequestCache cache = (RequestCache) value;
        String key = cache.key;
        if (key == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, key);
        }

        byte[] data = cache.value;
        if (data == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindBlob(2, data);
        }
    }
}
