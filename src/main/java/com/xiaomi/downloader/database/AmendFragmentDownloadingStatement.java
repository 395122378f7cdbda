package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AmendFragmentDownloadingStatement extends SharedSQLiteStatement {
  public AmendFragmentDownloadingStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Covers the fragments of all tasks.
    return "update Fragment set status = 'paused' where status = 'downloading' or status = 'connecting'";
  }
}
