package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//游戏介绍信息
@Parcelize
data class GameIntroductionInfo(
    val gameAtomBean: GameAtomBean,
    val version: String?,
    val introduction: String?,
    val updateDesc: String? = null
) : Parcelable
