package com.xiaomi.downloader.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The taskId index is unique, so each task keeps at most one Header row.
 */
@Entity(
    indices = [Index(unique = true, value = ["taskId"])],
    foreignKeys = [
        ForeignKey(
            SuperTask::class,
            ["taskId"],
            ["taskId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class Header(
    val taskId: Long = 0L,
    @PrimaryKey val header: String,
    val value: String
)
