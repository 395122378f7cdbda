/*
 * Builds the shared JSON object of device, app and channel fields that requests carry, reading
 * values from DeviceInfo2, DeviceIdCache and AppGlobal.INSTANCE. Each call creates a new object,
 * so callers can add their own fields without affecting other requests.
 */
package com.cloud.business.net.util

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.platform.DeviceIdCache
import com.welbenia.common.utils.DeviceInfo2
import java.net.URLEncoder
import org.json.JSONObject

class RequestUtils {

    companion object {

        /**
         * Optional device strings are added only when non-empty and are URL-encoded first, while
         * the remaining values are put as read. If any step throws, filling stops there and the
         * fields put so far are still returned.
         */
        @JvmStatic
        fun getCommonBody():JSONObject{
            val result = JSONObject()
            try {
                if (!TextUtils.isEmpty(DeviceInfo2.manufacturer)) {
                    result.put("manufacturer", URLEncoder.encode(DeviceInfo2.manufacturer))
                }
                if (!TextUtils.isEmpty(DeviceInfo2.model)) {
                    result.put("model", URLEncoder.encode(DeviceInfo2.model))
                }
                if (!TextUtils.isEmpty(DeviceInfo2.displayId)) {
                    result.put("displayId", URLEncoder.encode(DeviceInfo2.displayId))
                }
                result.put("sdkVersion", DeviceInfo2.sdkInt)             // API版本
                if (!TextUtils.isEmpty(DeviceInfo2.device)) {
                    result.put("deviceId", URLEncoder.encode(DeviceInfo2.device))  //设备id
                }
                if (!TextUtils.isEmpty(DeviceInfo2.buildVersion)) {

                    result.put("osVersion", URLEncoder.encode(DeviceInfo2.buildVersion))    // os版本
                }
                result.put("", "Android")
                result.put("appVersion", DeviceInfo2.versionCode)          // apk版本
                result.put("platform", "mobile")
                // JSONObject keeps one value per key, so this put replaces the device value stored
                // under the same key above.
                result.put("deviceId", DeviceIdCache.pendingId)
                result.put("packageName", Utils.getApp().packageName)
                result.put("", AppGlobal.INSTANCE.clientIp)
                result.put("fromApp", AppGlobal.INSTANCE.fromApp)
                result.put("deviceType",AppGlobal.INSTANCE.getDeviceType())
                result.put("channelId",AppGlobal.INSTANCE.guideChannelId)
                result.put("zennoRio_cid",AppGlobal.INSTANCE.cloudChannelId)
                result.put("global_id",AppGlobal.INSTANCE.globalId)

                // When no best node is known, nodeId is left out entirely rather than sent as an
                // empty value.
                val bestNodeId =AppGlobal.INSTANCE.bestNodeId
                if (!TextUtils.isEmpty(bestNodeId)) {
                    result.put("nodeId", bestNodeId)
                }
                result.put("oaid", DeviceIdCache.getDeviceId())

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return result
        }
    }
}
