/*
 * Gathers device and app facts for an Android app: hardware identifiers, ABI, app version, screen
 * size and refresh rate, HEVC decoder support, and whether the device looks like a TV. The object
 * keeps no state; every call reads Build, system services, PackageManager or system properties
 * again. isTv adds up a score from the UI mode, system features, brand and model substrings, a
 * system property read through getProperty, is8K and hasSimFeature, and getDeviceType turns that
 * result into a label. Several readers catch their exceptions and return a default value instead
 * of throwing.
 */
package com.obrevo.utils

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.pm.PackageInfoCompat

import com.obrevo.utils.log.WLLog

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object WLCGDeviceUtil {
    /**
     * Fully qualified name of the hidden system-properties class that getProperty loads by
     * reflection.
     */
    const val CLASS_NAME = "android.os.SystemProperties"

    /**
     * @desc: 是否有 SIM 卡功能
     * @param context
     * @return boolean
     */
    private fun hasSimFeature(context: Context): Boolean {
        // isTv uses a false result from here to add 10 points, on the grounds that a device
        // without telephony hardware is more likely a TV.
        val pm = context.packageManager
        return pm.hasSystemFeature("android.hardware.telephony")
    }

    /**
     * @desc: 生成设备唯一标识
     * @return
     */
    @SuppressLint("HardwareIds")
    fun generateDeviceInfo(): String? {
        // If building the string throws, only the "obrevo" prefix is returned.
        var deviceInfo = "obrevo"
        try {
            // The fields are joined with no separator, so the result is one long string and cannot
            // be split back into its parts.
            deviceInfo = ("obrevo"
                    + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL + Build.ID + Build.PRODUCT + Build.VERSION.RELEASE
                    + Build.SERIAL)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deviceInfo
    }

    fun getAbiRuntime(): String {
        // If the property is not set, "/system/lib" is used, which leads to the "arm_v7a" or "arm"
        // result.
        val libPath: String? = System.getProperty("java.library.path", "/system/lib")
        if (libPath != null) {
            val paths: List<String> = libPath.split(":")
            val pathSet: Set<String> = HashSet(paths)
            // The check needs lib64 present and lib absent. A path such as
            // "/system/lib64:/vendor/lib64" gives "arm64", while "/system/lib64:/system/lib" falls
            // through to the armeabi-v7a check.
            if (pathSet.contains("/system/lib64") && !pathSet.contains("/system/lib")) {
                return "arm64"
            } else if (pathSet.contains("/system/lib") && isSupportCpuAbi("armeabi-v7a")) {
                return "arm_v7a"
            }
        }
        // Returned when neither branch matches, including when only "/system/lib" is listed and
        // armeabi-v7a is not among the supported ABIs.
        return "arm"
    }

    /**
     * 获取设备唯一Id Android_ID
     *
     * @param context
     * @return
     */
    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context?): String? {
        // A null context gives an empty string, while a missing setting can still come back as
        // null from Settings.
        if (context == null) {
            return ""
        }
        val id: String? =
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        // One fixed ID value is turned into an empty string, so callers see it the same way as
        // having no ID.
        return if ("9774d56d682e549c" == id) "" else id
    }

    fun getAppVersionCode(context: Context): String? {
        try {
            val pm: PackageManager = context.getPackageManager()
            val flag = PackageManager.GET_CONFIGURATIONS
            val packageInfo: PackageInfo = pm.getPackageInfo(context.getPackageName(), flag)
            // PackageInfoCompat joins the major and minor version codes into a single long, and it
            // is returned here as decimal text.
            return PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Reached only when the app's own package name is not found. Any other exception is not
        // caught and reaches the caller.
        return null
    }

    /**
     * 获取App版本名 如1.0.0
     *
     * @param context 当前环境
     * @return 返回版本名
     */
    fun getAppVersionName(context: Context): String? {
        try {
            val pm: PackageManager = context.getPackageManager()
            val flag = PackageManager.GET_CONFIGURATIONS
            val packageInfo: PackageInfo = pm.getPackageInfo(context.getPackageName(), flag)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    @SuppressLint("HardwareIds")
    fun getDeviceInfoStr(context: Context, oaid: String, ua: String = "", deviceType: Int = -1): String {
        val jsonObject = JSONObject()
        try {
            // Fields are read from Build on every call. Writing "product" a second time further
            // down just stores the same value again.
            jsonObject.put("manufacturer", Build.MANUFACTURER)
            jsonObject.put("model", Build.MODEL)
            jsonObject.put("product", Build.PRODUCT)
            jsonObject.put("buildid", Build.ID)
            // If getAndroidID returns null, org.json's put with a null value removes the key, so
            // "android_id" is then left out of the output.
            jsonObject.put("android_id", getAndroidID(context))
            jsonObject.put("board", Build.BOARD)
            jsonObject.put("oaid", oaid)
            jsonObject.put("brand", Build.BRAND)
            jsonObject.put("ua", ua)
            jsonObject.put("display", Build.DISPLAY)
            jsonObject.put("product", Build.PRODUCT)
            jsonObject.put("device", Build.DEVICE)
            jsonObject.put("hardware", Build.HARDWARE)
            jsonObject.put("serial", Build.SERIAL)
            // With the default of -1, the "deviceType" key is left out. Zero or any positive value
            // is written as a number.
            if (deviceType >= 0) {
                jsonObject.put("deviceType", deviceType)
            }
        } catch (e: JSONException) {
            // JSON errors are thrown again as unchecked exceptions, so a caller receives either
            // the JSON string or an exception, never a partial result.
            throw RuntimeException(e)
        }
        return jsonObject.toString()

    }

    /**
     * 刷新率
     * @param context 上下文
     * @return 返回刷新率
     */
    fun getRefreshRate(context: Context?): Int {
        // A null context, or any exception in the try block, returns this default of 60.
        var refreshRate = 60
        if (context == null) return refreshRate
        try {
            val sdkInt: Int = Build.VERSION.SDK_INT
            val windowManager: WindowManager? = context.getSystemService(WindowManager::class.java)
            // On R and later the display comes from the context, and a null display gives 0, not
            // 60. Earlier versions use the window manager's default display.
            refreshRate = if (sdkInt >= Build.VERSION_CODES.R) {
                // toInt drops the fraction, so a rate of 59.94 Hz is reported as 59.
                context.display?.refreshRate?.toInt() ?: 0
            } else {
                windowManager!!.defaultDisplay?.refreshRate?.toInt()!!
            }
            WLLog.e(WLCGTAGUtils.buildLogTAG("getRefreshRate"), "当前设备的刷新率是 --->>>> $refreshRate")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return refreshRate
    }

    fun getScreenHeight(context: Context): Int {
        val windowManager: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        // getMetrics reports the size available to the app, which can be smaller than the panel
        // size that getScreenRealSize returns.
        display.getMetrics(outMetrics)
        // 手机屏高
        return outMetrics.heightPixels
    }

    // 适配所有安卓版本的全面屏真实分辨率
    fun getScreenRealSize(context: Context): Point {
        val display = WLCGScreenUtils.getDisplay(context)
        val point = Point()
        // If no display is found, the point is left at (0, 0).
        display?.getRealSize(point)
        return point
    }

    fun getUA(context: Context): String {
        // The default user agent is read without building a WebView.
        return WebSettings.getDefaultUserAgent(context)
    }

    /**
     * 判断当前设备是否是8K
     * @param context 上下文
     * @return 当前设备是否是8K
     */
    fun is8K(context: Context): Boolean {
        val windowManager: WindowManager? =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager!!.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        // The shorter side must be over 4000 and the longer side over 7000, which makes the check
        // independent of orientation. For example, 7680x4320 returns true and 3840x2160 returns
        // false.
        return point.x.coerceAtMost(point.y) > 4000 && point.x.coerceAtLeast(point.y) > 7000
    }

    val isCanUseH265Codec: Boolean
        get() {
            try {
                // The codec array is copied into a list only so it can be iterated. The size check
                // just below does not change the outcome.
                val mMediaCodecInfoList: MutableList<MediaCodecInfo> = LinkedList()
                val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
                Collections.addAll(mMediaCodecInfoList, *mediaCodecList.codecInfos)
                if (mMediaCodecInfoList.size > 0) {
                    for (codecInfo in mMediaCodecInfoList) {
                        // Encoders are skipped because only decoding support counts here.
                        if (codecInfo.isEncoder) {
                            continue
                        }
                        val types = codecInfo.supportedTypes
                        for (type in types) {
                            // The type only has to contain the HEVC MIME type, and the first
                            // decoder that matches returns true.
                            if (type.contains(WLCGMediacodecUtils.getHevcMimeType())) {
                                WLLog.i("selectCodec", "SelectCodec : " + codecInfo.name)
                                return true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Also returned when listing the codecs throws.
            return false
        }

    fun isSupportCpuAbi(abi: String): Boolean {
        val abiSet: MutableSet<String> = HashSet()
        // The ABI name must match one of Build.SUPPORTED_ABIS exactly, with case counted.
        abiSet.addAll(Arrays.asList(*Build.SUPPORTED_ABIS))
        return abiSet.contains(abi)
    }

    /**
     * 判断当前是否是TV设备
     * @param context 上下文
     * @return 当前是否是TV设备
     */
    fun isTv(context: Context): Boolean {
        // 手机的参数： UI_MODE_TYPE_NORMAL
        // TV的参数    UI_MODE_TYPE_TELEVISION
        // OTT盒子     UI_MODE_TYPE_TELEVISION
        // 车机 UI_MODE_TYPE_CAR
        // 投影仪 UI_MODE_TYPE_APPLIANCE
        var isTV = false
        // Scores are summed, and 20 or more means TV. For example, a TV UI mode alone gives 20,
        // and a device without telephony (10) whose model contains "tv" (10) also reaches 20.
        var score = 0
        // Only the score below decides the result.
        var logs = ""
        val uiModeManager: UiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        //判断 UI_MODE
        logs += "\n UI_MODE : "
        // Each of these four checks (UI mode and the three features) is enough on its own to reach
        // the threshold.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            logs += "TYPE_TELEVISION"
            logs += " \n score += 20"
            score += 20
        }
        val pm: PackageManager = context.packageManager
        val fs = pm.systemAvailableFeatures
        //判断 FEATURE_LEANBACK
        logs += " \n FEATURE_LEANBACK : "
        if (pm.hasSystemFeature("android.software.leanback")) {
            logs += " true "
            logs += " \n score += 20"
            score += 20
        }
        //判断 FEATURE_LEANBACK_ONLY
        logs += " \n FEATURE_LEANBACK_ONLY : "
        if (pm.hasSystemFeature("android.software.leanback_only")) {
            logs += " true "
            logs += " \n score += 20"
            score += 20
        }
        //判断 FEATURE_TELEVISION
        logs += " \n FEATURE_TELEVISION : "
        if (pm.hasSystemFeature("android.hardware.type.television")) {
            logs += " true "
            logs += " \n score += 20"
            score += 20
        }
        // Logs every named system feature at verbose level. It does not change the score.
        for (f in fs) {
            if (f.name != null) {
                WLLog.v(javaClass.simpleName, f.toString())
            }
        }
        // 判断是否有 HDMI、HDMI_CEC、freesync 相关特性
        for (f in fs) {
            if (f.name != null) {
                //判断是否有HDMI端口
                val featureName = f.name.lowercase(Locale.getDefault())
                // One feature name can score more than once. For example, "x.hdmi.cec" gets 10
                // here and 20 more from the CEC check.
                if (featureName.contains("hdmi")) {
                    logs += "FEATURE_HDMI = " + f.name
                    logs += " \n score += 10"
                    score += 10
                }
                if (f.name.lowercase(Locale.getDefault()).contains("hdmi.cec")
                    || f.name.lowercase(Locale.getDefault()).contains("hdmi-cec")
                    || f.name.lowercase(Locale.getDefault()).contains("hdmi_cec")
                    || f.name.lowercase(Locale.getDefault()).contains("hdmicec")) {
                    logs += " \n FEATURE_HDMI_CEC = true "
                    logs += " \n score += 20"
                    score += 20
                }
                // Names are lowercased with the default locale before matching, and the same is
                // done in the checks below.
                if (f.name.lowercase(Locale.getDefault()).contains("freesync")) {
                    logs += "freesync = " + f.name
                    logs += " \n score += 10"
                    score += 10
                }
            }
        }
        // At most 20 points come from this loop, because it stops at the first matching feature.
        // The startsWith test is covered by the contains test.
        for (f in fs) {
            if (f.name != null && (f.name.lowercase(Locale.getDefault()).startsWith("mitv") || f.name.lowercase(
                    Locale.getDefault()).contains("mitv"))) {
                logs += "FEATURE_START_WITH_TV : true " + f.name
                logs += " \n score += 20"
                score += 20
                break
            }
        }
        logs += "Build.BRAND =  " + Build.BRAND
        // A match on any brand substring adds only 10 once, even if more than one substring
        // matches.
        if (Build.BRAND.lowercase(Locale.getDefault()).contains("skyworth")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("hisense")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("tcl")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("changhong")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("leiniaoos")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("konka")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("coocaa")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("aoc")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("panasonic")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("toshiba")) {
            logs += " \n score += 10"
            score += 10
            logs += " \n"
        }
        logs += "Build.MODEL =  " + Build.MODEL
        // Both branches add the same 10, so a model name matching both patterns is counted only
        // once.
        if (Build.MODEL.lowercase(Locale.getDefault()).contains("mitv")) {
            logs += " \n score += 10"
            score += 10
        } else if (Build.MODEL.lowercase(Locale.getDefault()).contains("tv")) {
            logs += " \n score += 10"
            score += 10
        }
        // An empty default means that a failed reflective read scores nothing here.
        val ro_build_characteristics: String = getProperty("ro.build.characteristics", "")
        logs += " \n ro.build.characteristics : $ro_build_characteristics"
        if (ro_build_characteristics.lowercase(Locale.getDefault()).contains("tv")) {
            logs += " \n score += 10"
            score += 10
        }

        // is8K reads the default display through the window manager for this context.
        if (is8K(context)) {
            logs += "8K屏幕 : true"
            score += 20
        }

        if (!hasSimFeature(context)) {
            score += 10
        }
        // 如果分析得分大于等于20分则认定为电视
        if (score >= 20) {
            isTV = true
        }
        return isTV
    }

    /**
     * @desc: 获取设备分类
     * @param context
     * @return
     */
    fun getDeviceType(context: Context): String? {
        return if (isTv(context)) "TV" else "Phone"
    }


    /**
     * @desc: 获取 app 包名
     * @param context
     * @return
     */
    fun getAppPackageName(context: Context): String? {
        return context.packageName
    }

    /**
     * Removes from s1 one copy of each character found in s2, like a multiset difference, and
     * keeps the remaining characters in s1's order. For example, "aab" and "ab" give "a".
     * Characters that appear only in s2 are ignored.
     */
    fun getDiffString(s1: String, s2: String): String {
        val resultList: MutableList<Char> = ArrayList()
        val bigList: MutableList<Char> = ArrayList()
        val chars1 = s1.toCharArray()
        bigList.addAll(chars1.toList())
        val smallList: MutableList<Char> = ArrayList()
        val chars2 = s2.toCharArray()
        smallList.addAll(chars2.toList())
        for (tmp in bigList) {
            // remove(Char) drops just the first equal element, so repeated characters in s2 cancel
            // only the same number of copies in s1.
            if (smallList.contains(tmp)) {
                smallList.remove(tmp)
            } else {
                resultList.add(tmp)
            }
        }
        return String(resultList.toCharArray())
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val mCharA = "11112588885555558888555558888888855696666666"
        val mCharB = "111125888855555588885555588888888556966666666"
        getDiffString(mCharA, mCharB)
    }



    @SuppressLint("PrivateApi")
    // Java 反射API 调用系统方法
    fun getProperty(key: String?, defaultValue: String): String {
        var value = defaultValue
        try {
            val clz = Class.forName(CLASS_NAME)
            val method = clz.getMethod("get", String::class.java, String::class.java)
            // For a static method, the receiver passed to invoke is ignored, so passing the Class
            // object works.
            val getUserName =
                method.invoke(clz, key, defaultValue)  //静态方法，不需要实例化对象。
            // If the result is not a String, the cast throws and is caught below, so the default
            // is kept.
            value = getUserName as String
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
        }
        return value
    }
}
