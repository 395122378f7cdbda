/*
 * Builds the encrypted extra string handed to the cloud game plugin at launch. generateExtra
 * collects GameParams into a JSON object through getLoginExtraData and encrypts the JSON's UTF-8
 * bytes with AES using SECRET_KEY. It then Base64-encodes the cipher bytes without line breaks and
 * URI-encodes the result so it can go into a URI. The class keeps no state beyond its companion
 * constants, so any instance gives the same kind of output.
 */
package com.cloud.mobilecloud.util

import android.net.Uri
import android.util.Base64
import com.cloud.mobilecloud.manager.GameParams
import me.Logger2
import org.json.JSONObject
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class CgPluginUtils {
    companion object {
        // the same key the receiving side (GameStartSchemeActivity) decrypts with
        val SECRET_KEY = com.welbenia.common.Constants.dd

        const val TAG = "CgPluginUtils"
    }

    /**
     * Returns null instead of throwing when the key is null, when it is not exactly 16 bytes
     * (AES-128), or when the cipher fails. PKCS5 padding rounds the input up to a multiple of 16
     * bytes, so 40 bytes of JSON become 48.
     */
    private fun encrypt(sSrc: ByteArray, sKey: ByteArray?): ByteArray? {
        if (sKey == null) {
            return null
        }
        if (sKey.size != 16) {
            return null
        }
        return try {
            val raw = SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, raw)
            cipher.doFinal(sSrc)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Flattens GameParams into the JSON the plugin reads: identity and session fields at the top
     * level, launch context under dataInfo and shortcut options under gameCenterShortCutInfo. A
     * put with a null value removes the key, so null fields are simply absent.
     */
    private fun getLoginExtraData(gameParams: GameParams): JSONObject {
        val dataJson = JSONObject()
        dataJson.put("gameId", gameParams.gameId)
        dataJson.put("pkgName", gameParams.packageName)
        dataJson.put("fUid", gameParams.fUid)
        dataJson.put("mid", gameParams.mid)
        dataJson.put("serviceToken", gameParams.serviceToken)
        dataJson.put("fromApp", gameParams.fromApp)
        dataJson.put("channel", gameParams.channel)
        dataJson.put("timestamp", System.currentTimeMillis())

        dataJson.put("nickName", gameParams.nickname)
        dataJson.put("headImgTs", gameParams.headImgTs)


        // These are the defaults when extraInfo is null: startType 1, empty fromPageName and
        // sourceCid, and versionCode -1. Null fields inside extraInfo fall back to the same
        // defaults, except appId and globalId, which stay null.
        var startType = 1
        var fromPageName = ""
        var appId: String? = ""
        var globalId: String? = ""
        var versionCode = -1
        var sourceCid = ""
        if (gameParams.extraInfo != null) {
            startType = gameParams.extraInfo?.startType ?: 1
            fromPageName = gameParams.extraInfo?.fromPageName ?: ""
            appId = gameParams.extraInfo?.appId
            globalId = gameParams.extraInfo?.globalId
            versionCode = gameParams.extraInfo?.versionCode ?: -1
            sourceCid = gameParams.extraInfo?.sourceCid ?: ""
        }
        // appId goes at the top level, unlike the other extraInfo values, which go under dataInfo.
        dataJson.put("appId", appId)

        val dataInfoJson = JSONObject()
        dataInfoJson.put("showNetDialog", gameParams.isShowNetWarn)
        dataInfoJson.put("startType", startType)
        dataInfoJson.put("fromPageName", fromPageName)
        dataInfoJson.put("globalId", globalId)
        dataInfoJson.put("versionCode", versionCode)
        dataInfoJson.put("sourceCid", sourceCid)

        dataJson.put("dataInfo", dataInfoJson)

        val shortCutInfoJson = JSONObject()
        // When gameCenterShortCutInfo is null every put here receives null, so the nested object
        // stays empty but is still attached.
        shortCutInfoJson.put("shortCutSuccessTip", gameParams.gameCenterShortCutInfo?.shortCutSuccessTip)
        shortCutInfoJson.put("desktopStart", gameParams.gameCenterShortCutInfo?.desktopStart)
        shortCutInfoJson.put("autoDesktop", gameParams.gameCenterShortCutInfo?.autoDesktop)
        shortCutInfoJson.put("autoDesktopSpecificArea", gameParams.gameCenterShortCutInfo?.autoDesktopSpecificArea)
        shortCutInfoJson.put("autoDesktopSpecificAreaStart", gameParams.gameCenterShortCutInfo?.autoDesktopSpecificAreaStart)
        shortCutInfoJson.put("desktopIcon", gameParams.gameCenterShortCutInfo?.desktopIcon)

        dataJson.put("gameCenterShortCutInfo", shortCutInfoJson)
        return dataJson
    }

    fun generateExtra(gameParams: GameParams): String {
        val originData = getLoginExtraData(gameParams).toString()
        Logger2.tag(TAG)
        // only the length is logged, the data carries the service token
        Logger2.log("generateExtra origindata length ${originData.length}")
        // The JSON is encoded as UTF-8, so a non-ASCII nickName keeps its characters. The key
        // string's UTF-8 bytes must come to exactly 16, or encrypt yields null.
        val data = originData.toByteArray(Charsets.UTF_8)
        val key = SECRET_KEY.toByteArray(Charsets.UTF_8)
        val result = encrypt(data, key)
        val base64 = String(Base64.encode(result, Base64.NO_WRAP), Charsets.UTF_8)
        Logger2.tag(TAG)
        Logger2.log("generateExtra base64 length ${base64.length}")
        // Uri.encode escapes the '+', '/' and '=' characters that standard Base64 output can
        // contain.
        val ret = Uri.encode(base64)
        return ret
    }
}
