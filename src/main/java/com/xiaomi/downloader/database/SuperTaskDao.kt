/*
 * Room DAO for the SuperTask table, where a task's state is a plain status string such as waiting,
 * connecting, downloading, paused, failed or successful. Each query below selects or rewrites rows
 * by those strings, so a new status value must be added to every query that should see it.
 */
package com.xiaomi.downloader.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SuperTaskDao {

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one; the returned Long
     * is the row id Room reports for the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceTask(superTask: SuperTask): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTask(superTask: SuperTask)

    /**
     * Returns null when no row has this taskId.
     */
    @Query("select * from SuperTask where :taskId = SuperTask.taskId")
    fun getTaskById(taskId: Long): SuperTask?

    @Query("select * from SuperTask where status = 'paused' or status = 'failed'")
    fun getInprogressTask(): List<SuperTask>

    /**
     * Both connecting and downloading count as running for this query.
     */
    @Query("select * from SuperTask where status = 'downloading' or status = 'connecting'")
    fun getDownloadingTasks(): List<SuperTask>

    @Query("select * from SuperTask where status = 'paused'")
    fun getPausedTasks(): List<SuperTask>

    @Query("select * from SuperTask where status = 'waiting'")
    fun getWaitingTasks(): List<SuperTask>

    /**
     * Paused tasks whose pausedByUser column is 0, which are the ones the system rather than the
     * user stopped.
     */
    @Query("select * from SuperTask where pausedByUser = 0 and status = 'paused'")
    fun getInterruptTasks(): List<SuperTask>

    /**
     * Every task not yet successful whose visibleInDownloadsUi column is 1, including failed,
     * waiting and paused ones.
     */
    @Query("select * from SuperTask where status != 'successful' and visibleInDownloadsUi = 1")
    fun getTasks4DownloadUi(): List<SuperTask>?

    @Query("select * from SuperTask")
    fun getAllTask(): List<SuperTask>

    @Query("delete from SuperTask")
    fun deleteAll()

    @Query("delete from SuperTask where taskId = :taskId")
    fun delete(taskId: Long)

    /**
     * Bulk status rewrite done in SQL only; task objects already in memory keep their old status
     * until reloaded.
     */
    @Query("update SuperTask set status = 'paused' where status = 'downloading' or status = 'connecting'")
    fun amendTaskDownloading()

    @Query("update SuperTask set status = :status where taskId = :taskId")
    fun updateStatus(taskId:Long, status: String)
}
