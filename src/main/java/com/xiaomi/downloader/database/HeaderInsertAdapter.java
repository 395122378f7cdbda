package com.xiaomi.downloader.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes a Header with INSERT OR REPLACE, in the column order of createQuery.
 */
public final class HeaderInsertAdapter extends EntityInsertionAdapter<Header> {
    public HeaderInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Header` (`taskId`,`header`,`value`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Header value) {
        statement.bindLong(1, value.getTaskId());
        statement.bindString(2, value.getHeader());
        statement.bindString(3, value.getValue());
    }
}
