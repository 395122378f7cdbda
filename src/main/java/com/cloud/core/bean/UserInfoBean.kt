/*
 * Wraps a user's account fields, most of them nullable, and derives membership checks and
 * zero-defaulted counters from them by comparing membership with the companion constants.
 */
package com.cloud.core.bean

/**
 * User info
 * @property membership 会员状态
 */
data class UserInfoBean(
    val nickName: String?,
    val headImgTs: String?,
    var membership: Int = NORMAL,
    val membershipExpireTime: Long?,
    val lengthOfTime: Int?,
    val remainLengthOfTime: Long?,
    val priorityQueuedTimes: Int?,
    val priorityQueuedSavedSeconds: Int?,
    val timestamp: Long?,
    var giveTrialTimeStatus: Int?,
    val userQueueInterests: List<Interest>?,
    val sdkUserType: Int?,
    val lastLoginTime: String?,
    var durationMessage: DurationMessage?,
    var membershipBenefitDays: Int = 0,
    var durationSpecification: DurationSpecification?,
    val latestMembershipStartTime: Long?
) {
    fun getPriorityQueuedSavedSecondsOrZero(): Int {
        return priorityQueuedSavedSeconds ?: 0
    }

    fun getPriorityQueuedTimesOrZero(): Int {
        return priorityQueuedTimes ?: 0
    }

    val remainLengthOfTimeOrZero: Long
        get() = remainLengthOfTime ?: 0L

    /**
     * VIPs get Long.MAX_VALUE as unlimited time; everyone else gets remainLengthOfTime, with null
     * read as 0.
     */
    fun getTrailDuration(): Long {
        return if (isVip) Long.MAX_VALUE else remainLengthOfTime ?: 0L
    }

    val isVip: Boolean
        get() = membership == VIP

    /**
     * Only membership 2 counts as expired; NORMAL (0) is neither VIP nor expired.
     */
    fun isVipExpired(): Boolean {
        return membership == VIP_EXPIRE
    }

    companion object {
        const val NORMAL = 0
        const val VIP = 1
        const val VIP_EXPIRE = 2
        const val STATUS_TRIAL_TIME = 1

        /**
         * These spans are in milliseconds: six minutes is 360000, and the 24L in DAY makes the
         * product a Long, giving 86400000.
         */
        const val SIX_MINUTE: Long = 1000 * 60 * 6
        const val DAY = 1000 * 60 * 60 * 24L
    }
}
