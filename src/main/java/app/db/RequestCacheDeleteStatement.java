/*
 * Supplies Room's shared statement SQL for deleting the req_cache row whose key equals the single
 * bound placeholder.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final
class RequestCacheDeleteStatement extends SharedSQLiteStatement {
    public RequestCacheDeleteStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM req_cache WHERE `key` = (?)";
    }
}
