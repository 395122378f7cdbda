/*
 * Holds the app's environment switch and builds environment-dependent URLs and timeouts from it.
 * `initEnvironment` sets `env` and `APK_CHANNEL`, from a stored plugin setting or from the APK
 * channel, and writes both choices to MMKV. The getters and URL builders read those two fields on
 * every call, so they should be used only after `initEnvironment` has run. `vipBugUrl` packs user
 * fields into JSON, which `encodeContent` encrypts with AES, Base64-encodes and URI-escapes into
 * one `extra` parameter. `onServerBase` lets a system property redirect some page URLs to another
 * host.
 */
package com.welbenia.common

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.service.AppModuleManager
import com.welbenia.common.utils.ResourceUtils
import com.tencent.mmkv.MMKV
import privacy.prefs.PrivacyPolicyApi
import me.Logger2

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

object Constants {
    /**
     * Stays STAGING until `initEnvironment` replaces it, so any earlier reads get staging URLs and
     * timeouts.
     */
    var env = RpcType.STAGING
    fun mobileProject(): Boolean {
        return TextUtils.equals(platform, PROJECT_MOBILE)
    }

    fun tvProject(): Boolean {
        return TextUtils.equals(platform, PROJECT_TV)
    }

    // 二维码扫描网页
    const val qRScanUrl = "https://portal.games.example/mobile?from=2&mode=tv&code="

    private const val PROJECT_MOBILE = "mobile"

    private const val PROJECT_TV = "tv"
    /**
     * Durations are in milliseconds: 600000 - 60000 = 540000 (9 minutes) here, and 600000 - 10000
     * = 590000 on the next line.
     */
    private const val NO_ACTION_DURATION_ONLINE = 10 * 60 * 1000 - 60 * 1000
    private const val KEEP_ALIVE_DURATION_ONLINE = 10 * 60 * 1000 - 10 * 1000
    private const val NO_ACTION_DURATION_STAGING = 60 * 1000
    private const val KEEP_ALIVE_DURATION_STAGING = 110 * 1000
    private const val NO_ACTION_DURATION_VIP_ONLINE = 28 * 60 * 1000
    private const val NO_ACTION_DURATION_VIP_STAGING = 4 * 60 * 1000
    /**
     * A `const` set to `PROJECT_MOBILE`, so `mobileProject()` always returns true and
     * `tvProject()` always returns false.
     */
    const val platform = PROJECT_MOBILE
    private const val CHANNEL_DEFAULT = "DEFAULT" // 外发渠道

    /**
     * Empty until `initEnvironment` runs, so `isTestChannel()` returns false before then.
     */
    var APK_CHANNEL = ""
    /**
     * Every branch ends with "&", so `vipBugUrl` appends no separator when it falls back to this
     * prefix.
     */
    private val vipBuyUrlPrefix: String
        private get() = when (env) {
            RpcType.ONLINE -> "migamecenter://openurl/https://static.games.example/game/zennoRio2/cloudMember/html/production/index.html?hideTitleBar=1&refresh=true&"
            RpcType.PREVIEW -> "migamecenter://openurl/https://static.games.example/game/zennoRio2/cloudMember/html/preview/index.html?hideTitleBar=1&refresh=true&"
            else -> "migamecenter://openurl/https://staging.games.example/feature-a/cloudMember/?hideTitleBar=1&refresh=true&"
        }

    // The setting tinygame.server.base points it at that server (onServerBase), as it does realNameUrl.
    val customUrl: String
        get() {
            // The choice depends on `APK_CHANNEL` through `isTestChannel()`, not on `env`. Before
            // initialisation this picks the release resource, even though `env` is still STAGING.
            return onServerBase(if (!isTestChannel()) {
                ResourceUtils.getResString(R.string.base_custom_url)
            } else {
                ResourceUtils.getResString(R.string.base_custom_url_dev)
            })
        }

    private const val URL_REAL_NAME_ONLINE_TV =
        "https://static.games.example/game/newAct/bj-realname-land/index.html?hideTitleBar=1&refresh=true&uuid=%s&token=%s&from_platform=tv&gameId=%s"
    private const val URL_REAL_NAME_STAGING_TV =
        "http://dev.games.example/feature-a/bj-realname-land/index.html?hideTitleBar=1&refresh=true&uuid=%s&token=%s&from_platform=tv&gameId=%s"
    private const val URL_REAL_NAME_ONLINE =
        "https://static.games.example/game/newAct/bj-realname-land/index.html?hideTitleBar=1&refresh=true&from_platform=mobile"
    private const val URL_REAL_NAME_STAGING =
        "http://dev.games.example/feature-a/bj-realname-land/index.html?hideTitleBar=1&refresh=true&from_platform=mobile"
    /**
     * `encodeContent` uses these bytes as the AES key and throws unless they are exactly 16 bytes
     * long.
     */
    val dd = "YOUR_AES_KEY_16B" // aes加密key

    @JvmStatic
    fun downLoadUrl(hashMap: Map<String, String?>): String {
        val downLoadUrlStr: String
        val pathSb = StringBuilder()
        when (env) {
            RpcType.ONLINE -> pathSb.append("https://static.games.example/game/actv3/scanDownload/html/production/index.html?")
            // PREVIEW uses the same page as ONLINE; only STAGING gets the staging host.
            RpcType.PREVIEW -> pathSb.append("https://static.games.example/game/actv3/scanDownload/html/production/index.html?")
            else -> pathSb.append("http://staging.games.example/feature-b/scanDownload?")
        }
        // Values are appended without URL-encoding, and a null value is written as the text
        // "null". For example, {a=1, b=null} gives "...?a=1&b=null&" before trimming.
        for ((key, value) in hashMap) {
            pathSb.append(key).append("=").append(value).append("&")
        }
        var tempUrlStr = pathSb.toString()
        // Drops the trailing "&" left by the loop. With an empty map the URL simply ends in "?".
        if (tempUrlStr[tempUrlStr.length - 1] == '&') {
            tempUrlStr = pathSb.substring(0, tempUrlStr.length - 1)
        }
        downLoadUrlStr = tempUrlStr
        Logger2.d("downLoadUrlStr= $downLoadUrlStr")
        return downLoadUrlStr
    }

    val realNameUrl: String
        get() = onServerBase(if (tvProject()) {
            // The TV templates contain three %s slots (uuid, token, gameId) that the caller must
            // fill with `String.format`; the mobile templates have none. Only ONLINE gets the
            // online page, so PREVIEW uses staging here.
            if (env == RpcType.ONLINE) URL_REAL_NAME_ONLINE_TV else URL_REAL_NAME_STAGING_TV
        } else {
            if (env == RpcType.ONLINE) URL_REAL_NAME_ONLINE else URL_REAL_NAME_STAGING
        })

    // The setting tinygame.server.base (for example http://127.0.0.1:8090) points the url at that
    // server, keeping the page's path and query.
    private fun onServerBase(url: String): String =
        System.getProperty("tinygame.server.base")?.trimEnd('/')?.plus(url.substring(url.indexOf('/', "https://".length))) ?: url

    /**
     * Turns `content` into AES-encrypted, Base64 (NO_WRAP), URI-escaped text. Any failure is
     * rethrown as one Exception that wraps the cause.
     */
    private fun encodeContent(content: String): String {
        var encryptedContentArr = content.toByteArray()
        try {
            val aesKey: ByteArray = dd.toByteArray()

            // 生成AES密钥
            if (aesKey == null) {
                System.out.print("Key为空null")
                throw Exception("Key为空null")
            }

            // AES-128 needs a 16-byte key. Any other length is caught below and rethrown as the
            // generic encryption error.
            if (aesKey.size != 16) {
                throw Exception("Key长度不是16位")
            }
            val key = SecretKeySpec(aesKey, "AES")
            // 生成Cipher实例
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // 加密数据
            encryptedContentArr = cipher.doFinal(encryptedContentArr)
        } catch (e: Exception) {
            throw Exception("AES加密错误", e)
        }
        Logger2.verbose("encrypt: " + String(encryptedContentArr))

        // 输出base64结果
        val extraContent: String =
            Base64.encodeToString(encryptedContentArr, Base64.NO_WRAP)
        Logger2.verbose("extraContent: $extraContent")
        // Escapes the Base64 characters '+', '/' and '=' so the text can sit inside a query
        // parameter.
        return Uri.encode(extraContent)
    }

    /**
     * 计算vip购买url
     */
    @JvmStatic
    fun vipBugUrl(
        vipBuyUrlPrefix: String,
        memberSource: String,
        gameId: String,
        appId: String,
        fuid: Long,
        mid: String,
        serviceToken: String,
        cloudChannel: String = ""
    ): String {
        // An empty `vipBuyUrlPrefix` argument falls back to the environment's default prefix.
        Logger2.d("vipBuyUrlPrefix $vipBuyUrlPrefix")
        val prefix =
            if (TextUtils.isEmpty(vipBuyUrlPrefix)) this.vipBuyUrlPrefix else vipBuyUrlPrefix
        val formatPrefix = prefix.trim()
        val pathSb = StringBuilder(formatPrefix)
        if (!formatPrefix.contains("?")) {
            pathSb.append("?")
        } else {
            if (!formatPrefix.endsWith("&")) {
                pathSb.append("&")
            }
        }
        //要加密的内容
        val extraContentSb = JSONObject()
        extraContentSb.put("isPad", PrivacyPolicyApi.isPad())
        extraContentSb.put("yunwanmembersource", memberSource)
        extraContentSb.put("gameId", gameId)
        // The token is URI-encoded before it enters the JSON, so it is escaped inside the payload
        // and escaped again with the whole `extra` value.
        extraContentSb.put("serviceToken", Uri.encode(serviceToken))
        extraContentSb.put("fuid", fuid)
        extraContentSb.put("appId", appId)
        extraContentSb.put("mid", mid)
        extraContentSb.put("cloudChannel", cloudChannel)
        val content = extraContentSb.toString()
        val encodeContent = encodeContent(content)
        val finalUrl: String
        // Builds without ONLINE (STAGING and PREVIEW) add "&debug=1". `cloudChannel` goes both
        // inside the encrypted payload and as a plain parameter.
        if (env != RpcType.ONLINE) {
            finalUrl =
                pathSb.append("extra=$encodeContent").append("&debug=1")
                    .append("&cloudChannel=$cloudChannel").toString()
        } else {
            finalUrl = pathSb.append("extra=$encodeContent").append("&cloudChannel=$cloudChannel")
                .toString()
        }
        return finalUrl;
    }

    @JvmStatic
    fun getAvatarUrl(fUid: Long?, headImgTs: String): String {
        val url = StringBuilder()
        url.append("https://pic.games.example/").append(fUid ?: 0L).append("_").append(headImgTs)
            .append("@base@tag=imgScale&r=1&q=80&F=webp&w=200")
        Logger2.d("AvatarUrl:$url")
        return url.toString()
    }

    // 允许保持连接的最大时长
    fun getKeepAliveDuration(): Int {
        // Unlike `realNameUrl`, PREVIEW counts as online here: 590000 ms versus 110000 ms for
        // staging.
        return if (env == RpcType.ONLINE || env == RpcType.PREVIEW) {
            KEEP_ALIVE_DURATION_ONLINE
        } else {
            KEEP_ALIVE_DURATION_STAGING
        }
    }

    // 允许手柄无操作的最大时长
    val noActionDuration: Int
        get() = if (env == RpcType.ONLINE || env == RpcType.PREVIEW) {
            NO_ACTION_DURATION_ONLINE
        } else {
            NO_ACTION_DURATION_STAGING
        }
    /**
     * The VIP limit is 28 minutes (1680000 ms) for ONLINE and PREVIEW, and 4 minutes (240000 ms)
     * otherwise.
     */
    val noActionDurationVip: Int
        get() = if (env == RpcType.ONLINE || env == RpcType.PREVIEW) {
            NO_ACTION_DURATION_VIP_ONLINE
        } else {
            NO_ACTION_DURATION_VIP_STAGING
        }

    /**
     * Must run before the other members are read. Both branches persist `env.name` and `platform`
     * under "cloud_env" and "cloud_platform".
     */
    fun initEnvironment(application: Application, isPlugin: Boolean = false) {
        Logger2.d("initEnvironment")
        if (isPlugin) {
            Logger2.d("插件版环境初始化")
            val mmkv: MMKV?
            mmkv = PMMKV.getInstance().mmkv
            // A missing MMKV instance or missing key both give "ONLINE".
            val environment = mmkv?.decodeString("cloud_plugin_env", "ONLINE") ?: "ONLINE"

            // Any value other than "STAGING" or "PREVIEW" maps to ONLINE.
            env = if (environment == "STAGING") {
                RpcType.STAGING
            } else if (environment == "PREVIEW") {
                RpcType.PREVIEW
            } else {
                RpcType.ONLINE
            }
            PMMKV.getInstance().mmkv?.encode("cloud_env", env.name)
            PMMKV.getInstance().mmkv?.encode("cloud_platform", platform)
            // Storing the raw setting keeps `isTestChannel()` consistent with the `env` just
            // chosen.
            APK_CHANNEL = environment
            Logger2.d("env:$env, APK_CHANNEL:$environment")
        } else {
            Logger2.d("Release")
            val channelReaderModule = AppModuleManager.INSTANCE.getChannelReaderModule()
            val channel = channelReaderModule?.getChannel(application.getApplicationContext())
            Logger2.d("get channel :$channel")

            // A missing channel reader or a null channel gives "DEFAULT", which maps to ONLINE
            // below.
            APK_CHANNEL = channel ?: CHANNEL_DEFAULT
            Logger2.d("initEnvironment, APK_CHANNEL = $APK_CHANNEL")
            env = if (APK_CHANNEL == "STAGING") {
                RpcType.STAGING
            } else if (APK_CHANNEL == "PREVIEW") {
                RpcType.PREVIEW
            } else {
                RpcType.ONLINE
            }
            PMMKV.getInstance().mmkv?.encode("cloud_env", env.name)
            PMMKV.getInstance().mmkv?.encode("cloud_platform", platform)
        }
    }

    fun isTestChannel(): Boolean {
        return APK_CHANNEL == "STAGING" || APK_CHANNEL == "PREVIEW"
    }

    private const val URL_APPROPRIATE_AGE_ONLINE =
        "https://static.games.example/game/newAct/AgeAppropriateTips/index.html"

    private const val URL_APPROPRIATE_AGE_STAGING =
        "http://dev.games.example/feature-c/AgeAppropriateTips/index.html"

    const val RECORD_NUMBER_URL: String = "https://beian.miit.gov.cn"
    fun getAppropriateAgeUrl(): String {
        // Only ONLINE gets the online page; PREVIEW and STAGING both use the staging one.
        return if (env == RpcType.ONLINE) URL_APPROPRIATE_AGE_ONLINE else URL_APPROPRIATE_AGE_STAGING
    }
}
