/*
 * Builds the common JSON body for requests from device details in DeviceIdUtils and runtime values
 * in Environment's global variables. Optional device strings are URL-encoded and added only when
 * non-empty, while the remaining fields are put without a check. Any exception is printed and the
 * object built up to that point is returned, so a caller may receive a partial body.
 */
package com.cloud.core.utils

import android.text.TextUtils
import com.cloud.core.Environment
import org.json.JSONObject
import java.net.URLEncoder

class RequestUtils {
    companion object {
        @JvmStatic
        fun getCommonBody(): JSONObject {
            val json = JSONObject()
            try {
                // TextUtils.isEmpty treats null and the empty string alike, so a missing value
                // leaves the key out instead of being encoded.
                if (!TextUtils.isEmpty(DeviceIdUtils.manufacturer)) {
                    json.put("manufacturer", URLEncoder.encode(DeviceIdUtils.manufacturer))
                }
                if (!TextUtils.isEmpty(DeviceIdUtils.model)) {
                    json.put("model", URLEncoder.encode(DeviceIdUtils.model))
                }
                if (!TextUtils.isEmpty(DeviceIdUtils.displayId)) {
                    json.put("displayId", URLEncoder.encode(DeviceIdUtils.displayId))
                }
                // Numeric fields such as this one are stored as they are, without URL encoding.
                json.put("sdkVersion", DeviceIdUtils.sdkInt)
                if (!TextUtils.isEmpty(DeviceIdUtils.deviceId)) {
                    json.put("deviceId", URLEncoder.encode(DeviceIdUtils.deviceId))
                }
                if (!TextUtils.isEmpty(DeviceIdUtils.systemVersion)) {
                    json.put("osVersion", URLEncoder.encode(DeviceIdUtils.systemVersion))
                }
                json.put("os", "Android")
                json.put("appVersion", DeviceIdUtils.appVersionCode)
                json.put("platform", "mobile")
                json.put(
                    "deviceId",
                    Environment.INSTANCE.getTvDeviceId()
                )
                json.put("packageName", Utils.getApp().getPackageName())
                json.put("ip", Environment.INSTANCE.mGlobalVariables.clientIp)
                json.put("fromApp", Environment.INSTANCE.mGlobalVariables.fromApp)
                json.put("deviceType", Environment.INSTANCE.mGlobalVariables.deviceType)
                json.put("channelId", Environment.INSTANCE.mGlobalVariables.guideChannelId)
                json.put("zennoRio_cid", Environment.INSTANCE.mGlobalVariables.cloudChannelId)
                json.put("global_id", Environment.INSTANCE.mGlobalVariables.globalId)
                // nodeId is omitted until a non-empty best node id is known.
                if (!TextUtils.isEmpty(Environment.INSTANCE.mGlobalVariables.bestNodeId)) {
                    json.put("nodeId", Environment.INSTANCE.mGlobalVariables.bestNodeId)
                }
                json.put("oaid", Environment.INSTANCE.getOAID())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return json
        }
    }
}
