/*
 * Routes the player toward a game-center app and manages a desktop shortcut for the current game.
 * Each game-center entry point first checks whether that package is installed. If it is, the code
 * opens it with a view intent. If not, it shows a toast and, unless the tiny-game-plugin flag is
 * set, asks the market provider and server for a deeplink. Shortcut work picks one of three paths
 * in a fixed order: the game-center SDK manager when the plugin flag is set, then the market
 * shortcut service through the shared ShortCutImpl when the market version is high enough, and
 * otherwise SchemeGameManager or a game-center jump. Results are posted to LiveData from
 * viewModelScope coroutines, while isShotCutExistStatus and resumePage cache the last lookup
 * between calls.
 */
package com.cloud.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameCenterShortCutManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.util.VipJumpTask
import com.cloud.viewmodel.util.jumpGameCenterAppVIPFull
import com.zennorio.xianjian.mi.bean.BuyVipBean
import com.zennorio.xianjian.mi.bean.DeeplinkAbility
import com.welbenia.common.Constants
import com.welbenia.common.log.Logger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.ShortCutImpl
import com.cloud.mobilecloud.util.AppExecutors
import privacy.prefs.PrivacyPolicyApi
import me.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GameGuideViewModel : BaseViewModel() {

    /**
     * Receives the deeplink posted by downloadWithAppMarket, and only when the server answers with
     * code 0 and a non-empty deeplink.
     */
    val deepLinkLiveData = ExternalLiveData<String>()
    /**
     * Posted by remoteShortCutExist on every branch, carrying the latest existence result.
     */
    val shortCutLiveData = ExternalLiveData<Boolean>()

    /**
     * Posted only from the game-center plugin branch of remoteShortCutExist, with the same value
     * sent to shortCutLiveData.
     */
    val shortCutResultLiveData = ExternalLiveData<Boolean>()
    // 为 true 时重新查询快捷图标状态
    var resumePage = true

    // 标记快捷图标的状态
    private var isShotCutExistStatus = false

    /**
     * Returns true as soon as the package is installed and the jump is attempted, even if the jump
     * then does nothing (null game info or empty scheme). When the package is missing it returns
     * false, and the download request it may start is not awaited, so the toast appears at once.
     */
    fun goGameCenterAppPrefecturePage(activity: Activity): Boolean {
        return if (AppUtils.isAppInstalled(GAME_CENTER_PACKAGE_NAME)) {
            jumpGameCenterAppPrefecturePage(activity)
            true
        } else {
            if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
                ToastUtils.showShort(
                    ResourceUtils.getResString(
                        R.string.model_install_game_center_tip_1
                    )
                )
                false
            } else {
                downloadWithAppMarket(GAME_CENTER_PACKAGE_NAME)
                ToastUtils.showShort(ResourceUtils.getResString(R.string.model_install_game_center_tip))
                false
            }
        }
    }

    /**
     * Uses the same install gate and fallbacks as goGameCenterAppPrefecturePage, passing
     * goFullScreen through to the jump.
     */
    fun goGameCenterAppVIP(
        activity: Activity,
        buyVipBean: BuyVipBean,
        goFullScreen: Boolean = false,
    ): Boolean {
        return if (AppUtils.isAppInstalled(GAME_CENTER_PACKAGE_NAME)) {
            jumpGameCenterAppVIP(activity, buyVipBean, goFullScreen)
            true
        } else {
            if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
                ToastUtils.showShort(
                    ResourceUtils.getResString(
                        R.string.model_install_game_center_tip_1
                    )
                )
                false
            } else {
                downloadWithAppMarket(GAME_CENTER_PACKAGE_NAME)
                ToastUtils.showShort(ResourceUtils.getResString(R.string.model_install_game_center_tip))
                false
            }
        }
    }

    private fun jumpGameCenterAppVIP(
        activity: Activity,
        buyVipBean: BuyVipBean,
        goFullScreen: Boolean = false,
    ) {
        // The full-screen path runs on the caller's thread. The other path reads both ids now and
        // hands them to VipJumpTask on the background executor.
        if (goFullScreen) {
            jumpGameCenterAppVIPFull(activity, buyVipBean)
        } else {
            val gameId = GameInfoManager.instance.getGameId()
            val appId = GameInfoManager.instance.getApkShopAppId()
            AppExecutors.background.execute(VipJumpTask(activity, buyVipBean, gameId, appId))
        }
    }

    /**
     * 跳转到游戏中心专区页面
     */
    private fun jumpGameCenterAppPrefecturePage(activity: Activity) {
        // With no game info the method returns without any feedback.
        val gameInfo = GameInfoManager.instance.getGameInfo()
        if (gameInfo != null) {
            try {
                var gcDownloadScheme: String? = null
                // A game-center version code of 121900000 or more selects the high-version
                // redirect URL with the base64 uuid appended; anything lower, or an absent app,
                // selects the low-version URL unchanged.
                if (gameCenterHighVersion()) {
                    // 游戏中心高版本
                    val urlHostParams = gameInfo.redirectUrlOfHighGCVersion
                    gcDownloadScheme =
                        urlHostParams + DrariroAccount.getInstance().getBase64Uuid()
                } else {
                    // 游戏中心低版本
                    gcDownloadScheme = gameInfo.redirectUrlOfLowGCVersion
                }
                Logger2.d("gcDownloadScheme $gcDownloadScheme")
                // A null or empty scheme skips the launch silently.
                if (!TextUtils.isEmpty(gcDownloadScheme)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(gcDownloadScheme))
                    // NEW_TASK lets the external app start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            } catch (exception: Exception) {
                // Covers parse or launch failures, such as no activity handling the scheme, by
                // posting the toast to the main thread.
                AppExecutors.mainThread.execute {
                    ToastUtils.showShort("页面打开失败！")
                }
            }
        }
    }

    /**
     * 退出游戏时尝试跳转游戏中心专区页面
     */
    fun goGameCenterAppPrefecturePageFromExitGame(activity: Activity) {
        // The exit flow ignores the boolean result of the jump.
        if (allowGameCenterAppPrefecturePage()) {
            goGameCenterAppPrefecturePage(activity)
        }
    }

    /**
     * 是否允许跳转游戏中心专区页面
     * @return true 允许跳转
     */
    fun allowGameCenterAppPrefecturePage(): Boolean {
        // The app-store plugin flag vetoes the jump before any other check runs.
        if (AppGlobal.INSTANCE.isGCPluginAppStore()) {
            return false
        }
        // All conditions must hold. The last one blocks sessions started from the shortcut when
        // the user is VIP or the media daily check-in flag is set.
        return AppUtils.isAppInstalled(GAME_CENTER_PACKAGE_NAME)
                && AppGlobal.INSTANCE.isGameCenterOrPlugin()
                && !PrivacyPolicyApi.isRestricted()
                && !(SchemeGameManager.fromShortCut() && (UserInfoManager.instance.isVip || AppGlobal.INSTANCE.mediaDailyCheckIn))
    }

    /**
     * Shared by binding, existence lookups and shortcut creation on the market path.
     */
    private val shortCutImpl = ShortCutImpl()

    /**
     * Pairs with unbindShortCutService, passing the given context to the same ShortCutImpl
     * instance.
     */
    fun bindShortCutService(context: Context) {
        shortCutImpl.bindService(context)
    }

    fun unbindShortCutService(context: Context) {
        shortCutImpl.unbind(context)
    }


    /**
     * 判断是否隐藏快捷图标
     */
    fun isHiddenCutIcon(): LiveData<Boolean> {
        // A new LiveData is made on each call and filled by postValue, so observers get the value
        // on a later main-thread dispatch.
        val isHidden = ExternalLiveData<Boolean>()
        // A disabled shortcut always reports hidden, without touching the cache or resumePage.
        if (SchemeGameManager.isDisableShortcut) {
            isHidden.postValue(true)
            return isHidden
        }
        // While resumePage is false, the cached status is reused and no lookup runs.
        if (!resumePage) {
            isHidden.postValue(isShotCutExistStatus)
            return isHidden
        }
        viewModelScope.launch(Dispatchers.IO) {
            if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
                Logger2.tag(GameCenterShortCutManager.TAG_SHORT_CUT)
                Logger2.d("游戏中心sdk isHiddenCutIcon,isShotCutExist默认值为=true")
                // Defaults to true, so the icon stays hidden when the SDK manager reports no
                // shortcut support.
                var isShotCutExist = true
                if (GameCenterShortCutManager.instance.isSupportShortCut()) {
                    isShotCutExist =
                        GameCenterShortCutManager.instance.searchShortCutExist()
                    if (!isShotCutExist) {
                        // Retries once after one second. False then true gives true; false twice
                        // gives false, so the icon is shown.
                        delay(1000)
                        isShotCutExist =
                            GameCenterShortCutManager.instance.searchShortCutExist()
                    }
                    Logger2.tag(GameCenterShortCutManager.TAG_SHORT_CUT)
                    Logger2.d("游戏中心sdk 检查是否已经创建快捷图标 $isShotCutExist")
                }
                Logger2.tag(GameCenterShortCutManager.TAG_SHORT_CUT)
                Logger2.d("游戏中心sdk isHiddenCutIcon,isShotCutExist=$isShotCutExist")
                isShotCutExistStatus = isShotCutExist
                isHidden.postValue(isShotCutExist)
                // Clearing resumePage makes later calls use the cache until a caller sets it back
                // to true.
                resumePage = false
            } else if (isSupportShortCutByMarket()) {
                var isShotCutExist = searchMarketShotCutExist()
                if (!isShotCutExist) {
                    delay(1000)
                    isShotCutExist = searchMarketShotCutExist()
                }
                isShotCutExistStatus = isShotCutExist
                isHidden.postValue(isShotCutExist)
                resumePage = false
            } else {
                // Neither shortcut service is usable, so SchemeGameManager decides whether the
                // icon is hidden, and that answer is cached as the status.
                isShotCutExistStatus = SchemeGameManager.hiddenCreateLauncher()
                isHidden.postValue(isShotCutExistStatus)
                resumePage = false
            }
        }
        return isHidden
    }

    /**
     * The id defaults to the current game's id from GameInfoManager.
     */
    fun downloadWithAppMarket(gameId: String = GameInfoManager.instance.getGameId()): ExternalLiveData<Boolean> {
        val deepLinkBack = ExternalLiveData<Boolean>()
        // Stays false unless a non-empty deeplink is posted.
        var retBack = false
        viewModelScope.launch {
            // A null ability (query failure, or no row) ends the coroutine without ever posting to
            // deepLinkBack.
            val ability = queryDeeplinkAbility(BaseApplication.INSTANCE) ?: return@launch
            // toBoolean is true only for "true", ignoring case. Values such as "" or "1" skip the
            // request and post false.
            if (ability.support.toBoolean()) {
                val basePkgName = BaseApplication.INSTANCE.packageName
                val channelID = AppGlobal.INSTANCE.guideChannelId
                val result = mRepository.getMarketDeeplink(gameId, basePkgName, channelID)
                // A non-zero code shows the server message on the main thread, and false is then
                // posted.
                if (result.code == 0) {
                    val data = result.data
                    if (data != null && !TextUtils.isEmpty(data.deeplink)) {
                        deepLinkLiveData.postValue(data.deeplink)
                        retBack = true
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort(result.message)
                    }
                }
            }
            deepLinkBack.postValue(retBack)
        }
        return deepLinkBack
    }

    private fun gameCenterHighVersion(): Boolean {
        // An app that is not installed always yields false, whatever version code was read.
        val versionCode = AppUtils.getAppVersionCode(GAME_CENTER_PACKAGE_NAME)
        return AppUtils.isAppInstalled(GAME_CENTER_PACKAGE_NAME) && versionCode >= 121900000
    }

    private suspend fun searchMarketShotCutExist(): Boolean {
        val gameId = GameInfoManager.instance.getApkShopAppId()
        // An empty shop app id counts as no shortcut, with no service query.
        if (TextUtils.isEmpty(gameId)) {
            return false
        }
        // A null answer from the service is treated as absent.
        return shortCutImpl.isExist(gameId) ?: false
    }

    private suspend fun queryDeeplinkAbility(context: Context):
            DeeplinkAbility? = withContext(Dispatchers.IO) {
        // Queries the market content provider on the IO dispatcher and reads only the first row.
        val uri = Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )
            // No cursor or an empty result means no ability.
            if (cursor == null || !cursor.moveToNext()) {
                return@withContext null
            }
            var detailStyle = ""
            var support = ""
            // getColumnIndex returns -1 for an absent column, which leaves that field as an empty
            // string.
            var columnIndex = cursor.getColumnIndex("detailStyle")
            if (columnIndex >= 0) {
                detailStyle = cursor.getString(columnIndex)
            }
            columnIndex = cursor.getColumnIndex("support")
            if (columnIndex >= 0) {
                support = cursor.getString(columnIndex)
            }
            Logger.logE("detailStyle: $detailStyle, support: $support")
            return@withContext DeeplinkAbility(detailStyle, support)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is logged and turned into null.
            return@withContext null
        } finally {
            // Runs on every exit path, including the early null return.
            cursor?.close()
        }
    }

    /**
     * Stricter than allowGameCenterAppPrefecturePage. It also excludes the tiny-game plugin,
     * applies the VIP and check-in vetoes whatever started the session, and requires the high
     * game-center version.
     */
    fun showGuideTip(): Boolean {
        return !AppGlobal.INSTANCE.isTinyGamePlugin()
                && !AppGlobal.INSTANCE.isGCPluginAppStore()
                && AppUtils.isAppInstalled(GAME_CENTER_PACKAGE_NAME)
                && AppGlobal.INSTANCE.isGameCenterOrPlugin()
                && !PrivacyPolicyApi.isRestricted()
                && !UserInfoManager.instance.isVip
                && !AppGlobal.INSTANCE.mediaDailyCheckIn
                && gameCenterHighVersion()
    }

    /**
     * 创建快捷方式
     */
    fun createLauncher(activity: Activity, scene: String) {
        // Runs on IO and tries the game-center SDK, then the market service, then a game-center
        // jump or a download prompt.
        viewModelScope.launch(Dispatchers.IO) {
            if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
                Logger2.d("游戏中心sdk 开始调用加桌")
                if (GameCenterShortCutManager.instance.isSupportShortCut()) {
                    Logger2.d("游戏中心sdk调用添加快捷桌面功能")
                    // A non-empty shortCutScene from dataInfo overrides the argument. For example,
                    // with no dataInfo and scene "exit", "exit" is sent.
                    val shortCutScene = SchemeGameManager.dataInfo?.shortCutScene
                    val mScene = if (!TextUtils.isEmpty(shortCutScene)) {
                        shortCutScene
                    } else {
                        scene
                    }
                    GameCenterShortCutManager.instance.createShortCut(
                        mScene
                    )
                } else {
                    ToastUtils.showShort("桌面图标添加失败")
                }
            } else {
                if (isSupportShortCutByMarket()) {
                    val properName =
                        SchemeGameManager.dataInfo?.shortCutScene
                    // Uses the same scene override as the SDK branch, alongside the app id, game
                    // package, source app and launch channel.
                    val jsonObject = JSONObject()
                    jsonObject.put("appId", GameInfoManager.instance.getApkShopAppId())
                    jsonObject.put("gamePackage", GameInfoManager.instance.packageName)
                    jsonObject.put(
                        "scene",
                        if (TextUtils.isEmpty(properName)) scene else properName
                    )
                    jsonObject.put("fromApp", AppGlobal.INSTANCE.fromApp)
                    jsonObject.put("launchChannelId", AppGlobal.INSTANCE.originChannelId)
                    val extra = Bundle()
                    // The market shortcut receives every field as one JSON string under
                    // "zennoRioData".
                    extra.putString("zennoRioData", jsonObject.toString())
                    // A false result from the service shows the failure toast.
                    val success = shortCutImpl.createShortCut(extra)
                    if (!success) {
                        ToastUtils.showShort("桌面图标添加失败")
                    }
                } else {
                    // Switches to the main thread before starting an activity or showing the
                    // install prompts.
                    withContext(Dispatchers.Main) {
                        if (AppUtils.isAppInstalled(GAME_CENTER_PACKAGE_NAME)) {
                            this@GameGuideViewModel.jumpGameCenterAppCreateLauncher(
                                activity,
                                GameInfoManager.instance.getGameId()
                            )
                        } else {
                            if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
                                ToastUtils.showShort(
                                    ResourceUtils.getResString(
                                        R.string.model_install_game_center_tip_1
                                    )
                                )
                            } else {
                                // Missing game center: the same tip or download fallback as the
                                // other entry points.
                                downloadWithAppMarket(GAME_CENTER_PACKAGE_NAME)
                                ToastUtils.showShort(ResourceUtils.getResString(R.string.model_install_game_center_tip))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isSupportShortCutByMarket(): Boolean {
        // The market path is chosen only when the market package reports a version code of at
        // least APP_MARKET_VERSION.
        val marketVersion = AppUtils.getAppVersionCode("com.xiaomi.market")
        return marketVersion >= APP_MARKET_VERSION
    }

    /**
     * Re-checks the shortcut, for example after a creation callback. Unlike isHiddenCutIcon, it
     * never reads or clears resumePage, but it does refresh the cached status.
     */
    fun remoteShortCutExist() {
        viewModelScope.launch(Dispatchers.IO) {
            if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
                // Defaults to false here, so an SDK without shortcut support reports no shortcut.
                var isShotCutExist = false
                if (GameCenterShortCutManager.instance.isSupportShortCut()) {
                    isShotCutExist =
                        GameCenterShortCutManager.instance.searchShortCutExist()
                    if (!isShotCutExist) {
                        delay(1000)
                        isShotCutExist =
                            GameCenterShortCutManager.instance.searchShortCutExist()
                    }
                    Logger2.tag(GameCenterShortCutManager.TAG_SHORT_CUT)
                    Logger2.d("游戏中心sdk-收到加桌成功回调后查询是否加桌成功 $isShotCutExist")
                }
                Logger2.tag(GameCenterShortCutManager.TAG_SHORT_CUT)
                Logger2.d("游戏中心sdk isShotCutExist $isShotCutExist")
                isShotCutExistStatus = isShotCutExist
                shortCutLiveData.postValue(isShotCutExist)
                shortCutResultLiveData.postValue(isShotCutExist)
            } else if (isSupportShortCutByMarket()) {
                val isShortExist = searchMarketShotCutExist()
                // Retries once after one second only when the first lookup is false. This branch
                // never posts shortCutResultLiveData.
                if (isShortExist) {
                    isShotCutExistStatus = isShortExist
                    // 快捷方式已经存在
                    shortCutLiveData.postValue(isShortExist)
                } else {
                    delay(1000)
                    val shotExist = searchMarketShotCutExist()
                    isShotCutExistStatus = shotExist
                    shortCutLiveData.postValue(shotExist)
                }
            } else {
                // Same SchemeGameManager fallback as isHiddenCutIcon, posted to shortCutLiveData.
                isShotCutExistStatus = SchemeGameManager.hiddenCreateLauncher()
                shortCutLiveData.postValue(isShotCutExistStatus)
            }
        }
    }

    private fun jumpGameCenterAppCreateLauncher(activity: Activity, gameId: String) {
        try {
            // Landscape maps to isLandScape=2 and any other orientation to 1.
            var mode = 1
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mode = 2
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(
                Uri.parse(
                    "migamecenter://game_info_act?gameId=" + gameId + "&create_cloud_game_shortcut=" + true + "&isLandScape=" + mode
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (exception: Exception) {
            // Launch failures are reported through a toast posted to the main thread.
            AppExecutors.mainThread.execute {
                ToastUtils.showShort("页面打开失败！")
            }
        }
    }

    companion object {
        /**
         * Used for install checks, version lookups and download requests.
         */
        const val GAME_CENTER_PACKAGE_NAME = "com.xiaomi.gamecenter"
        /**
         * Minimum market version code for the market shortcut path.
         */
        const val APP_MARKET_VERSION = 40005080
    }

}
