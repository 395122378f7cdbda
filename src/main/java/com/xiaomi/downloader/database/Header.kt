/*
 * Room entity holding one named header value for a task; the taskId index serves lookups by task,
 * and rows are removed by cascade with their SuperTask.
 */
package com.xiaomi.downloader.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Each task keeps one row per header name.
 */
@Entity(
    primaryKeys = ["taskId", "header"],
    indices = [Index(value = ["taskId"])],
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
    val header: String,
    val value: String
)
