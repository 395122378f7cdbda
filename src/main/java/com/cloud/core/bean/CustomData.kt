/*
 * Holds string fields that Gson fills from the JSON keys named in @SerializedName, several of them
 * dotted such as weiling.sessionId. Parcelize makes the class Parcelable so it can pass between
 * Android components.
 */
package com.cloud.core.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter defaults to an empty string, so Kotlin emits a no-arg constructor and absent
 * keys stay empty. Note that vendorSourceId is read from the key weiling.gameId.
 */
@Parcelize
data class CustomData(
    @SerializedName("weiling.sessionId")
    val weilingSessionId: String = "",
    @SerializedName("weiling.provider")
    val weilingProvider: String = "",
    @SerializedName("weiling.sdkMsg")
    val weilingSdkMsg: String = "",
    @SerializedName("weiling.gsId")
    val weilingGsId: String = "",
    @SerializedName("weiling.traceId")
    val weilingTraceId: String = "",
    @SerializedName("weiling.nodeId")
    val weilingNodeId: String = "",
    @SerializedName("vendorMsg")
    val vendorMsg: String = "",
    @SerializedName("weiling.recordid")
    val weilingRecordId: String = "",
    @SerializedName("vendorCode")
    val vendorCode: String = "",
    @SerializedName("weiling.gameId")
    val vendorSourceId: String = "",
    @SerializedName("weiling.isPreopen")
    val weilingIsPreopen: String = "",
): Parcelable
