/*
 * Holds a reusable Room statement that rewrites every task whose status is 'downloading' or
 * 'connecting' to 'paused', leaving all other rows as they are.
 */
package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AmendDownloadingStatement extends SharedSQLiteStatement {
  public AmendDownloadingStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "update SuperTask set status = 'paused' where status = 'downloading' or status = 'connecting'";
  }
}
