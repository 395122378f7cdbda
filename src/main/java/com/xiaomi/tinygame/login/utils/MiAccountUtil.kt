/*
 * Process-wide singleton that computes a device ID through HashedDeviceIdUtil and caches it in
 * memory. Callers use getDeviceID, which calls getDeviceIDInternal only while no non-empty ID is
 * cached.
 */
package com.xiaomi.tinygame.login.utils

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.xiaomi.accountsdk.hasheddeviceidlib.HashedDeviceIdUtil
import kotlin.LazyThreadSafetyMode

/**
 * 小米账号工具类
 *
 */

class MiAccountUtil {

    /**
     * (kotlin的单例模式，volatile+同步锁+双重校验，使用lazy实现)
     */
    private constructor() {}

    companion object {
        val instance: MiAccountUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MiAccountUtil()
        }
    }

    private var mDeviceID: String? = null

    /**
     * Uses d() when it is non-empty, otherwise b(). Any Throwable is printed, and whatever was
     * assigned so far, possibly null, is returned.
     */
    private fun getDeviceIDInternal(): String? {
        var deviceID: String? = null
        try {
            val hashedDeviceIdUtil = HashedDeviceIdUtil(Utils.getApp())
            deviceID = when {
                !TextUtils.isEmpty(hashedDeviceIdUtil.d()) -> {
                    hashedDeviceIdUtil.d()
                }
                else -> {
                    deviceID = hashedDeviceIdUtil.b()
                    if (TextUtils.isEmpty(deviceID)) {
                        hashedDeviceIdUtil.e(deviceID)
                    }
                    deviceID
                }
            }
            return deviceID
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return deviceID
    }

    fun getDeviceID(): String? {
        // A null or empty result is not treated as cached, so the lookup runs again on every call
        // until it yields a non-empty ID.
        mDeviceID = if (TextUtils.isEmpty(mDeviceID)) {
            getDeviceIDInternal()
        } else {
            mDeviceID
        }
        return mDeviceID
    }

}
