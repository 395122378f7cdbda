package com.cloud.mobilecloud.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun GameFloatWindowFragment.queryGameDownloadStatus(curpkg: String) {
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
        // Only these two codes act; other statuses are ignored.
        when (status) {
            3007 -> {
                installing()
            }
            3001 -> {
                updateProgress(progress, packageName)
            }
        }
    }
}
