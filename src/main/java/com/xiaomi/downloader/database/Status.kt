/*
 * Status strings for Fragment rows; the FragmentDao SQL spells the same literals, so renaming one
 * breaks those queries.
 */
package com.xiaomi.downloader.database

class Status private constructor() {

    companion object {
        const val PENDING = "pending"
        const val WAITING = "waiting"
        const val CONNECTING = "connecting"
        const val DOWNLOADING = "downloading"
        const val PAUSED = "paused"
        const val FAILED = "failed"
        const val SUCCESSFUL = "successful"
        const val DELETED = "deleted"
    }
}
