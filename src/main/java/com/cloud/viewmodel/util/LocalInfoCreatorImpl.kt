/*
 * Gathers the client's network address, user agent, device identifiers, maker and model, plus
 * channel, privacy consent, game version, mode and version codes, and serializes them with Gson
 * into one JSON string for the ILocalInfoCreator contract. The anti-fraud device id is also
 * written back into AppGlobal as a side effect, and any exception yields an empty string instead.
 */
package com.cloud.viewmodel.util

import com.blankj.utilcode.util.GsonUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.core.interfaces.ILocalInfoCreator
import com.cloud.platform.DeviceIdCache
import com.cloud.viewmodel.manager.SchemeGameManager
import com.zennorio.xianjian.mi.bean.CloudInfoBean
import com.zennorio.xianjian.mi.bean.LocalInfoBean
import com.welbenia.common.utils.DeviceInfo2
import com.ishumei.smantifraud.SmAntiFraud
import privacy.prefs.PrivacyPolicyApi

class LocalInfoCreatorImpl : ILocalInfoCreator {

    override fun create(): String {
        return try {
            val ip = AppGlobal.INSTANCE.clientIp
            val ua = DeviceInfo2.userAgent
            val xmDeviceId = SmAntiFraud.getDeviceId()
            val xmDeviceIdCache = DeviceIdCache.pendingId
            val deviceId = DeviceIdCache.getDeviceId()
            val manufacturer = DeviceInfo2.manufacturer
            val model = DeviceInfo2.model
            AppGlobal.INSTANCE.xmDeviceId = xmDeviceId
            val channel = AppGlobal.INSTANCE.fromApp
            // Consent is sent as the string "2" when agreed and "0" otherwise, and a failing check
            // also counts as "0".
            val isAgreed = try {
                if (PrivacyPolicyApi.isAgreed()) "2" else "0"
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
            val dataInfo = SchemeGameManager.dataInfo
            // With no dataInfo the safe call yields null and toString turns it into the literal
            // text "null", so gameId is never a Kotlin null.
            val gameId = dataInfo?.versionCode.toString()
            val mode = AppGlobal.INSTANCE.getMode()
            val deviceVersionCode = DeviceInfo2.versionCode.toString()
            val pluginVersionCode = AppGlobal.INSTANCE.pluginVersionCode.toString()
            val cloudInfo = CloudInfoBean(channel, isAgreed, gameId, mode, deviceVersionCode, pluginVersionCode)
            val nvBeanRaw = LocalInfoBean(ip, ua, xmDeviceId, deviceId, xmDeviceIdCache, manufacturer, model, cloudInfo)
            val info = GsonUtils.toJson(nvBeanRaw)
            info

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
