/*
 * Relays each reward API response, succeeded or failed, unchanged to the fragment's
 * observerRewardResult; any filtering happens there, not here.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.common.net.entity.ApiResponse
import com.zennorio.xianjian.mi.bean.RewardInfo

internal class ObserveRewardResult(private val fragment: GameLoadingFragment) : Function1<ApiResponse<RewardInfo>, Unit> {
    override fun invoke(response: ApiResponse<RewardInfo>) {
        fragment.observerRewardResult(response)
    }
}
