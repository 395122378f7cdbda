package com.xiaomi.downloader.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HeaderDao {
    /**
     * On a clash of name or taskId, REPLACE deletes the old row, which can belong to another task.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceHeader(header: Header) : Long

    @Query("select * from Header where taskId = :taskId")
    fun getHeaders(taskId: Long) : List<Header>?

    @Query("delete from Header where taskId = :taskId")
    fun delete(taskId: Long)

    @Query("delete from Header")
    fun deleteAll()

}
