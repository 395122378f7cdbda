/*
 * Keeps one node-list result string set from outside and, on request, sends it as an EVENT_INFO
 * event through AppEventTrack; testSpeedCost is a separate public value.
 */
package com.cloud.core.track

import android.text.TextUtils

import androidx.collection.ArrayMap

import com.cloud.common.track.AppEventTrack

object BusinessTrack {
    /**
     * Starts empty, so trackNodeResult sends nothing until non-empty text is stored; storing null
     * or empty suppresses it again.
     */
    private var mNodeListResultJsonStr: String? = ""

    var testSpeedCost = 0L

    fun trackNodeResult() {
        if (TextUtils.isEmpty(mNodeListResultJsonStr)) {
            return
        }
        AppEventTrack.getInstance().track(
            "EVENT_INFO",
            "",
            ArrayMap<String, String>().apply {
                put("function_code", "yun_001")
                put("extra_info", mNodeListResultJsonStr.orEmpty())
            }
        )
    }

    fun setNodeListResultJsonString(info: String?) {
        mNodeListResultJsonStr = info
    }
}
