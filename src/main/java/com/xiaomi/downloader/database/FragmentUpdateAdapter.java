package com.xiaomi.downloader.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Overwrites every column of the Fragment row with the same fragmentId; index 9 is the WHERE key.
 */
public final class FragmentUpdateAdapter extends EntityDeletionOrUpdateAdapter<Fragment> {
    public FragmentUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `Fragment` SET `taskId` = ?,`fragmentId` = ?,`startPosition` = ?,`endPosition` = ?,`currentPosition` = ?,`status` = ?,`reason` = ?,`lastModifyTimeStamp` = ? WHERE `fragmentId` = ?";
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
        statement.bindLong(9, value.getFragmentId());
    }
}
