/*
 * Room entity for one byte range of a task's download, saved through SuperDownload.fragmentDao.
 * The stored columns track the range, progress and status. The @Ignore fields hold the live
 * response, stream, file and mapped buffer, and none of them are stored. Deleting the owning
 * SuperTask deletes its fragments by cascade, and each (taskId, fragmentId) pair is unique.
 */
package com.xiaomi.downloader.database

import android.util.Log
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.xiaomi.downloader.SuperDownload
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import okhttp3.Response

@Entity(
    indices = [Index(unique = true, value = ["taskId", "fragmentId"])],
    foreignKeys = [
        ForeignKey(
            SuperTask::class,
            ["taskId"],
            ["taskId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * A fragmentId left at 0 is generated by Room on insert.
 */
data class Fragment(
    var taskId: Long = 0L,
    @PrimaryKey(autoGenerate = true) var fragmentId: Long = 0L,
    var startPosition: Long = 0L,
    var endPosition: Long = 0L,
    var currentPosition: Long = 0L,
    @Volatile var status: String = Status.PENDING,
    var reason: Int = 0,
    var lastModifyTimeStamp: Long = 0L,

    @Ignore @Volatile var actionDoneAfterPaused: Boolean = true,
    @Ignore var response: Response? = null,
    @Ignore var inputStream: InputStream? = null,
    @Ignore var randomAccessFile: RandomAccessFile? = null,
    @Ignore var mappedByteBuffer: MappedByteBuffer? = null
) {
    /**
     * Returns the row id from the insert, or 0 when the insert throws; the error is only logged.
     */
    fun save(): Long {
        try {
            return SuperDownload.fragmentDao.insertOrReplaceFragment(this)
        } catch (e: Exception) {
            Log.e(
                "SuperDownload",
                "fragmentId = $fragmentId, insertOrReplaceFragment exception = ${e.message}"
            )
        }
        return 0
    }

    /**
     * The result is whatever updateFragment or Log.e returns, typed Any; a failure is logged and
     * not rethrown.
     */
    fun update(): Any =
        try {
            SuperDownload.fragmentDao.updateFragment(this)
        } catch (e: Exception) {
            Log.e(
                "SuperDownload",
                "fragmentId = $fragmentId, updateFragment exception = ${e.message}"
            )
        }
}
