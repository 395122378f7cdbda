/*
 * Refreshes or closes the loading fragment's remaining-time panel from a reward response; only
 * succeeded responses with data whose from is 1 are handled.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.common.net.entity.ApiResponse
import com.cloud.mobilecloud.databinding.FragmentGameLoadingBinding
import com.zennorio.xianjian.mi.bean.RewardInfo

internal fun applyRewardInfo(
    rewardInfoResult: ApiResponse<RewardInfo>,
    fragment: GameLoadingFragment
) {
    if (rewardInfoResult.isSucceed) {
        val rewardInfo = rewardInfoResult.data
        // Null data returns early; other from values do nothing.
        when (rewardInfo?.from ?: return) {
            1 -> {
                rewardInfo.isDealWith = true
                // E.g. totalCount 3 and viewedCount 1 refreshes; once all are viewed, an expanded
                // panel still refreshes, otherwise it closes.
                if (rewardInfo.totalCount > rewardInfo.viewedCount) {
                    fragment.refreshRemainTimeView(rewardInfo)
                } else if ((fragment.mBinding as FragmentGameLoadingBinding).llRemainTime.isExpand) {
                    fragment.refreshRemainTimeView(rewardInfo)
                } else {
                    (fragment.mBinding as FragmentGameLoadingBinding).llRemainTime.closeRemainTimeView()
                }
            }
        }
    }
}
