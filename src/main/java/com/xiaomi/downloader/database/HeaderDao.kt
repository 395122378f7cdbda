package com.xiaomi.downloader.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HeaderDao {
    /**
     * A header name that the task already has gets its new value.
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
