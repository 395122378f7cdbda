/*
 * Supplies Room's shared statement SQL for deleting one recent_game row by id, with the id as the
 * single placeholder.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final
class RecentGameDeleteStatement extends SharedSQLiteStatement {
    public RecentGameDeleteStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM recent_game WHERE id = (?)";
    }
}
