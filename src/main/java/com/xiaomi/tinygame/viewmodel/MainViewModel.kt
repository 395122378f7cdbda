/*
 * Runs the home screen's startup checks. Most public methods start one background job, either an
 * RxJava chain on the io scheduler or, for auto login, a thread-pool task. Each posts its success
 * or error to one of the five StateLiveData fields the UI observes. Shared state lives outside the
 * class in AppCacheManager: the cached shade-word bytes, the auto-login try flag and the config
 * values written by getSystemConfig. Only one call order matters: canTryAutoLogin reads true until
 * autoMiuiLogin has stored false.
 */
package com.xiaomi.tinygame.viewmodel

import android.app.Application
import android.text.TextUtils
import app.log.TinyGameLog
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.mi.network.exception.NetResponseException
import com.miui.privacypolicy.NetUtils
import com.miui.webkit_api.ValueCallback
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.StateLiveData
import com.xiaomi.tinygame.base.upgrade.EncryptJsonFunction
import com.xiaomi.tinygame.base.upgrade.UpgradeInfo
import com.xiaomi.tinygame.base.upgrade.UpgradeManager
import com.xiaomi.tinygame.base.upgrade.UpgradeRequestFunction
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.hotfix.HotfixManager
import com.xiaomi.tinygame.login.utils.AccountInfoFetchTask
import com.xiaomi.tinygame.net.entities.ShortcutItem
import com.xiaomi.tinygame.net.entities.TinyAccountInfo
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S
import com.xiaomi.tinygame.proto.page.c2s.PageC2S
import com.xiaomi.tinygame.proto.search.Search
import db.AppDatabaseManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Locale
import org.json.JSONObject
import privacy.prefs.PrivacyPolicyApi

class MainViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "MainViewModel"

        /** The upgrade check's request (the home's check, and the cloud plug-in's through AppSelfUpdate). */
        @JvmStatic
        fun upgradeRequest(): JSONObject {
            // Every field is a fixed literal except ua, la, co, fuid and oaid, which are read at
            // call time from UpgradeManager, the default locale, the account cache and
            // DeviceInfo2. versionCode and fuid are sent as strings, not numbers.
            val `object` = JSONObject()
            try {
                `object`.put("msgType", "WlClientVersionUpdateService")
                `object`.put("imei", "")
                `object`.put("bid", "914")
                `object`.put("cid", "default")
                `object`.put("vn", "1.7.1")
                `object`.put("ua", UpgradeManager.getPhoneUa())
                `object`.put("la", Locale.getDefault().language)
                `object`.put("co", Locale.getDefault().country)
                `object`.put("versionCode", 107001.toString())
                `object`.put("fuid", AccountCacheManager.getUserId().toString())
                `object`.put("oaid", DeviceInfo2.getOaid())
                `object`.put("upgradeMethod", "1")
            } catch (e: Exception) {
                // If a getter throws, the fields put before it stay and later ones are missing;
                // the caller still receives and sends this partly filled object.
                TinyGameLog.debugWithThrowable("UpgradeManager", "createRequestJsonObject error", e)
            }
            return `object`
        }

        private const val KEY_HOME_KEYWORD_CACHE = "key_home_keyword_data"
        /**
         * Read by canTryAutoLogin with a default of true, so it reads true until autoMiuiLogin has
         * stored false.
         */
        private const val KEY_CAN_TRY_AUTO_LOGIN = "key_can_try_auto_login"
    }

    /**
     * Holds either the fresh shade-word response or, after a network failure, the last cached one.
     */
    val keywordLiveData = StateLiveData<Search.ShadeWordRsp>()
    /**
     * Holds only a non-empty zh_CN title taken from the privacy-update response.
     */
    val ctaUpdateLiveData = StateLiveData<String>()
    /**
     * Holds the server's auto-login switch, or the stored switch when the config request fails.
     */
    val autoLoginConfigLiveData = StateLiveData<Boolean>()
    val upgradeLiveData = StateLiveData<UpgradeInfo>()
    val shortcutLiveData = StateLiveData<List<ShortcutItem>>()

    /**
     * Starts the account fetch task on the CPU pool only when no user is logged in and the device
     * check passes. Otherwise the callback gets null at once, and a null callback is allowed. If
     * scheduling throws, the callback also gets null and the flag is not cleared.
     */
    fun autoMiuiLogin(callback: ValueCallback<TinyAccountInfo?>?) {
        try {
            if (!AccountCacheManager.hasLogin() && DeviceInfo2.isMiui()) {
                ThreadUtils.executeByCpu(
                    AccountInfoFetchTask(callback)
                )
            } else {
                if (callback != null) {
                    callback.onReceiveValue(null)
                }
            }
            // Runs right after the task is scheduled, not after it finishes, so the flag is
            // cleared whether or not the fetch later succeeds.
            AppCacheManager.encode(KEY_CAN_TRY_AUTO_LOGIN, false)
        } catch (e: Throwable) {
            if (callback != null) {
                callback.onReceiveValue(null)
            }
        }
    }

    /**
     * 检测cta更新
     */
    fun checkCtaUpdate() {
        // The dummy value only starts the chain, so the privacy request runs inside map on the io
        // scheduler. The privacy API asserts that it is not on the main thread.
        addDisposable(Observable.just("")
            .map {
                // The class lookup works as a platform probe. When the class is absent, the chain
                // emits an empty string and the subscriber returns without posting.
                val buildClzz: Class<*>? = try {
                    Class.forName("miui.os.Build")
                } catch (e: Throwable) {
                    TinyGameLog.error(TAG, "checkCtaUpdate error:$e")
                    null
                }
                if (buildClzz == null) {
                    ""
                } else {
                    TinyGameLog.debug(TAG, "miui build:" + buildClzz.simpleName)
                    val application: Application = Utils.getApp()
                    val privacyName: String = CtaUtils.PRIVACY_NAME
                    val userId = AccountCacheManager.getUserId().toString()
                    // privacy update requests are serialized and must not run on the main thread
                    synchronized(PrivacyPolicyApi::class.java) {
                        PrivacyPolicyApi.assertNotMainThread("can not request privacy update in main thread!")
                        if (NetUtils.b) {
                            "-4".toString()
                        } else {
                            // A null response here becomes an empty string through the elvis after
                            // the block, because map may not emit null in RxJava 3.
                            PrivacyPolicyApi.requestPrivacyUpdate(application, privacyName, userId)
                        }
                    } ?: ""
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                TinyGameLog.debug(TAG, "checkCtaUpdate result : $it")
                if (TextUtils.isEmpty(it)) {
                    return@subscribe
                }
                try {
                    // For example, {"translation":{"zh_CN":"X"}} posts X. A missing key or an
                    // empty title posts nothing. Text that is not a JSON object, such as "-4",
                    // throws and is only logged.
                    val translation = JSONObject(it).optJSONObject("translation")
                    val title = translation?.optString("zh_CN", "") ?: ""
                    if (title.isNotEmpty()) {
                        ctaUpdateLiveData.postSuccess(title)
                    }
                } catch (parseError: Throwable) {
                    TinyGameLog.debug(TAG, "checkCtaUpdate parse json error:$parseError")
                }
            }, {
                TinyGameLog.debug(TAG, "checkCtaUpdate error:$it")
            })
        )
    }

    /**
     * The request is built, encrypted by EncryptJsonFunction, then sent through
     * UpgradeRequestFunction, whose emitted UpgradeInfo is posted. An error posts only the
     * throwable's message, which can be null.
     */
    fun checkUpgrade() {
        val upgradeUrl = UpgradeManager.UPGRADE_URL
        val `object` = upgradeRequest()
        addDisposable(Observable.just(`object`)
            .map(EncryptJsonFunction())
            .flatMap(UpgradeRequestFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                TinyGameLog.debug(TAG, "check upgrade result:$it")
                upgradeLiveData.postSuccess(it)
            }, {
                TinyGameLog.debug(TAG, "check upgrade error：$it")
                upgradeLiveData.postError(it.message)
            })
        )
    }

    /**
     * Asks for 20 shade words. On success the response is posted and then stored as protobuf
     * bytes. On failure the stored bytes are parsed and posted instead, so the UI keeps the
     * previous list. An error is posted only when no cache exists or it cannot be parsed.
     */
    fun getKeywordList() {
        ApiService.getShadeWords(20)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object :SimpleLinkObserver<Search.ShadeWordRsp>(this){
                    override fun onFailure(e: NetResponseException) {
                        val dataBytes = AppCacheManager.decodeBytes(KEY_HOME_KEYWORD_CACHE)
                        if (dataBytes == null) keywordLiveData.postError(e.message)
                        else {
                            try {
                                val shadeWordRsp = Search.ShadeWordRsp.parseFrom(dataBytes)
                                if (shadeWordRsp != null) keywordLiveData.postSuccess(shadeWordRsp)
                                else keywordLiveData.postError(e.message)
                            } catch (ipe: Throwable) {
                                // A corrupt cache entry reports the original network error, not
                                // the parse error.
                                keywordLiveData.postError(e.message)
                            }
                        }
                    }

                    override fun onSuccess(result: Search.ShadeWordRsp) {
                        // The cache is written after posting, and the next failed request reads
                        // exactly these bytes back.
                        keywordLiveData.postSuccess(result)
                        // cache
                        AppCacheManager.encode(KEY_HOME_KEYWORD_CACHE, result.toByteArray())
                    }
                })
    }

    /**
     * Reads up to 10 recent game ids from the local database and sends them to fetch shortcut
     * menus. It then downloads each menu icon and builds a ShortcutItem from the menu entry and
     * its local file.
     */
    fun getShortcutList() {
        Observable.create(ObservableOnSubscribe<List<Long>> {
            val ids: List<Long> = try {
                // A database error falls back to an empty id list, so the menu request is still
                // made.
                AppDatabaseManager.getDatabase().getRecentGameDao().getRecentIds(10)
            } catch (e: Throwable) {
                emptyList()
            }
            // Emits the id list once, and flatMap turns it into the single menu request.
            it.onNext(ids)
        }).flatMap {
            ApiService.getShortcutMenus(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<PageC2S.GetShortcutMenuRsp>(this) {
                override fun onSuccess(result: PageC2S.GetShortcutMenuRsp) {
                    if (result.hasMenuList()) {
                        val menuList = result.menuList.menuListList
                        TinyGameLog.debug(TAG, "getShortcutList size:${menuList.size}")
                        val list = mutableListOf<ShortcutItem>()
                        // One failed icon fails the whole list: the items built so far are dropped
                        // and only the error is posted.
                        try {
                            menuList.forEach {
                                // submit().get() blocks this io thread until the file is ready, so
                                // icons download one at a time in menu order.
                                val imageFile: File = Glide.with(Utils.getApp())
                                        .download(it.icon)
                                        .submit()
                                        .get()
                                val item = ShortcutItem.from(it, imageFile)
                                list.add(item)
                            }
                        } catch (e: Throwable) {
                            TinyGameLog.debug(TAG, "getShortcutList icon error:$e")
                            shortcutLiveData.postError(e.message)
                            return
                        }
                        if (EnvironmentManager.isDebugEnabled()) {
                            TinyGameLog.debug(TAG, "getShortcutList data:$list")
                        }
                        shortcutLiveData.postSuccess(list)
                    } else {
                        TinyGameLog.debug(TAG, "getShortcutList empty:")
                        // A response without a menu list counts as success with an empty list, not
                        // as an error.
                        shortcutLiveData.postSuccess(emptyList())
                    }
                }

                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.debug(TAG, "getShortcutList error:code:${e.code},msg:${e.message}")
                    shortcutLiveData.postError(e.message)
                }
            })
    }

    /**
     * Fetches server config, writes each value into AppCacheManager, then posts the auto-login
     * switch. On failure the previously stored switch is posted instead.
     */
    fun getSystemConfig() {
        ApiService.getConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleLinkObserver<ConfigC2S.GetSysConfigResp>(this) {
                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.errorWithThrowable(TAG, "getSystemConfig error:", e)
                    autoLoginConfigLiveData.postSuccess(AppCacheManager.isAppAutoLogin())
                }

                override fun onSuccess(result: ConfigC2S.GetSysConfigResp) {
                    try {
                        AppCacheManager.updateUserAgreementUrl(result.config.userManualUrl)
                        AppCacheManager.updatePrivacyUrl(result.config.privacyUrl)
                        AppCacheManager.updateShowGamePrivacyPop(result.config.privacyPopup)
                        AppCacheManager.updateVideoSliding(result.config.videoSliding)
                        AppCacheManager.updateAppFiling(result.config.filings)
                        AppCacheManager.updateRandomPlayBtnPrivacyPop(result.config.randomPlayPrivacyPopup)
                        AppCacheManager.updatePlayBtnPrivacyPop(result.config.buttonStartPrivacyPopup)
                        if (EnvironmentManager.isDebugEnabled()) {
                            TinyGameLog.debug(TAG, "privacyUrl : " + AppCacheManager.getPrivacyUrl())
                            TinyGameLog.debug(TAG, "userAgreement : " + AppCacheManager.getUserAgreementUrl())
                            TinyGameLog.debug(TAG, "privacyPop : " + AppCacheManager.isShowGamePrivacyPop())
                            TinyGameLog.debug(TAG, "videoSliding : " + AppCacheManager.getVideoSliding())
                            TinyGameLog.debug(TAG, "current grayscale type:" + result.config.bgStyle)
                            TinyGameLog.debug(TAG, "current filing info:" + AppCacheManager.getAppFiling())
                            TinyGameLog.debug(TAG, "current play button show privacy popup:"
                                    + AppCacheManager.isShowPlayBtnPrivacyPop())
                            TinyGameLog.debug(TAG, "current random play button show privacy popup:"
                                    + AppCacheManager.isShowRandomPlayBtnPrivacyPop())
                            TinyGameLog.debug(TAG, "current max recent guide show times:"
                                    + result.config.recentPlayTipsCounts)
                        }
                        // The background style from the server sets the current grayscale mode.
                        GrayscaleManager.updateCurrentMode(result.config.bgStyle)
                        AppCacheManager.updateMaxRecentGuideTimes(result.config.recentPlayTipsCounts)
                        // autoLogin is an integer and only 1 means enabled, so 0 or any other
                        // value stores and posts false.
                        AppCacheManager.updateAppAutoLogin(result.config.autoLogin == 1)
                        autoLoginConfigLiveData.postSuccess(result.config.autoLogin == 1)
                    } catch (e: Throwable) {
                    }
                }
            })
    }

    fun canTryAutoLogin(): Boolean {
        return AppCacheManager.decodeBool(KEY_CAN_TRY_AUTO_LOGIN, true)
    }

    /**
     * Delegates entirely to HotfixManager and posts nothing to this view model's LiveData.
     */
    fun checkHotfixUpgrade() {
        HotfixManager.checkUpdate()
    }
}
