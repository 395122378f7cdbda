/*
 * Reads device traits: MIUI presence and notch flags come from system properties, called
 * reflectively through the hidden SystemProperties class, and the notch-hiding choice comes from
 * global settings. Every lookup swallows its errors and falls back to a negative answer.
 */
package com.xiaomi.tinygame.base.utils

import android.annotation.SuppressLint
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.xiaomi.tinygame.base.base.BaseApplication
import logger.DebugLog

object DeviceUtil {

    val TAG: String = javaClass.simpleName

    /**
     * A missing property and a reflection failure both yield 0, so callers cannot tell them apart.
     */
    private fun getSystemIntProperties(name: String): Int {
        var idx = 0
        idx = try {
            @SuppressLint("PrivateApi") val cls = Class.forName("android.os.SystemProperties")
            val mGet =
                cls.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            mGet.invoke(null, name, 0) as Int
        } catch (e: Exception) {
            DebugLog.d(TAG, "getSystemIntProperties error:", e)
            0
        }
        return idx
    }

    private fun getSystemProperties(prop: String): String {
        return try {
            @SuppressLint("PrivateApi") val getMethod =
                Class.forName("android.os.SystemProperties").getMethod(
                    "get",
                    String::class.java
                )
            // On failure this returns an empty string, which isMiUI reads as not MIUI.
            getMethod.invoke(null, prop) as String
        } catch (e: Exception) {
            DebugLog.f(TAG, Log.getStackTraceString(e))
            ""
        }
    }

    fun isHideNotch(): Boolean {
        var isHideNotch = false
        isHideNotch = try {
            // Only a stored value of 1 counts; an unset key reads as the default 0.
            Settings.Global.getInt(
                BaseApplication.INSTANCE.getContentResolver(),
                "force_black",
                0
            ) == 1
        } catch (t: Throwable) {
            DebugLog.d(TAG, "isHideNotch error:", t)
            // 发生异常也返回 false
            false
        }
        return isHideNotch
    }

    fun isMiUI(): Boolean {
        return !TextUtils.isEmpty(getSystemProperties("ro.miui.ui.version.code"))
    }

    fun isNotch(): Boolean {
        // Only an exact value of 1 counts as notched; 0 also covers a failed lookup.
        return 1 == getSystemIntProperties("ro.miui.notch")
    }
}
