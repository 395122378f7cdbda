package com.xiaomi.downloader.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PauseDownloadingFragmentStatement extends SharedSQLiteStatement {
  public PauseDownloadingFragmentStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // One placeholder for the task id; only its downloading fragments change.
    return "update Fragment set status = 'paused' where taskId = ? and status = 'downloading'";
  }
}
