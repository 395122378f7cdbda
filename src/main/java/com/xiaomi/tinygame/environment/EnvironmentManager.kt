/*
 * Works out the app's channel and whether it runs against the test or online environment, all
 * inside initEnvironment. The APK channel is read from the signing block's ID-value pairs, with
 * the zip comment as a fallback, and the result is kept in DeviceIdHelper.cachedId so later calls
 * skip the file read. The current channel prefers the value stored in AppCacheManager and is
 * seeded from the APK channel when nothing is stored. The environment comes from the APK channel
 * and is compared with the stored one. Getters such as isTest, channel and isDebugEnabled return
 * the online default and the default channel until initEnvironment has run.
 */
package com.xiaomi.tinygame.environment

import android.app.Application
import android.text.TextUtils
import android.util.Log
import app.apk.ApkSigningBlockReader
import app.log.TinyGameLog
import com.welbenia.common.utils.DeviceIdHelper
import com.tencent.vasdolly.common.V1SchemeUtil
import com.tencent.vasdolly.common.apk.SignatureNotFoundException
import com.xiaomi.tinygame.cache.AppCacheManager
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.Arrays

object EnvironmentManager {
    private const val TAG = "EnvironmentManager"
    private const val ENVIRONMENT_TEST: Int = 1000      // 测试环境
    private const val ENVIRONMENT_ONLINE: Int = 2000    // 正式环境
    private const val KEY_ENVIRONMENT: String = "pref_env"
    private const val KEY_CHANNEL: String = "pref_channel"

    // 打包渠道 TEST 是测试环境  其它的是正式环境
    private var APK_CHANNEL: String = ""
    /**
     * Used as the APK channel whenever the cached value is null or empty.
     */
    private const val CHANNEL_DEFAULT: String = "meng_1438_164_android"
    /**
     * Once a value is stored under KEY_CHANNEL, it is used here instead of whatever channel later
     * APKs carry.
     */
    private var CURRENT_CHANNEL: String = CHANNEL_DEFAULT         // 当前渠道
    private var environment: Int = ENVIRONMENT_ONLINE // ENVIRONMENT_TEST 测试 ； ENVIRONMENT_ONLINE 正式

    /**
     * Only ever set to true, when the environment computed in this run differs from the stored
     * one.
     */
    private var environmentChanged = false
    val versionCode: Int
        /**
         * JvmName avoids a JVM signature clash with getVersionCode below, which returns the same
         * constant; the same applies to isDebugEnabled and channel.
         */
        @JvmName("versionCodeValue") get() = 107001

    fun getVersionCode(): Int = versionCode
    val versionName: String
        get() = "1.7.1"

    /**
     * 系统预装标签，区别于游戏自己的渠道CURRENT_CHANNEL
     */
    var systemPreinstallChannel: String = ""
        private set
    private var systemPreinstallChannelPath: String? = ""

    val isTest: Boolean
        get() = environment == ENVIRONMENT_TEST

    val isOnline: Boolean
        get() = environment == ENVIRONMENT_ONLINE

    val isEnvironmentChanged: Boolean
        get() = environmentChanged

    val isDebugEnabled: Boolean
        /**
         * Debug is enabled whenever the environment is not online, which means test.
         */
        @JvmName("debugEnabledValue") get() = !isOnline

    fun isDebugEnabled(): Boolean = isDebugEnabled

    /**
     * 获取系统预装标签
     */
    private fun readSystemPreinstallChannel(application: Application) {
        //获取系统预装标签
        try {
            val packageName: String = application.packageName
            // The system class is looked up by reflection; where it is absent, the exception is
            // caught, logged, and the preinstall channel stays empty.
            val clazz = Class.forName("miui.os.MiuiInit")
            val method = clazz.getMethod("getMiuiChannelPath", String::class.java)
            val value = method.invoke(null, packageName)
            // A null or non-string result becomes empty, which skips the file read.
            systemPreinstallChannelPath = if (value is String) value else ""
            if (!TextUtils.isEmpty(systemPreinstallChannelPath)) {
                val file = File(systemPreinstallChannelPath!!)
                // The whole file is taken as text, with no trimming.
                systemPreinstallChannel = file.readText()
            }
        } catch (e: Exception) {
            Log.e(TAG, "read system preinstall channel error:$e")
        }
    }

    fun initEnvironment(application: Application) {
        // Only null triggers the APK read, so an empty cached value also skips it.
        if (DeviceIdHelper.cachedId == null) {
            val sourceDir: String? = try {
                application.applicationInfo?.sourceDir
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            val destApk = File(sourceDir)
            println("try to read channel info from apk : ${destApk.absolutePath}")
            var channel: String?
            // 从V2签名块中读取渠道
            if (destApk.exists() && destApk.isFile) {
                // An IOException or a missing signing block gives a null map, which leaves the
                // channel empty so the V1 path runs.
                val idValueMap: Map<Int, ByteBuffer>? = try {
                    ApkSigningBlockReader.getIdValuePairs(ApkSigningBlockReader.readSigningBlock(destApk))
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: SignatureNotFoundException) {
                    println("APK : ${destApk.absolutePath} not have apk signature block")
                    null
                }
                println("getByteBufferValueById , destApk ${destApk.absolutePath} IdValueMap = $idValueMap")
                // The channel is the value stored under this fixed ID.
                val buffer: ByteBuffer? = idValueMap?.get(-2012129793)
                println("getByteValueById , id = -2012129793 , value = $buffer")
                val bytes: ByteArray? = if (buffer != null) {
                    // Only the buffer's readable window is copied; for example, arrayOffset 16,
                    // position 0 and limit 5 copy indices 16 through 20.
                    Arrays.copyOfRange(
                        buffer.array(),
                        buffer.arrayOffset() + buffer.position(),
                        buffer.arrayOffset() + buffer.limit()
                    )
                } else {
                    null
                }
                channel = try {
                    if (bytes != null && bytes.isNotEmpty()) {
                        // Trimming drops every leading and trailing char at or below space, so
                        // padding and control chars are removed.
                        String(bytes, charset("UTF-8")).trim { it <= ' ' }
                    } else {
                        ""
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    ""
                }
            } else {
                channel = ""
            }
            Log.i("ChannelReaderUtil", "getChannelByV2 , channel = $channel")
            // V2未读到时从Zip注释(V1)读取
            if (channel.isNullOrEmpty()) {
                val v1SourceDir: String? = try {
                    application.applicationInfo?.sourceDir
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val v1Apk = File(v1SourceDir)
                channel = try {
                    V1SchemeUtil.readChannel(v1Apk)
                } catch (e: Exception) {
                    println("APK : ${v1Apk.absolutePath} not have channel info from Zip Comment")
                    ""
                }
                Log.i("ChannelReaderUtil", "getChannelByV1 , channel = $channel")
            }
            // The value is cached even when empty, so a failed read is not retried while it stays
            // cached.
            DeviceIdHelper.cachedId = channel
        }
        //已进过一次，就不再从APK中读取了
        APK_CHANNEL = DeviceIdHelper.cachedId.let { if (TextUtils.isEmpty(it)) CHANNEL_DEFAULT else it!! };
        var currentChannel = AppCacheManager.decodeString(KEY_CHANNEL, "")
        // The APK channel is written back only when nothing is stored, so the first channel seen
        // sticks.
        if (currentChannel.isNullOrEmpty()) {
            CURRENT_CHANNEL = APK_CHANNEL
            AppCacheManager.encode(KEY_CHANNEL, CURRENT_CHANNEL)
        } else {
            CURRENT_CHANNEL = currentChannel
        }
        // The stored value defaults to online, so the first run of a non-test APK leaves
        // environmentChanged false, while the first run of a test APK sets it.
        val environmentPre = AppCacheManager.decodeInt(KEY_ENVIRONMENT, ENVIRONMENT_ONLINE)
        // The environment follows APK_CHANNEL, not the stored CURRENT_CHANNEL.
        environment = getChannelEnvironment(APK_CHANNEL)
        if (environmentPre != environment) {
            AppCacheManager.encode(KEY_ENVIRONMENT, environment)
            environmentChanged = true
        }

        // Runs last and does not depend on the channel results; its failures are only logged.
        readSystemPreinstallChannel(application);
    }

    fun logInfo() {
        TinyGameLog.debug(
            TAG, "initEnvironment, " +
                    "APK_CHANNEL=" + APK_CHANNEL + ", CURRENT_CHANNEL=" + CURRENT_CHANNEL + "," +
                    "environment:" + environmentString() + "," +
                    "systemPreinstallChannel:" + systemPreinstallChannel
        )
    }

    private fun environmentString(): String {
        return if (environment == ENVIRONMENT_TEST) "TEST" else "ONLINE"
    }

    /**
     * This may be the stored channel rather than the one in the APK.
     */
    fun getChannel(): String {
        return CURRENT_CHANNEL
    }

    val channel: String
        @JvmName("channelValue") get() = getChannel()

    private fun getChannelEnvironment(channel: String?): Int {
        // The match is exact and case-sensitive; null or any other value means online.
        return if ("TEST" == channel) ENVIRONMENT_TEST else ENVIRONMENT_ONLINE
    }
}
