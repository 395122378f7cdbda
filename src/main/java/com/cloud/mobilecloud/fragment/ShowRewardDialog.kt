/*
 * Opens the no-time reward video dialog, packing the given reward info into its argument bundle
 * and showing it through the held FragmentManager.
 */
package com.cloud.mobilecloud.fragment

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.cloud.mobilecloud.dialog.NoTimeRewardVideoDialog
import com.zennorio.xianjian.mi.bean.RewardInfo

import me.Logger2

internal class ShowRewardDialog(private val manager: FragmentManager) : Function1<RewardInfo?, Unit> {
    override fun invoke(rewardInfo: RewardInfo?) {
        Logger2.d("showRewardDialog")
        Bundle().apply {
            // A null rewardInfo is stored as null under the "rewardInfo" key.
            putSerializable("rewardInfo", rewardInfo)
        }.let {
            // A new dialog instance is built on every invocation; nothing here checks for one
            // already shown.
            NoTimeRewardVideoDialog.newInstance(it).showAllowingStateLoss(manager)
        }
    }
}
