/*
 * Startup settings from the server: launch page, agreement popup, vendor SDK keys and channel
 * info, each of which may be null.
 */
package com.zennorio.xianjian.mi.bean

data class SystemConfig(
    val launchPage: LaunchPage?,            // 开屏页
    val agreementPopup: AgreementPopup?, // 协议弹窗
    val vendorConfigList: List<SdkKeyParameter>?,
    val channelInfo: ChannelInfo?,             // 用户渠道信息
)
