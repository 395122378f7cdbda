/*
 * Holds a reusable Room statement that removes every row from the SuperTask table; it takes no
 * bound arguments.
 */
package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
  public DeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from SuperTask";
  }
}
