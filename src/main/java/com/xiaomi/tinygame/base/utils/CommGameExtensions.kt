@file:JvmName("CommExtensionsKt")
@file:JvmMultifileClass

package com.xiaomi.tinygame.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.log.TinyGameLog
import db.AppDatabaseManager
import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.netapi.Api
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.common.Common
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.router.Router.contextOrNull
import com.xiaomi.tinygame.router.Router.navigation
import com.xiaomi.tinygame.router.Router.navigationH5
import com.xiaomi.tinygame.router.Router.startLoginActivity
import com.xiaomi.tinygame.router.Router.startQuickGameStarterActivity
import com.xiaomi.tinygame.router.RouterH5From
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.ServerInfo
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.EventBus

/*
 * The part of CommExtensionsKt that reaches the tracker, the account, the server's image host and
 * the router: click tracking, sign-out and game launch.
 */

private const val TAG = "CommExtensions"

/** Route of the cloud game's entry page and the keys it reads. */
private const val PATH_CLOUD_GAME = "/game/schemeFilterActivity"
private const val KEY_GAME_ID = "key_game_id"
private const val KEY_GLOBAL_ID = "key_global_id"
private const val KEY_FROM_APP = "key_from_app"
private const val FROM_APP = "zennoRioMobile"

/**
 * Signs the user out: the long link is told, the stored account goes, tracking forgets the user
 * and a LogoutEvent tells the pages.
 */
fun logout() {
    ApiService.linkLogout()
    AccountCacheManager.deleteUserAccount()
    Tracker.logout()
    EventBus.getDefault().post(LogoutEvent())
}

/** True when the activity was started by the quick-game platform that runs the games. */
fun isCallingFromHybridApp(activity: Activity?): Boolean {
    activity ?: return false
    val hybridPackage = Uri.parse(Api.QUICK_GAME_DEEP_LINK_PREFIX).scheme ?: return false
    val caller = activity.callingPackage ?: activity.referrer?.host
    return hybridPackage == caller
}

/**
 * Opens the customer service page, the test one outside the online environment; the setting
 * tinygame.server.base points it at that server (Api.onServer), as it does the app's other hosts.
 */
fun Any.navigationCustomerServiceFeedback() {
    val context = contextOrNull() ?: Utils.getApp()
    val url = if (EnvironmentManager.isOnline) {
        context.getString(R.string.base_custom_url)
    } else {
        context.getString(R.string.base_custom_url_dev)
    }
    navigationH5(Api.onServer(url), RouterH5From.ONLINESERVICE, "", true)
}

/** Reports a click on the receiver's page; pairs with a null value are left out. */
fun Any?.trackClick(vararg pairs: Pair<String, Any?>) {
    val page = pageInfo()
    val params = LinkedHashMap<String, Any>()
    pairs.forEach { (key, value) -> if (value != null) params[key] = value }
    Tracker.click(page.pageName, page.pageId, params)
}

/** The tracking form of a server's trace info. */
fun toPageInfoServer(server: Common.ServerInfo?): ServerInfo? {
    server ?: return null
    return ServerInfo(server.traceId)
}

/** 1 for a cloud game, 0 for a quick game, as the "is_zennorio" field wants it. */
fun Game.GameType?.getReportGameType(): Int = if (this == Game.GameType.GT_ZENNORIO) 1 else 0

@JvmName("getReportGameTypeOf")
fun getReportGameType(gameType: Game.GameType?): Int = gameType.getReportGameType()

// ---------------------------------------------------------------- text and image urls

/** A full image url: absolute urls stay, paths are put under the image host. */
fun String?.toImageUrl(): String {
    val path = this.orEmpty()
    if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path
    return Api.getGameIconUrl().trimEnd('/') + "/" + path.trimStart('/')
}

/** The url of a game icon of the given size. */
fun String?.toGameIcon(width: Int = 0, height: Int = 0): String {
    val url = toImageUrl()
    if (url.isEmpty() || width <= 0) return url
    return url + (if (url.contains('?')) "&" else "?") + "w=" + width + "&h=" + (if (height > 0) height else width)
}

fun String?.getGameIconUrl(): String = toGameIcon()

/** The url of a video cover scaled to the given width. */
fun String?.toCoverUrl(width: Int): String {
    val url = toImageUrl()
    if (url.isEmpty() || width <= 0) return url
    return url + (if (url.contains('?')) "&" else "?") + "w=" + width
}

// ---------------------------------------------------------------- game launch

/**
 * Starts a game from a card: opens the game's starter page, or with configStrategy launches it
 * at once. clickType, from and trackClickType name the same click type; the first one set wins.
 */
@JvmOverloads
fun Any.startQuickOrZennoRio(
    pageInfo: PageInfo?,
    itemPosition: String,
    simpleGame: Game.SimpleGame?,
    hasChangeBtn: Boolean = false,
    configStrategy: Boolean = false,
    bannerType: Int = -1,
    clickType: Int = 0,
    from: Int = 0,
    trackClickType: Int = 0
) {
    val game = simpleGame ?: return
    val type = if (clickType != 0) clickType else if (from != 0) from else trackClickType
    if (configStrategy) {
        startQuickOrZennoRioFast(pageInfo, itemPosition, game, type, bannerType)
        return
    }
    val page = pageInfo ?: pageInfo()
    startQuickGameStarterActivity(
        page.pageName, page.pageId, itemPosition, page.moduleId,
        page.prePageName, page.prePageId, page.preItemPos, page.preModuleId,
        page.trackItemInfo, page.trackPageInfo, game.toByteArray(), page.serverInfo,
        hasChangeBtn = hasChangeBtn, clickType = type, bannerType = bannerType
    )
}

@JvmName("startQuickOrZennoRioFor")
fun startQuickOrZennoRio(
    any: Any,
    pageInfo: PageInfo?,
    itemPosition: String,
    simpleGame: Game.SimpleGame?,
    clickType: Int = 0
) = any.startQuickOrZennoRio(pageInfo, itemPosition, simpleGame, clickType = clickType)

/**
 * Launches the game without the starter page: a quick game through the quick-game platform's
 * deep link, a cloud game through the cloud game's entry page, after sign-in when needed.
 */
@JvmOverloads
fun Any.startQuickOrZennoRioFast(
    pageInfo: PageInfo?,
    itemPosition: String,
    simpleGame: Game.SimpleGame?,
    clickType: Int = 0,
    bannerType: Int = -1
) {
    val game = simpleGame ?: return
    val page = pageInfo ?: pageInfo()
    val context = contextOrNull() ?: Utils.getApp()
    if (game.gameType == Game.GameType.GT_ZENNORIO) {
        if (!AccountCacheManager.hasLogin()) {
            startLoginActivity(page.pageName, page.pageId,
                WeakLoginSuccessListener(this, pageInfo, itemPosition, game, true))
            return
        }
        // the plug-in's copy of the account, which each game's end clears, is handed on again
        AccountCacheManager.setUserAccount(AccountCacheManager.getUserAccount())
        navigation(PATH_CLOUD_GAME, Bundle().apply {
            putString(KEY_GAME_ID, game.gameId.toString())
            putString(KEY_GLOBAL_ID, "")
            putString(KEY_FROM_APP, FROM_APP)
        })
    } else {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Api.QUICK_GAME_DEEP_LINK_PREFIX + game.packageName))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "start quick game error:", e)
            return
        }
    }
    // the device's played games, which the home's and the shortcuts' requests send
    AppDatabaseManager.saveRecentGame(game.gameId, game.toByteArray())
    Tracker.gameStart(
        page.pageName, page.pageId,
        "item_pos" to itemPosition,
        "gameid" to game.gameId,
        "click_type" to clickType,
        "banner_type" to bannerType,
        "is_zennorio" to game.gameType.getReportGameType()
    )
}

@JvmName("startQuickOrZennoRioFastFor")
fun startQuickOrZennoRioFast(
    any: Any,
    pageInfo: PageInfo?,
    itemPosition: String,
    simpleGame: Game.SimpleGame?,
    clickType: Int = 0,
    bannerType: Int = -1
) = any.startQuickOrZennoRioFast(pageInfo, itemPosition, simpleGame, clickType, bannerType)

/** Starts a quick game from a card through its starter page. */
fun Any.startQuickGame(pageInfo: PageInfo?, itemPos: String, simpleGame: Game.SimpleGame?) {
    startQuickOrZennoRio(pageInfo, itemPos, simpleGame)
}

@JvmName("startQuickGameFor")
fun startQuickGame(any: Any, pageInfo: PageInfo?, itemPos: String, simpleGame: Game.SimpleGame?) {
    any.startQuickGame(pageInfo, itemPos, simpleGame)
}

/** Launches a game at once. */
fun startQuickGameFast(context: Context, pageInfo: PageInfo?, itemPos: String, simpleGame: Game.SimpleGame?) {
    context.startQuickOrZennoRioFast(pageInfo, itemPos, simpleGame)
}
