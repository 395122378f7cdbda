/*
 * Defines the Room database that stores download tasks with their request headers, fragments and
 * config rows, and exposes one DAO per table. Every call to getDefault builds a new database
 * object on the application context, so any code that wants one shared instance has to keep the
 * returned value itself.
 */
package com.xiaomi.downloader.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.xiaomi.downloader.test.Config
import com.xiaomi.downloader.test.ConfigDao

/**
 * Schema version 1 with export off; any change to these four entities needs a version bump and a
 * migration, or Room fails when it opens the existing file.
 */
@Database(
    entities = [SuperTask::class, Header::class, Fragment::class, Config::class],
    version = 1,
    exportSchema = false
)
abstract class SuperDownloadDatabase : RoomDatabase() {

    abstract val headerDao: HeaderDao
    abstract val fragmentDao: FragmentDao
    abstract val superTaskDao: SuperTaskDao
    abstract val configDao: ConfigDao

    companion object {

        fun getDefault(context: Context): SuperDownloadDatabase {
            return buildDatabase(context)
        }

        /**
         * allowMainThreadQueries stops Room from throwing when a query runs on the main thread;
         * the service calls the DAOs from its handler and worker threads.
         */
        private fun buildDatabase(context: Context): SuperDownloadDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                SuperDownloadDatabase::class.java, "super_download.db"
            )
                .allowMainThreadQueries()
                .build()
        }
    }

}
