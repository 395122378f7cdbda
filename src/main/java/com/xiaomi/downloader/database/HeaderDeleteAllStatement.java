package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HeaderDeleteAllStatement extends SharedSQLiteStatement {
  public HeaderDeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // There is no WHERE clause, so every Header row is removed.
    return "delete from Header";
  }
}
