/*
 * Bundles system config sections; every property is nullable and has no default, so each must be
 * passed, possibly as null, when constructing.
 */
package com.zennorio.xianjian.mi.bean

import com.cloud.core.bean.DurationSpecification

data class V2SystemConfig(
    val gameMaintainInfo: GameMaintainInfo?,
    val vendorConfig: SdkKeyParameter?,
    val channelInfo: ChannelInfo?,
    val gameInfo: GameInfo?,
    val progressBarInfo: ProgressBarInfo?,
    val selfUpdateConfig: Boolean?,
    val durationSpecification: DurationSpecification?
)
