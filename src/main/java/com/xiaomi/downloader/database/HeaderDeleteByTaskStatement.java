package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HeaderDeleteByTaskStatement extends SharedSQLiteStatement {
  public HeaderDeleteByTaskStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // One placeholder for the task id.
    return "delete from Header where taskId = ?";
  }
}
