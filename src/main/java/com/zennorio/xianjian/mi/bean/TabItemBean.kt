/*
 * Parcelable tab entry whose defaults allow building it with no arguments.
 */
package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TabItemBean(
    val tabId: Int = -1,
    val tabName: String = ""
) : Parcelable
