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
                if (!TextUtils.isEmpty(DeviceIdUtils.cachedValueD)) {
                    // Cached device strings are URL-encoded before they are put.
                    json.put("manufacturer", URLEncoder.encode(DeviceIdUtils.cachedValueD))
                }
                if (!TextUtils.isEmpty(DeviceIdUtils.cachedValueE)) {
                    json.put("model", URLEncoder.encode(DeviceIdUtils.cachedValueE))
                }
                if (!TextUtils.isEmpty(DeviceIdUtils.cachedValueF)) {
                    json.put("displayId", URLEncoder.encode(DeviceIdUtils.cachedValueF))
                }
                json.put("sdkVersion", DeviceIdUtils.counterValue)
                if (!TextUtils.isEmpty(DeviceIdUtils.cachedValueH)) {
                    json.put("deviceId", URLEncoder.encode(DeviceIdUtils.cachedValueH))
                }
                if (!TextUtils.isEmpty(DeviceIdUtils.cachedValueI)) {
                    json.put("osVersion", URLEncoder.encode(DeviceIdUtils.cachedValueI))
                }
                json.put("os", "Android")
                json.put("appVersion", DeviceIdUtils.flagValue)
                json.put("platform", "mobile")
                // This replaces the "deviceId" put above, so the cached one is kept only if this
                // call throws.
                json.put(
                    "deviceId",
                    Environment.INSTANCE.getTvDeviceId()
                )
                json.put("packageName", Utils.getApp().getPackageName())
                json.put("ip", Environment.INSTANCE.mGlobalVariables.getClientIp())
                json.put("fromApp", Environment.INSTANCE.mGlobalVariables.getFromApp())
                json.put("deviceType", Environment.INSTANCE.mGlobalVariables.getDeviceType())
                json.put("channelId", Environment.INSTANCE.mGlobalVariables.getGuideChannelId())
                json.put("zennoRio_cid", Environment.INSTANCE.mGlobalVariables.getCloudChannelId())
                json.put("global_id", Environment.INSTANCE.mGlobalVariables.getGlobalId())
                // nodeId is sent only when non-empty.
                if (!TextUtils.isEmpty(Environment.INSTANCE.mGlobalVariables.getBestNodeId())) {
                    json.put("nodeId", Environment.INSTANCE.mGlobalVariables.getBestNodeId())
                }
                json.put("oaid", Environment.INSTANCE.getOAID())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return json
        }
    }
}
