/*
 * Room entity holding download tuning settings as a single row with id 1, plus helpers that read,
 * save and apply it. save writes the row and then, in the same transaction, deletes every task's
 * local file and clears the task, header and fragment tables. initConfig copies the stored or
 * default values into DownloadConfig.
 */
package com.xiaomi.downloader.test

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.xiaomi.downloader.SuperDownload
import com.xiaomi.downloader.service.DownloadConfig
import java.io.File

@Entity
data class Config(
    @PrimaryKey
    var id: Int = 1,
    var threadCountPerTask: Int = 3,
    var fragmentCountPerTask: Int = 3,
) {
    override fun toString(): String {
        return "Config(id=$id, threadCountPerTask=$threadCountPerTask, fragmentCountPerTask=$fragmentCountPerTask)"
    }

    fun save() {
        val configList = SuperDownload.configDao.getConfig()
        SuperDownload.db.runInTransaction {
            // Insert when the table is empty, otherwise update the row with the same primary key.
            if (configList.isEmpty()) {
                SuperDownload.configDao.insertOrReplaceConfig(this)
            } else {
                SuperDownload.configDao.updateConfig(this)
            }

            val allTask = SuperDownload.superTaskDao.getAllTask()
            // Each task's local file is deleted; a failed delete just returns false and is
            // ignored.
            allTask.map { File(it.localStorageFileUri) }.forEach { it.delete() }
            SuperDownload.superTaskDao.deleteAll()
            SuperDownload.headerDao.deleteAll()
            SuperDownload.fragmentDao.deleteAll()
        }
    }

    companion object {
        fun get(): Config {
            val configs = SuperDownload.configDao.getConfig()
            return if (configs.isEmpty()) {
                // With nothing saved yet, the defaults apply: 3 threads and 3 fragments.
                Config()
            } else {
                configs[0]
            }
        }

        fun initConfig() {
            val config = get()
            DownloadConfig.THREAD_COUNT_PER_TASK = config.threadCountPerTask
            DownloadConfig.FRAGMENT_COUNT_PER_TASK = config.fragmentCountPerTask
            // The core pool is twice the per-task thread count, so the default 3 gives 6.
            DownloadConfig.CORE_THREAD_SIZE = config.threadCountPerTask * 2
        }
    }
}
