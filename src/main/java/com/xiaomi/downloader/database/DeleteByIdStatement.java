/*
 * Holds a reusable Room statement that deletes the SuperTask row whose taskId equals its single
 * bound argument, at index 1.
 */
package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
  public DeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from SuperTask where taskId = ?";
  }
}
