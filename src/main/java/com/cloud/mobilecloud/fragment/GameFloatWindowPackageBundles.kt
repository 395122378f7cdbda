/*
 * Asks a content provider for the download status of one package, using ContentResolver.call with
 * the method "queryDownloadStatus".
 */
package com.cloud.mobilecloud.fragment

import android.net.Uri
import android.os.Bundle

internal fun GameFloatWindowFragment.queryDownloadStatusBundles(curpkg: String): List<Bundle>? {
    val extra = Bundle()
    extra.putStringArrayList("packageNames", arrayListOf(curpkg))
    var ret: List<Bundle>?
    try {
        // The result is null when there is no activity, no reply or no "packageNames" list; an
        // exception gives an empty list.
        ret = activity?.contentResolver?.call(
            Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/status"),
            "queryDownloadStatus",
            null,
            extra
        )?.getParcelableArrayList<Bundle>("packageNames")
    } catch (exception: Exception) {
        ret = emptyList()
    }
    return ret
}
