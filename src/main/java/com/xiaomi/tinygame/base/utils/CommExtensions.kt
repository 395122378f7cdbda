@file:JvmName("CommExtensionsKt")
@file:JvmMultifileClass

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
import com.xiaomi.tinygame.base.base.adapter.ExposeAdapter
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import java.util.Locale

/*
 * Extensions shared by the pages: the page a caller belongs to, display, process and list
 * helpers. The tracking, account and game launch ones are in CommGameExtensions.kt; both files
 * make the one class CommExtensionsKt.
 */

private const val LOG_TAG = "CommExtensions"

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
        TinyGameLog.errorWithThrowable(LOG_TAG, "openBrowser error:", e)
    }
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

/** The click type of a click on viewId: the play button or the card. */
fun Int.convertClickType(playButtonId: Int): Int {
    return if (this == playButtonId) CLICK_TYPE_PLAY_BUTTON else CLICK_TYPE_ITEM
}

@JvmName("convertClickTypeOf")
fun convertClickType(viewId: Int, playButtonId: Int): Int = viewId.convertClickType(playButtonId)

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
