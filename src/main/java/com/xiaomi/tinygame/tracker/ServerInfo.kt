package com.xiaomi.tinygame.tracker

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 服务端下发的信息：traceId 与 eid 列表
 */
@Parcelize
data class ServerInfo(var traceId: String = "", var eid: ArrayList<Int>? = null) : Parcelable
