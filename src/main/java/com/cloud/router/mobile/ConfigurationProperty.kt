package com.cloud.router.mobile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 界面属性配置，控制是否禁用某些功能
 */
@Parcelize
data class ConfigurationProperty (
    val disableSelfUpdate: Boolean = false,
    val disableDownloadModule: Boolean = false,
    val disableAccountChange: Boolean = false,
    val disableNotificationBar: Boolean = false,
    val disableFloatWindow: Boolean = false,
    val disableShortCut: Boolean = false

) : Parcelable
