/*
 * Room DAO for the Config table: it reads every row, inserts a row that replaces any existing one
 * with the same key, and updates a row by its primary key.
 */
package com.xiaomi.downloader.test

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ConfigDao {
    @Query("select * from Config")
    fun getConfig(): List<Config>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceConfig(config: Config): Long

    @Update
    fun updateConfig(config: Config)
}
