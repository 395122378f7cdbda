/*
 * Supplies the statement Room uses to update a Config by id, binding id, threadCountPerTask and
 * fragmentCountPerTask to the SET clause.
 */
package app.config.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xiaomi.downloader.test.Config;

public final class ConfigUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ConfigUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `Config` SET `id` = ?,`threadCountPerTask` = ?,`fragmentCountPerTask` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        Config config = (Config) value;
        stmt.bindLong(1, config.getId());
        stmt.bindLong(2, config.getThreadCountPerTask());
        stmt.bindLong(3, config.getFragmentCountPerTask());
        // The fourth placeholder selects the row by the same id bound first, so the id column
        // keeps its value and only the two counts change.
        stmt.bindLong(4, config.getId());
    }
}
