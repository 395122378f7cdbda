package com.cloud.mobilecloud.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the status of curpkg's bundle (null when there is none); the caller acts on the install
 * statuses.
 */
internal suspend fun GameFloatWindowFragment.queryGameDownloadStatus(curpkg: String): Int? {
    var curStatus: Int? = null
    // Only the provider query runs on the IO dispatcher; the UI updates below run on the caller's
    // context.
    withContext(Dispatchers.IO) {
        queryDownloadStatusBundles(curpkg)
    }?.forEach { bundle ->
        val packageName = bundle.getString("packageName")
        val status = bundle.getInt("status")
        val progress = bundle.getInt("progress")
        // Skips bundles for any other package.
        if (curpkg != packageName) {
            return@forEach
        }
        curStatus = status
        // Download progress is shown here; other statuses are left to the caller.
        when (status) {
            3001 -> {
                updateProgress(progress, packageName)
            }
        }
    }
    return curStatus
}
