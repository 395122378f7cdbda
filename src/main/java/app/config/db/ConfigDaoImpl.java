/*
 * Room data-access code for the Config table that reads every row into Config objects and writes
 * single rows through an insert adapter and an update adapter. Both adapters are built from the
 * same database in the constructor. Reads use a pooled query and a cursor, and both are released
 * in a finally block even when mapping throws. Each write opens its own transaction, so an insert
 * or update either commits or rolls back if its adapter throws.
 */
package app.config.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.xiaomi.downloader.test.Config;
import com.xiaomi.downloader.test.ConfigDao;

import java.util.ArrayList;
import java.util.List;

public final class ConfigDaoImpl implements ConfigDao {
    public final RoomDatabase database;

    public final ConfigInsertAdapter insertAdapter;

    public ConfigDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new ConfigInsertAdapter(roomDatabase);
        this.updateAdapter = new ConfigUpdateAdapter(roomDatabase);
    }

    public final ConfigUpdateAdapter updateAdapter;

    @Override
    public final List<Config> getConfig() {
        // The query has zero bind arguments; release in the finally block returns it to Room's
        // pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Config", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name once, so the loop does not depend on column order; a
            // missing column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "threadCountPerTask");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "fragmentCountPerTask");
            // The list is sized to the row count, so an empty table yields an empty list, not
            // null.
            ArrayList<Config> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new Config(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long insertOrReplaceConfig(Config config) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The statement is INSERT OR REPLACE, so a Config whose id already exists overwrites
            // that row; the returned value is the row id SQLite reports for the write.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(config);
            // This point is reached only if the insert did not throw; without it, endTransaction
            // rolls the write back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateConfig(Config config) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The affected-row count from handle is not used, so a Config whose id matches no row
            // changes nothing and raises no error.
            this.updateAdapter.handle(config);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
