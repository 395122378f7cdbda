/*
 * Turns a SuperTask into the arguments of an UPDATE OR REPLACE that rewrites every column of the
 * row matching the task's taskId; Room's deletion-or-update adapter runs it for each task. bind
 * fills arguments 1 to 17 with the new values in the SQL's column order and argument 18 with the
 * key for the WHERE clause.
 */
package com.xiaomi.downloader.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SuperTaskUpdateAdapter extends EntityDeletionOrUpdateAdapter<SuperTask> {
  public SuperTaskUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, if the new values break a unique constraint, SQLite deletes the clashing
    // row instead of aborting the update.
    return "UPDATE OR REPLACE `SuperTask` SET `uri` = ?,`localFileUri` = ?,`allowedOverMetered` = ?,`mimeType` = ?,`totalBytes` = ?,`currentBytes` = ?,`notificationVisibility` = ?,`fileIconUri` = ?,`title` = ?,`description` = ?,`packageName` = ?,`status` = ?,`reason` = ?,`pausedByUser` = ?,`visibleInDownloadsUi` = ?,`lastModifyTimeStamp` = ?,`taskId` = ? WHERE `taskId` = ?";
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

    final int _tmp = value.getAllowedOverMetered() ? 1 : 0;
    statement.bindLong(3, _tmp);
    if (value.getMimeType() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getMimeType());
    }

    statement.bindLong(5, value.getTotalBytes());
    statement.bindLong(6, value.getCurrentBytes());
    final int _tmp_1 = value.getNotificationVisibility() ? 1 : 0;
    statement.bindLong(7, _tmp_1);
    if (value.getFileIconUri() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getFileIconUri());
    }

    if (value.getTitle() == null) {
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

    if (value.getStatus() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, value.getStatus());
    }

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
    // Arguments 17 and 18 are both the task's own taskId, so the key is rewritten to its current
    // value: taskId 7 yields SET taskId = 7 WHERE taskId = 7. A task whose id matches no row
    // changes nothing.
    statement.bindLong(17, value.getTaskId());
    statement.bindLong(18, value.getTaskId());
  }
}
