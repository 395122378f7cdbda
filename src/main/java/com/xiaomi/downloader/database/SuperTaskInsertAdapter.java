/*
 * Turns a SuperTask into the 17 bound arguments of an INSERT OR REPLACE into the SuperTask table,
 * which Room's insertion adapter executes. createQuery supplies the SQL once, and bind fills it
 * for each task in the same column order the SQL lists, so reordering that column list needs
 * matching bind indexes. Null text fields and a null reason are bound as SQL NULL, and booleans as
 * 1 or 0.
 */
package com.xiaomi.downloader.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SuperTaskInsertAdapter extends EntityInsertionAdapter<SuperTask> {
    public SuperTaskInsertAdapter(RoomDatabase database) {
        super(database);
    }

    // A taskId of 0 is bound as NULL so SQLite assigns a new row id.
    @Override
    public String createQuery() {
        // When the bound values clash with a unique or primary key already in the table, OR
        // REPLACE deletes the clashing row before inserting, so the call works as an upsert.
        return "INSERT OR REPLACE INTO `SuperTask` (`uri`,`localFileUri`,`allowedOverMetered`,`mimeType`,`totalBytes`,`currentBytes`,`notificationVisibility`,`fileIconUri`,`title`,`description`,`packageName`,`status`,`reason`,`pausedByUser`,`visibleInDownloadsUi`,`lastModifyTimeStamp`,`taskId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SuperTask value) {
        if (value.getUri() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getUri());
        }
        if (value.getLocalFileUri() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getLocalFileUri());
        }

        // Booleans become 1 or 0 here; the DAO reads any nonzero value back as true.
        final int _tmp = value.getAllowedOverMetered() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if(value.getMimeType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getMimeType());
        }

        statement.bindLong(5, value.getTotalBytes());
        statement.bindLong(6, value.getCurrentBytes());

        final int _tmp_1 = value.getNotificationVisibility() ? 1 : 0;
        statement.bindLong(7, _tmp_1);

        if(value.getFileIconUri() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value.getFileIconUri());
        }

        if(value.getTitle() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getTitle());
        }

        if (value.getDescription() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.getDescription());
        }

        if (value.getPackageName() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value.getPackageName());
        }

        if(value.getStatus() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, value.getStatus());
        }

        // reason is an Integer, so null stays NULL instead of becoming 0, and the DAO maps NULL
        // back to null.
        if (value.getReason() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, value.getReason());
        }

        final int _tmp_2 = value.getPausedByUser() ? 1 : 0;
        statement.bindLong(14, _tmp_2);

        final int _tmp_3 = value.getVisibleInDownloadsUi() ? 1 : 0;
        statement.bindLong(15, _tmp_3);

        statement.bindLong(16, value.getLastModifyTimeStamp());

        // Fills the last placeholder, the one wrapped in nullif, so this raw taskId decides
        // whether SQLite keeps it or assigns a fresh id.
        statement.bindLong(17, value.getTaskId());
    }
}
