/*
 * Supplies the statement Room uses to insert a Config and binds the entity's three integer fields
 * to its placeholders in column order. Because the statement is INSERT OR REPLACE, inserting an
 * existing id replaces that row instead of failing.
 */
package app.config.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xiaomi.downloader.test.Config;

public final class ConfigInsertAdapter extends EntityInsertionAdapter {
    public ConfigInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Config` (`id`,`threadCountPerTask`,`fragmentCountPerTask`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        Config config = (Config) value;
        stmt.bindLong(1, config.getId());
        stmt.bindLong(2, config.getThreadCountPerTask());
        stmt.bindLong(3, config.getFragmentCountPerTask());
    }
}
