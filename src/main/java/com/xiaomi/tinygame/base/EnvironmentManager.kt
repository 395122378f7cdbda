/*
 * Reads the install channel from the APK once per process and uses it to pick the test or online
 * backend. initEnvironment must run first. It tries the signature block, then the zip comment, and
 * falls back to CHANNEL_DEFAULT. The saved channel wins over the APK one for getChannel, but the
 * environment comes from the APK channel alone. Until initEnvironment runs, every getter answers
 * for online.
 */
package com.xiaomi.tinygame.base

import android.app.Application
import android.text.TextUtils
import android.util.Log
import c5.a_2 as Logger
import com.airbnb.lottie.parser.moshi.a_2 as ChannelStore
import com.mi.drariro.sdk.data.DrariRoIpConfig
import com.mi.drariro.sdk.data.ServerProfile
import com.tencent.vasdolly.common.V1SchemeUtil
import com.tencent.vasdolly.common.verify.ApkSignatureSchemeV2Verifier
import com.xiaomi.tinygame.base.mmkv.MMKVManager
import o3.b_2 as ApkIdReader
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays

object EnvironmentManager {
    /**
     * Becomes APK_CHANNEL when no channel can be read from the APK, and is then also saved as the
     * first channel.
     */
    private const val CHANNEL_DEFAULT = "meng_1438_264_android"
    private const val KEY_CHANNEL = "pref_channel"
    private const val KEY_ENVIRONMENT = "pref_env"
    private const val ENVIRONMENT_TEST = 1000
    private const val ENVIRONMENT_ONLINE = 2000
    /**
     * Empty until initEnvironment runs; it is the only input to the environment choice.
     */
    private var APK_CHANNEL = ""
    /**
     * A non-empty saved channel outranks APK_CHANNEL, so this keeps the first saved value even
     * when the APK channel differs.
     */
    private var CURRENT_CHANNEL = CHANNEL_DEFAULT
    private var environment = ENVIRONMENT_ONLINE
    private var environmentChanged = false //本地保存的环境和当前APK的环境是否不一致

    private const val TAG = "EnvironmentManager"

    val isTest: Boolean
        get() = environment == ENVIRONMENT_TEST

    val isOnline: Boolean
        get() = environment == ENVIRONMENT_ONLINE

    val drariRoIpConfig: DrariRoIpConfig
        get() {
            val drariRoIpConfig: DrariRoIpConfig
            if (isTest) {
                val mlServerProfiles = ArrayList<ServerProfile>(1)
                mlServerProfiles.add(
                    ServerProfile(
                        "203.0.113.10",
                        0
                    )
                )
                drariRoIpConfig = DrariRoIpConfig(
                    "link-test.example",
                    mlServerProfiles
                )
            } else {
                val mlServerProfiles = ArrayList<ServerProfile>(1)
                mlServerProfiles.add(
                    ServerProfile(
                        "203.0.113.11",
                        0
                    )
                )
                drariRoIpConfig = DrariRoIpConfig(
                    "link-prod.example",
                    mlServerProfiles
                )
            }
            return drariRoIpConfig
        }

    fun initEnvironment(application: Application) {
        //优先从V2签名块读取渠道，若无则从V1的Zip注释读取，结果缓存在ChannelStore.c
        if (ChannelStore.c == null) {
            var v1Channel: String? = null
            val sourceDir: String? = try {
                application.applicationInfo?.sourceDir
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            val apkFile = File(sourceDir!!)
            println("try to read channel info from apk : " + apkFile.absolutePath)
            var channel: String? = null
            if (apkFile.exists() && apkFile.isFile) {
                // An IOException or a missing signature block both give a null map, so channel
                // stays null and the zip comment path runs.
                val idValueMap: Map<Int, ByteBuffer>? = try {
                    ApkIdReader.a(ApkIdReader.b(apkFile))
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: ApkSignatureSchemeV2Verifier.SignatureNotFoundException) {
                    println("APK : " + apkFile.absolutePath + " not have apk signature block")
                    null
                }
                println("getByteBufferValueById , destApk " + apkFile.absolutePath + " IdValueMap = " + idValueMap)
                // 渠道信息在签名块中的ID
                val buffer = idValueMap?.get(-2012129793)
                println("getByteValueById , id = -2012129793 , value = " + buffer)
                // Copies only the bytes between position and limit, shifted by arrayOffset, so a
                // slice of a larger array yields just the value; for example, offset 4, position 0
                // and limit 6 copy indices 4 to 9.
                val bytes = if (buffer != null) {
                    Arrays.copyOfRange(
                        buffer.array(),
                        buffer.arrayOffset() + buffer.position(),
                        buffer.arrayOffset() + buffer.limit()
                    )
                } else {
                    null
                }
                // An empty value counts as absent, so it also falls through to the zip comment.
                channel = if (bytes != null && bytes.isNotEmpty()) String(bytes, Charsets.UTF_8) else null
            }
            Log.i("ChannelReaderUtil", "getChannelByV2 , channel = " + channel)
            if (channel == null) {
                val sourceDirV1: String? = try {
                    application.applicationInfo?.sourceDir
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val apkFileV1 = File(sourceDirV1!!)
                // Any exception leaves v1Channel null, so APK_CHANNEL becomes CHANNEL_DEFAULT.
                try {
                    v1Channel = V1SchemeUtil.a(apkFileV1)
                } catch (e: Exception) {
                    println("APK : " + apkFileV1.absolutePath + " not have channel info from Zip Comment")
                }
                Log.i("ChannelReaderUtil", "getChannelByV1 , channel = " + v1Channel)
                channel = v1Channel
            }
            ChannelStore.c = channel
        }
        APK_CHANNEL = ChannelStore.c ?: CHANNEL_DEFAULT
        val preferences = MMKVManager.getInstance().getMMKV()
        var channelSp = preferences?.g() ?: ""
        // On first run the APK channel is saved, so later launches report it even if the APK
        // channel changes.
        if (TextUtils.isEmpty(channelSp)) {
            CURRENT_CHANNEL = APK_CHANNEL
            preferences?.k(CURRENT_CHANNEL)
        } else {
            CURRENT_CHANNEL = channelSp
        }
        // A missing store reads as online, so in that case only a TEST APK sets the flag.
        val environmentSp = preferences?.d(KEY_ENVIRONMENT, ENVIRONMENT_ONLINE) ?: ENVIRONMENT_ONLINE
        environment = getChannelEnvironment(APK_CHANNEL)
        // For example, a TEST APK with nothing saved reads 2000, derives 1000, saves 1000 and sets
        // environmentChanged; the next launch reads 1000 and leaves the flag false.
        if (environmentSp != environment) {
            preferences?.l(KEY_ENVIRONMENT, environment)
            environmentChanged = true
        }
        Logger.b(
            TAG, "initEnvironment" +
                    ", APK_CHANNEL=" + APK_CHANNEL +
                    ", CURRENT_CHANNEL=" + CURRENT_CHANNEL +
                    ",environment:" + environmentString()
        )
    }

    private fun environmentString(): String {
        return if (isTest) "TEST" else "ONLINE"
    }

    /**
     * Only the exact, case-sensitive channel TEST selects test; every other channel, including the
     * default, is online.
     */
    private fun getChannelEnvironment(channel: String): Int {
        return if (channel == "TEST") ENVIRONMENT_TEST else ENVIRONMENT_ONLINE
    }

    fun getBaseUrl() : String{
        return if (isTest) "http://10.38.160.167:8340"
        else "https://backend-prod.example"
    }

    fun getBaseRealNameUrl() : String{
        return  if (isTest) "http://verify-test.example/page.html"
        else "https://verify-prod.example/page.html"
    }

    val avatarUrl: String
        get() = if (isTest) "https://avatar-test.example/"
        else "https://avatar-prod.example/"

    val gameIconUrl: String
        get() = "https://icons.example/thumb"

    /**
     * Returns the saved channel, which can differ from APK_CHANNEL.
     */
    fun getChannel(): String {
        return CURRENT_CHANNEL
    }

    /**
     * Set only by initEnvironment in this process and never reset.
     */
    val isEnvironmentChanged : Boolean
        get() = environmentChanged
}
