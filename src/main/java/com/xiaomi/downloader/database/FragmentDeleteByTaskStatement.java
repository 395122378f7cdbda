package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FragmentDeleteByTaskStatement extends SharedSQLiteStatement {
  public FragmentDeleteByTaskStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // One placeholder for the task id; every fragment of that task is removed.
    return "delete from Fragment where taskId = ?";
  }
}
