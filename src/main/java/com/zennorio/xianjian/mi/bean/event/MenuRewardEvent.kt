/*
 * Plain event class wrapping one non-null RewardInfo, compared by reference rather than value.
 */
package com.zennorio.xianjian.mi.bean.event

import com.zennorio.xianjian.mi.bean.RewardInfo

class MenuRewardEvent(val rewardInfo: RewardInfo)
