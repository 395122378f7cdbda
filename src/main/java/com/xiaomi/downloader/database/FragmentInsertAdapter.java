package com.xiaomi.downloader.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes a whole Fragment with INSERT OR REPLACE. The bind indexes follow the column order in
 * createQuery, from 1 for taskId through 8 for lastModifyTimeStamp.
 */
public final class FragmentInsertAdapter extends EntityInsertionAdapter<Fragment> {
    public FragmentInsertAdapter(RoomDatabase database) {
        super(database);
    }

    // A fragmentId of 0 is bound as NULL so SQLite assigns a new row id.
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Fragment` (`taskId`,`fragmentId`,`startPosition`,`endPosition`,`currentPosition`,`status`,`reason`,`lastModifyTimeStamp`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Fragment value) {
        statement.bindLong(1, value.getTaskId());
        statement.bindLong(2, value.getFragmentId());
        statement.bindLong(3, value.getStartPosition());
        statement.bindLong(4, value.getEndPosition());
        statement.bindLong(5, value.getCurrentPosition());
        statement.bindString(6, value.getStatus());
        statement.bindLong(7, value.getReason());
        statement.bindLong(8, value.getLastModifyTimeStamp());
    }
}
