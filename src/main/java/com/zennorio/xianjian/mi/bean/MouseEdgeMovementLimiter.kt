package com.zennorio.xianjian.mi.bean

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * 鼠标边缘移动限制：四边边距及灵敏度
 * */
@Parcelize
data class MouseEdgeMovementLimiter(
        val leftMargin: Int = 0,
        val upMargin: Int = 0,
        val rightMargin: Int = 0,
        val downMargin: Int = 0,
        val sensitivity: Int = 0
): Parcelable, Serializable
