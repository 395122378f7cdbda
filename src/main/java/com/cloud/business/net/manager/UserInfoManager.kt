/*
 * Holds the signed-in user's UserInfoBean and SpendingRight in one lazily created instance and
 * derives membership, queue, trial and duration values from them. Nothing here persists; callers
 * assign the two fields directly and every accessor returns a default such as 0, false or null
 * when userInfoBean is unset.
 */
package com.cloud.business.net.manager

import com.blankj.utilcode.util.ObjectUtils
import com.cloud.core.bean.DurationMessage
import com.cloud.core.bean.Interest
import com.cloud.core.bean.SpendingRight
import com.cloud.core.bean.UserInfoBean

class UserInfoManager {
    var userInfoBean: UserInfoBean? = null
    var spendingRight: SpendingRight? = null

    // user type status
    fun memberStatus(): String {
        val member = spendingRight
        return if (member != null) {
            // spendingRight takes precedence: resourceId 500 gives "1" whatever userInfoBean says.
            if (member.resourceId == 500) "1" else "0"
        } else {
            if (userInfoBean == null) "-1" else if (userInfoBean!!.isVip) "1" else "0"
        }
    }

    fun getUserQueueInterest(): Interest? {
        val interestArray = userInfoBean?.userQueueInterests
        // Only the first interest is used; a null or empty list gives null.
        return if (ObjectUtils.isEmpty(interestArray)) {
            null
        } else {
            interestArray?.get(0)
        }
    }

    fun userSdkType(): String {
        // Shifts the SDK type up by one, e.g. 0 becomes "1"; with no value the literal text "null"
        // is returned.
        val type = userInfoBean?.sdkUserType?.let { (it.toInt() + 1).toString() } ?: "null"
        return type
    }

    fun durationMessage(): DurationMessage? = userInfoBean?.durationMessage

    val lastLoginTime: String?
        get() = userInfoBean?.lastLoginTime

    val priorityQueuedSavedSeconds: Int
        //计算出来的省下来的时间
        get() = userInfoBean?.priorityQueuedSavedSeconds ?: 0

    val priorityQueuedTimes: Int
        get() = userInfoBean?.priorityQueuedTimes ?: 0

    val trailDuration: Long
        get() = userInfoBean?.getTrailDuration() ?: 0

    val isEmpty: Boolean get() = userInfoBean == null

    fun giveTrialTime(): Boolean {
        val giveTrialTimeStatus = userInfoBean?.giveTrialTimeStatus
        // Only a status of exactly 1 counts.
        return giveTrialTimeStatus != null && giveTrialTimeStatus == 1
    }

    val isVip: Boolean get() = userInfoBean?.isVip ?: false

    fun isVipExpired(): Boolean {
        return userInfoBean?.isVipExpired() ?: false
    }

    fun notEmpty(): Boolean = userInfoBean != null

    // 剩余时长
    fun remainLengthOfTime(): Long = userInfoBean?.remainLengthOfTime ?: 0

    fun updateMembership(membership: Int) {
        // Has no effect while userInfoBean is null.
        userInfoBean?.membership = membership
    }

    companion object{
        val instance: UserInfoManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfoManager()
        }
    }

}
