/*
 * Room queries over Fragment rows, keyed by task. Callers can list the fragments still unfinished,
 * pick the next one to start in fragmentId order, and reset in-flight rows to paused, either for
 * one task or across all tasks.
 */
package com.xiaomi.downloader.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface FragmentDao {

    /**
     * REPLACE on an existing key removes the old row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceFragment(fragment: Fragment) : Long

    @Update
    fun updateFragment(fragment: Fragment)

    @Query("select * from Fragment where taskId = :taskId")
    fun getFragmentList(taskId: Long): List<Fragment>

    /**
     * Any status other than 'successful' counts, failed and deleted included.
     */
    @Query("select * from Fragment where taskId = :taskId and status != 'successful' order by fragmentId asc")
    fun getUnCompleteFragment(taskId: Long): List<Fragment>

    @Query("select * from Fragment where fragmentId = :fragmentId and taskId = :taskId")
    fun getFragmentById(fragmentId: Long, taskId: Long) : Fragment?

    @Query("select * from Fragment")
    fun getAllFragment(): List<Fragment>

    /**
     * Returns the lowest fragmentId that is pending, paused or failed, or null when there is none;
     * waiting, connecting and downloading rows are skipped.
     */
    @Query("select * from Fragment where taskId = :taskId and (status = 'pending' or status = 'paused' or status = 'failed') order by fragmentId asc limit 1")
    fun get1st2StartFragment(taskId: Long) : Fragment?

    @Query("delete from Fragment where taskId = :taskId")
    fun delete(taskId: Long)

    @Query("delete from Fragment")
    fun deleteAll()

    // mark "downloading" fragment as "paused"
    @Query("update Fragment set status = 'paused' where taskId = :taskId and status = 'downloading'")
    fun pauseDownloadingFragment(taskId: Long)

    /**
     * Spans every task and also catches connecting rows, unlike pauseDownloadingFragment.
     */
    @Query("update Fragment set status = 'paused' where status = 'downloading' or status = 'connecting'")
    fun amendFragmentDownloading()

}
