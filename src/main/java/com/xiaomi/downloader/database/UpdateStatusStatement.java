/*
 * Holds a reusable Room statement that sets status from argument 1 on the row whose taskId equals
 * argument 2.
 */
package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusStatement extends SharedSQLiteStatement {
  public UpdateStatusStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "update SuperTask set status = ? where taskId = ?";
  }
}
