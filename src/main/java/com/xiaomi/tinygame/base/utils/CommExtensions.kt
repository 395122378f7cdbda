@file:JvmName("CommExtensionsKt")

package com.xiaomi.tinygame.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.log.TinyGameLog
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.base.adapter.ExposeAdapter
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.netapi.Api
import com.xiaomi.tinygame.proto.common.Common
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.router.Router.contextOrNull
import com.xiaomi.tinygame.router.Router.navigation
import com.xiaomi.tinygame.router.Router.navigationH5
import com.xiaomi.tinygame.router.Router.startLoginActivity
import com.xiaomi.tinygame.router.Router.startQuickGameStarterActivity
import com.xiaomi.tinygame.router.RouterH5From
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.ServerInfo
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/*
 * Extensions shared by the pages: the page a caller belongs to, click tracking, game launch,
 * account and display helpers.
 */

private const val TAG = "CommExtensions"

/** Route of the cloud game's entry page and the keys it reads. */
private const val PATH_CLOUD_GAME = "/game/schemeFilterActivity"
private const val KEY_GAME_ID = "key_game_id"
private const val KEY_GLOBAL_ID = "key_global_id"
private const val KEY_FROM_APP = "key_from_app"
private const val FROM_APP = "zennoRioMobile"

/** The clicked view was the play button. */
const val CLICK_TYPE_PLAY_BUTTON = 1

/** The clicked view was the card itself. */
const val CLICK_TYPE_ITEM = 0

// ---------------------------------------------------------------- process, theme, account

fun isMainProcess(): Boolean = ProcessUtils.isMainProcess()

/**
 * True when the night theme is on, for the receiver's own resources when it is a Context or a
 * View, otherwise for the application's.
 */
fun Any?.isDarkMode(): Boolean {
    val configuration = when (this) {
        is Context -> resources.configuration
        is View -> resources.configuration
        else -> Utils.getApp().resources.configuration
    }
    return configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Signs the user out on this device: the stored account goes, tracking forgets the user and a
 * LogoutEvent tells the pages.
 */
fun logout() {
    AccountCacheManager.deleteUserAccount()
    Tracker.logout()
    EventBus.getDefault().post(LogoutEvent())
}

/** Cloud games are offered only to a signed-in user. */
fun isZennoRioEnabled(): Boolean = AccountCacheManager.hasLogin()

/** Opens the url in the system browser; a missing browser is logged. */
fun openBrowser(context: Context?, url: String?) {
    if (context == null || url.isNullOrEmpty()) return
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Throwable) {
        TinyGameLog.errorWithThrowable(TAG, "openBrowser error:", e)
    }
}

/** True when the activity was started by the quick-game platform that runs the games. */
fun isCallingFromHybridApp(activity: Activity?): Boolean {
    activity ?: return false
    val hybridPackage = Uri.parse(Api.QUICK_GAME_DEEP_LINK_PREFIX).scheme ?: return false
    val caller = activity.callingPackage ?: activity.referrer?.host
    return hybridPackage == caller
}

/** Opens the customer service page, the test one outside the online environment. */
fun Any.navigationCustomerServiceFeedback() {
    val context = contextOrNull() ?: Utils.getApp()
    val url = if (EnvironmentManager.isOnline) {
        context.getString(R.string.base_custom_url)
    } else {
        context.getString(R.string.base_custom_url_dev)
    }
    navigationH5(url, RouterH5From.ONLINESERVICE, "", true)
}

// ---------------------------------------------------------------- grayscale

private val grayscalePaint: Paint by lazy {
    Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
}

/** Draws the view and its children without colour, or in colour again. */
fun View.setGrayscale(grayscale: Boolean) {
    if (grayscale) {
        setLayerType(View.LAYER_TYPE_HARDWARE, grayscalePaint)
    } else {
        setLayerType(View.LAYER_TYPE_NONE, null)
    }
}

// ---------------------------------------------------------------- page info and tracking

/**
 * The page the receiver belongs to: itself when it is a PageTrackable, else the fragment,
 * activity, adapter owner or view it hangs on. Outside any page the fields are empty.
 */
fun Any?.pageInfo(): PageInfo {
    return findPageTrackable(this, 0)?.pageInfo()
        ?: PageInfo(pageName = "", pageId = "", prePageName = "", prePageId = "", preItemPos = "")
}

fun Any?.pageName(): String = pageInfo().pageName

fun Any?.pageId(): String = pageInfo().pageId

private fun findPageTrackable(any: Any?, depth: Int): PageTrackable? {
    if (any == null || depth > 16) return null
    return when (any) {
        is PageTrackable -> any
        is Fragment -> findPageTrackable(any.parentFragment ?: any.activity, depth + 1)
        is ExposeAdapter -> findPageTrackable(any.lifecycleOwner, depth + 1)
        is BaseItemBinder<*, *> -> findPageTrackable(runCatching { any.adapter }.getOrNull(), depth + 1)
        is BaseQuickAdapter<*, *> -> findPageTrackable(any.recyclerViewOrNull, depth + 1)
        is RecyclerView.ViewHolder -> findPageTrackable(any.itemView, depth + 1)
        is View -> {
            val fragment = runCatching { FragmentManager.findFragment<Fragment>(any) }.getOrNull()
            findPageTrackable(fragment ?: any.context, depth + 1)
        }
        is Activity -> null
        is ContextWrapper -> findPageTrackable(any.baseContext, depth + 1)
        else -> null
    }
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

/** The click type of a click on viewId: the play button or the card. */
fun Int.convertClickType(playButtonId: Int): Int {
    return if (this == playButtonId) CLICK_TYPE_PLAY_BUTTON else CLICK_TYPE_ITEM
}

@JvmName("convertClickTypeOf")
fun convertClickType(viewId: Int, playButtonId: Int): Int = viewId.convertClickType(playButtonId)

/** 1 for a cloud game, 0 for a quick game, as the "is_zennorio" field wants it. */
fun Game.GameType?.getReportGameType(): Int = if (this == Game.GameType.GT_ZENNORIO) 1 else 0

@JvmName("getReportGameTypeOf")
fun getReportGameType(gameType: Game.GameType?): Int = gameType.getReportGameType()

// ---------------------------------------------------------------- list helpers

/** The adapter's own rows (header, footer, load more, empty view), which carry no item. */
fun Int.isSDKItemType(): Boolean {
    return this == BaseQuickAdapter.HEADER_VIEW || this == BaseQuickAdapter.FOOTER_VIEW ||
        this == BaseQuickAdapter.LOAD_MORE_VIEW || this == BaseQuickAdapter.EMPTY_VIEW
}

val Int.isSDKItemType: Boolean
    @JvmName("isSDKItemTypeValue") get() = isSDKItemType()

@JvmName("isSDKItemTypeOf")
fun isSDKItemType(viewType: Int): Boolean = viewType.isSDKItemType()

/** Gives every cell but those of the last row the bottom margin. */
fun RecyclerView.ViewHolder.updateGridItemViewMarginBottom(itemCount: Int, position: Int, columnCount: Int, bottomMargin: Int) {
    if (columnCount <= 0) return
    val lastRowStart = (itemCount - 1) / columnCount * columnCount
    val params = itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = if (position >= lastRowStart) 0 else bottomMargin
    itemView.layoutParams = params
}

/** Gives the first column the left edge margin and the last column the right one. */
fun updateGridItemViewMarginEdge(holder: RecyclerView.ViewHolder, itemCount: Int, position: Int, columnCount: Int, edgeMargin: Int) {
    if (columnCount <= 0 || itemCount <= 0) return
    val params = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val column = position % columnCount
    params.leftMargin = if (column == 0) edgeMargin else 0
    params.rightMargin = if (column == columnCount - 1) edgeMargin else 0
    holder.itemView.layoutParams = params
}

/**
 * Places the view inside its ConstraintLayout cell by column: the first column to the start, the
 * last to the end, the others centred.
 */
fun View.updateGridJustifyBias(adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder, columnCount: Int, spanCount: Int) {
    val columns = if (columnCount > 0) columnCount else spanCount
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    val position = holder.bindingAdapterPosition
    if (columns <= 1 || position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return
    val column = position % columns
    params.horizontalBias = when (column) {
        0 -> 0f
        columns - 1 -> 1f
        else -> 0.5f
    }
    layoutParams = params
}

// ---------------------------------------------------------------- text and image urls

/** A score such as 8.0 or 7.45 shown with one decimal: "8.0", "7.5". */
fun Double.toDisplayedGameScore(): String = String.format(Locale.ROOT, "%.1f", this)

/** The number of players: "999人在玩", "1.2万人在玩", "3.4亿人在玩". */
fun Long.toPlayersCount(): String {
    return when {
        this >= 100_000_000L -> String.format(Locale.ROOT, "%.1f亿人在玩", this / 100_000_000.0)
        this >= 10_000L -> String.format(Locale.ROOT, "%.1f万人在玩", this / 10_000.0)
        else -> "${maxOf(this, 0L)}人在玩"
    }
}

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
