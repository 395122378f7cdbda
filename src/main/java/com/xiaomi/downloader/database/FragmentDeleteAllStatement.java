package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FragmentDeleteAllStatement extends SharedSQLiteStatement {
  public FragmentDeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // There is no WHERE clause, so every Fragment row is removed.
    return "delete from Fragment";
  }
}
