/*
 * Holds a user's game resource data as parsed by Gson, which fills the private duration fields
 * from their JSON names through SerializedName; isVip reads membership from the resources list.
 */
package com.zennorio.xianjian.mi.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class GameResourceInfo(
    val gameId: String = "",
    @SerializedName("trialDuration")
    private val _trialDuration: Long = 0,
    @SerializedName("nonTrialDuration")
    private val _nonTrialDuration: Long = 0,
    val mid: String = "",
    val resources: List<ResourcesItem>?,
    val userId: String = "",
) {

    /**
     *   资源中包含 resourceId 为 "500" 的条目即为会员
     */
    fun isVip(): Boolean {
        // A null or empty resources list yields false.
        resources?.let {
            if (it.isNotEmpty()) {
                it.forEachIndexed { index, item ->
                    if (TextUtils.equals(item.resourceId, "500")) {
                        // forEachIndexed is inline, so this returns from isVip itself at the first
                        // match and skips the rest of the list.
                        return true
                    }
                }
            }
        }
        return false
    }
}
