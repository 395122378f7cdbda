/*
 * Builds the encrypted launch extra for cloud games, opens the login or game screens, and keeps
 * login state in MMKV. One cached SchemeQueryBean holds the gameId and channel. setQueryParams
 * sets it, or it is reloaded from MMKV on first use. generateExtra packs those values into JSON,
 * AES-encrypts it, and Base64- and URI-encodes the result. updateCurLoginAccount saves the current
 * account, passes it to DrariroAccount, and moves it to the front of the OldAccountsUtils list,
 * which toLogin checks to choose a screen.
 */
package com.cloud.business.net.login

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.R
import com.cloud.router.mobile.SchemeGameBean
import com.cloud.router.mobile.SchemeQueryBean
import com.cloud.router.tv.TvNavigator
import com.zennorio.xianjian.mi.bean.CheckQRCodeBean
import com.zennorio.xianjian.mi.bean.OldAccountBean
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.utils.ResourceUtils
import me.Logger2 as Logger
import app.netmonitor2.ApiMonitorManager
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 登录工具类
 */
object LoginUtil {

    /**
     * The MMKV key for the whole SchemeQueryBean, channel included, not just the id.
     */
    private const val GAME_ID = "gameId"
    private const val CUR_LOGIN_ACCOUNT = "curLoginAccount"

    /**
     * 操作登录方式
     */
    const val LOGIN_WAY = "LOGIN_WAY"

    /**
     * Null means not loaded yet. getChannel and getGameId then read it from MMKV, and it stays
     * null if nothing was ever saved.
     */
    private var schemeQueryBean: SchemeQueryBean? = null

    /**
     * 生成 云游戏登录 extra
     */
    fun generateExtra(gameId: String): String {
        // Changes the cached bean only, and only when one is cached. The new gameId is not written
        // back to MMKV.
        schemeQueryBean?.gameId = gameId
        // 登录方获取登录玩家的信息+
        val loginExtra = getLoginExtraData(gameId, getChannel()).toString()
        // base64
        val base64Extra = Base64.encode(encrypt(loginExtra.toByteArray(), CLOUD_GAME_AES_KEY.toByteArray()), Base64.NO_WRAP)
        // Base64 with NO_WRAP gives a single line. Uri.encode then escapes characters such as '+',
        // '/' and '='.
        val base64 = String(base64Extra)
        Logger.debug("Demo base64 $base64")
        return Uri.encode(base64)
    }

    fun launchGame(gameId: String) {
        val extras = Bundle().apply {
            putString("extra", generateExtra(gameId))
        }
        TvNavigator.startRouterActivity(extras)
    }


    fun buyVip(memberSource: String) {
        ToastUtils.showShort(ResourceUtils.getResString(R.string.buy_vip_tip))
    }

    /**
     * Must be exactly 16 bytes, or encrypt returns null.
     */
    const val CLOUD_GAME_AES_KEY = "YOUR_AES_KEY_16B"
    private fun getLoginExtraData(gameId: String, channel: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject["gameId"] = gameId
        jsonObject["channel"] = channel
        return jsonObject
    }

    /**
     * Returns "" when no bean is stored or its channel is null.
     */
    private fun getChannel(): String {
        if (schemeQueryBean == null) {
            schemeQueryBean = PMMKV.getInstance().mmkv?.decodeParcelable(
                GAME_ID, SchemeQueryBean::class.java, null
            )
        }
        return schemeQueryBean?.channel ?: ""
    }

    fun getGameId(): String {
        if (schemeQueryBean == null) {
            Logger.debug("内存中gameId为空 重新获取")
            schemeQueryBean = PMMKV.getInstance().mmkv?.decodeParcelable(
                GAME_ID, SchemeQueryBean::class.java, null
            )
            Logger.debug("从MMKV获取后的gameId $schemeQueryBean")
        }
        return schemeQueryBean?.gameId ?: ""
    }

    /**
     * Uses AES/ECB/PKCS5Padding, so the output length is the input rounded up to the next multiple
     * of 16. A 20-byte input gives 32 bytes, and a 16-byte input also gives 32. Returns null for a
     * null or non-16-byte key, or on any exception, which is only logged at debug level to each
     * tree.
     */
    private fun encrypt(sSrc: ByteArray, sKey: ByteArray?): ByteArray? {
        try {
            if (sKey == null) {
                Logger.error("Key为空null")
                return null
            }
            if (sKey.size != 16) {
                Logger.error("Key长度不是16位")
                return null
            }
            val raw = SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, raw)
            return cipher.doFinal(sSrc)
        } catch (e: Exception) {
            for (tree in Logger.trees) {
                tree.debug(e.toString())
            }
        }
        return null
    }


    /**
     * Memory and MMKV are updated together, so later lookups and later process starts see the same
     * bean.
     */
    fun setQueryParams(queryBean: SchemeQueryBean) {
        this.schemeQueryBean = queryBean
        PMMKV.getInstance().mmkv?.encode(GAME_ID, queryBean)
    }

    /**
     * 保存登录状态
     */
    private fun saveDrariRoAccountInfo(it: CheckQRCodeBean?) {
        if (it != null) {
            // Only uid, mid and serviceToken are passed on. A null account leaves DrariroAccount
            // and the monitor user id unchanged.
            val schemeBean = SchemeGameBean(it.uid, it.mid, it.serviceToken)
            ApiMonitorManager.getInstance().userId = it.uid.toString()
            DrariroAccount.parse(schemeBean)
        }
    }

    fun getCurLoginAccount(): CheckQRCodeBean? {
        return PMMKV.getInstance().mmkv?.decodeParcelable(
            CUR_LOGIN_ACCOUNT, CheckQRCodeBean::class.java, null
        )
    }

    fun toLogin(uriPath: Uri?, strPath: String?, bundle: Bundle?, mustLogin: Boolean){
        // Any saved old account opens the account picker, which also gets mustLogin. Otherwise
        // mustLogin is dropped and system login opens.
        if(OldAccountsUtils.hasOldAccounts()){
            TvNavigator.startOldAccountActivity(uriPath, strPath, bundle, mustLogin)
        } else {
            toTvLogin(uriPath, strPath, bundle)
        }
    }

    fun toTvLogin(uriPath: Uri?, strPath: String?, bundle: Bundle?) {
        TvNavigator.startMiSystemLogin(uriPath, strPath, bundle)
    }

    /**
     * 扫码登录
     */
    fun toQRLogin(uriPath: Uri?, strPath: String?, showSystemLogin: Boolean = false, bundle: Bundle? = null) {
        // The caller's bundle is changed in place, and its "extra" and "showSystemLogin" entries
        // are overwritten.
        val realExtra = bundle ?: Bundle()
        Logger.debug("gameId= ${getGameId()}")
        // extra 登录到相关游戏界面
        realExtra.putString("extra", generateExtra(getGameId()))
        realExtra.putBoolean("showSystemLogin", showSystemLogin)
        TvNavigator.startLoginActivity(realExtra, uriPath, strPath)
    }

    fun deleteCurLoginAccount() {
        PMMKV.getInstance().mmkv?.removeValueForKey(CUR_LOGIN_ACCOUNT)
    }

    fun updateCurLoginAccount(checkQRCodeBean: CheckQRCodeBean?, loginFrom: Int = 0){
        if(checkQRCodeBean != null){
            checkQRCodeBean.lastLoginTime = System.currentTimeMillis()
        }
        PMMKV.getInstance().mmkv?.encode(CUR_LOGIN_ACCOUNT, checkQRCodeBean)
        saveDrariRoAccountInfo(checkQRCodeBean)
        // 同步到唯一的快捷登录列表
        if(checkQRCodeBean != null){
            // addOldAccount drops the entry with the same uid and inserts this one at index 0, so
            // the latest login comes first.
            OldAccountsUtils.addOldAccount(OldAccountBean(checkQRCodeBean.uid,checkQRCodeBean.mid,checkQRCodeBean.serviceToken,checkQRCodeBean.avatar,checkQRCodeBean.nickName,checkQRCodeBean.autoLogin, loginFrom, checkQRCodeBean.loginWay))
        }
        // Stores -1 when the account is null or has no loginWay.
        PMMKV.getInstance().mmkv?.encode(LOGIN_WAY, checkQRCodeBean?.loginWay ?: -1)
    }
}
