package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * #desc 上报信息实体
 */
@Parcelize
data class ReportGameInfo(
    val fromPage: String,
    val moduleType: String,
    val moduleId: String,
    val gameAtomBean: GameAtomBean
) : Parcelable
