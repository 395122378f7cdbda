/*
 * Routes page requests by path or Uri through ARouter, mostly through extension functions on Any,
 * so that an Activity, Fragment, Dialog, View or list adapter can open a page. Each extension
 * first gets a Context from its receiver with parseContextOrNull. It then passes the path, Bundle
 * and options to the private navigation methods, which build an ARouter postcard and navigate.
 * Requests made before init are held in routeCacheList under its lock, and init replays them with
 * a null context once ARouter is ready. The page-specific starters only fill a Bundle under
 * RouterParams keys and pick a fixed route path.
 */
package com.xiaomi.tinygame.router

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.log.TinyGameLog
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.router.utils.LoginSuccess
import com.xiaomi.tinygame.router.utils.LoginSuccessManager
import java.util.ArrayList

object Router {

    private const val TAG = "Router"
    /**
     * Holds requests made before init: a Uri for Uri navigations, or a Pair of path and Bundle for
     * path navigations. The options compat is not stored, so a queued path request replays without
     * its transition. The list object is also the lock that guards initFinished.
     */
    private val routeCacheList: MutableList<Any> = ArrayList()
    /**
     * Written under the routeCacheList lock and read by the navigation methods; once it is true,
     * requests skip the queue and go straight to ARouter.
     */
    @Volatile
    private var initFinished = false
    private var context: Application? = null

    @JvmStatic
    fun init(application: Application) {
        // ARouter logging, debug mode and stack traces are turned on only when the environment
        // reports debug, and they are set before ARouter.init.
        if (isDebugEnable()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }

        ARouter.init(application)
        context = application
        // Setting the flag and draining the queue under one lock means a request racing with init
        // either joins the queue before the drain or sees initFinished as true and goes direct, so
        // none is left in the list.
        synchronized(routeCacheList) {
        initFinished = true

        // Replay the navigations requested before init finished
        if (routeCacheList.isNotEmpty()) {
            routeCacheList.forEach {
                TinyGameLog.errorWithThrowable(TAG, "Router init...routeCache size:${routeCacheList.size}", Throwable())

                // Replays with a null context because no caller is known at this point. A Uri goes
                // to the Uri overload and a Pair goes to the path overload with its Bundle. Those
                // calls take the same lock again, which works because JVM monitors are reentrant,
                // and they now see initFinished as true.
                when (it) {
                    is Uri -> {
                        navigation(null, it)
                    }
                    is Pair<*, *> -> {
                        navigation(null, it.first as String, it.second as Bundle?)
                    }
                }
            }
            // Cleared after the loop, not during it, because removing items from an ArrayList
            // while forEach walks it would throw ConcurrentModificationException.
            routeCacheList.clear()
        }
        }

    }

    @JvmStatic
    private fun navigation(context: Context?, url: String, bundle: Bundle? = null, compat: ActivityOptionsCompat? = null) {
        if (TextUtils.isEmpty(url)) return

        try {
            synchronized(routeCacheList) {
            if (!initFinished) {
                routeCacheList.add(Pair(url, bundle))
                return
            }
            }

            // The Bundle and the options, such as a shared-element transition from
            // makeSceneTransitionAnimation, are attached only when they are non-null.
            var postcard = ARouter.getInstance().build(url)
            if (bundle != null) {
                postcard.with(bundle)
            }

            if (compat != null) {
                postcard.withOptionsCompat(compat)
            }

            postcard.navigation(context)
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "navigation url error:", e)
        }
    }

    /**
     * A null Uri is ignored. Here the queue check sits outside the try, while failures in ARouter
     * build and navigate are caught and logged.
     */
    private fun navigation(context: Context?, uri: Uri?) {
        if (uri == null) return
        synchronized(routeCacheList) {
        if (!initFinished) {
            routeCacheList.add(uri)
            return
        }
        }
        try {

            var postcard = ARouter.getInstance().build(uri)
            postcard.navigation(context)
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "navigation uri error:", e)
        }
    }

    @JvmStatic
    fun Any.navigationH5(url: String, from: RouterH5From, title: String, showTitleBar: Boolean) {
        try {

            val bundle = Bundle().apply {
                putString("url", url)
                putInt("from", from.mValue)
                putString("title", title)
                putBoolean("show_title_bar", showTitleBar)
            }
            navigation("/h5/webview", bundle)
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "navigationH5 uri error:", e)
        }
    }

    @JvmStatic
    private fun navigationOrLost(context: Context?, uri: Uri?, onLost: () -> Unit) {
        if (uri == null) {
            onLost.invoke()
            return
        }

        try {

            val postcard = ARouter.getInstance().build(uri)
            postcard.navigation(
                context,
                object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                        onLost()
                    }

                    override fun onArrival(postcard: Postcard?) {
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }
                })
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "navigation uri error:", e)
        }
    }

    /**
     * Maps a caller object to a Context. A Context maps to itself, a Fragment to its Activity, a
     * Dialog to its owner Activity, an adapter or item binder to its RecyclerView's context, and a
     * View to its own context. Branches are tried in order, and the first matching type wins. Any
     * other type, or a receiver not yet attached, gives null, and that null is still passed on to
     * ARouter. An exception while reading these properties is logged and also gives null.
     */
    private fun parseContextOrNull(any: Any): Context? {
        try {
            var context: Context? = null

            when (any) {

                is Context -> {
                    context = any
                }
                is Fragment -> {
                    context = any.activity
                }
                is Dialog -> {
                    context = any.ownerActivity
                }
                is DialogFragment -> {
                    context = any.activity
                }
                is BaseQuickAdapter<*, *> -> {
                    context = any.recyclerViewOrNull?.context
                }
                is BaseItemBinder<*, *> -> {
                    context = any.adapter.recyclerViewOrNull?.context
                }
                is View -> {
                    context = any.context
                }
            }

            return context
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "parse context error:", e)
        }

        return null
    }

    /**
     * Returns transition options only when the receiver resolves to an Activity. A Fragment works
     * through its Activity, and a View or adapter works only if its context is the Activity
     * itself. Otherwise it returns null, which can be passed as compat to mean no transition.
     */
    fun Any.makeSceneTransitionAnimation(vararg pairs: Pair<View?, String?>): ActivityOptionsCompat? {
        var context: Context? = null
        context = parseContextOrNull(this) ?: return null

        if (context is Activity) {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(context, *pairs)
        }

        return null
    }

    /**
     * Public counterpart of parseContextOrNull, with the same type order, so callers outside
     * Router can get a Context from the same kinds of objects.
     */
    fun Any.contextOrNull(): Context? {
        try {
            var context: Context? = null

            when (this) {

                is Context -> {
                    context = this
                }
                is Fragment -> {
                    context = this.activity
                }
                is Dialog -> {
                    context = this.ownerActivity
                }
                is DialogFragment -> {
                    context = this.activity
                }
                is BaseQuickAdapter<*, *> -> {
                    context = this.recyclerViewOrNull?.context
                }
                is BaseItemBinder<*, *> -> {
                    context = this.adapter?.recyclerViewOrNull?.context
                }
                is View -> {
                    context = this.context

                }
            }

            return context
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "getContextOrNull error:", e)
        }

        return null
    }

    fun Any.navigation(url: String, bundle: Bundle? = null, compat: ActivityOptionsCompat? = null) {
        val context = parseContextOrNull(this)
        // Router.navigation here picks the private overload that takes a Context, which handles
        // queueing and the ARouter call.
        Router.navigation(context, url, bundle, compat)
    }

    fun Any.navigation(uri: Uri?) {
        // A null Uri returns before the context is resolved.
        if (uri == null) return
        val context = parseContextOrNull(this)
        Router.navigation(context, uri)
    }

    fun Any.navigationOrLost(uri: Uri?, onLost: () -> Unit) {
        val context = parseContextOrNull(this)
        Router.navigationOrLost(context, uri, onLost)
    }

    fun Any.startQuickGameStarterActivity(pageName: String,
                                          pageId: String,
                                          itemPos: String,
                                          moduleId: Int,
                                          prePageName: String,
                                          prePageId: String,
                                          preItemPos: String,
                                          preModuleId: Int,
                                          trackItemInfo: String,
                                          trackPageInfo: String,
                                          simpleGameBytes: ByteArray ?,
                                          serverInfo: Parcelable? = null,
                                          centerAnim: Boolean = true,
                                          hasChangeBtn: Boolean = false,
                                          clickType : Int = 0,
                                          bannerType : Int = -1

    ) {

        // Stores every argument under a RouterParams key for the game starter page; the
        // pre-prefixed values describe the page the user came from. A null simpleGameBytes or
        // serverInfo is stored as a null entry. By default the centered animation is on, the
        // change button is off, clickType is 0 and bannerType is -1.
        val bundle = Bundle().apply {
            putString(RouterParams.PAGE_NAME, pageName)
            putString(RouterParams.PAGE_ID, pageId)
            putString(RouterParams.ITEM_POS, itemPos)
            putInt(RouterParams.MODULE_ID, moduleId)
            putString(RouterParams.PRE_PAGE_NAME, prePageName)
            putString(RouterParams.PRE_PAGE_ID, prePageId)
            putString(RouterParams.PRE_ITEM_POS, preItemPos)
            putInt(RouterParams.PRE_MODULE_ID, preModuleId)
            putByteArray(RouterParams.SIMPLE_GAME_BYTES, simpleGameBytes)
            putParcelable(RouterParams.TRACK_SERVER, serverInfo)
            putString(RouterParams.TRACK_PAGE_INFO, trackPageInfo)
            putString(RouterParams.TRACK_ITEM_INFO,trackItemInfo)
            putBoolean(RouterParams.CENTER_ANIM, centerAnim)
            putBoolean(RouterParams.HAS_CHANGE_BTN, hasChangeBtn);
            putInt(RouterParams.CLICK_TYPE, clickType)
            putInt(RouterParams.BANNER_TYPE, bannerType)
        }
        navigation("/recommend/gamestarter", bundle)
    }

    fun Any.startQuickGameStarterActivity(simpleGameBytes: ByteArray) {

        // Only the game bytes go into the Bundle, so every tracking key is absent for the starter
        // page.
        val bundle = Bundle().apply {
            putByteArray(RouterParams.SIMPLE_GAME_BYTES, simpleGameBytes)
        }
        navigation("/recommend/gamestarter", bundle)
    }

    fun Any.startSearchActivity(pageName: String, pageId: String, searchHint: String, compat: ActivityOptionsCompat? = null) {

        // The optional compat is forwarded, so a transition plays once init has finished; a
        // request queued before init loses it.
        val bundle = Bundle().apply {
            putString(RouterParams.PAGE_NAME, pageName)
            putString(RouterParams.PAGE_ID, pageId)
            putString(RouterParams.SEARCH_HINT, searchHint)
        }
        navigation("/recommend/search", bundle, compat)
    }

    fun Any.startSearchNavSecondActivity(
        pageName: String, pageId: String, preModuleId: Int,
        moduleId: Int,
        moduleName: String
    ) {

        val bundle = Bundle().apply {
            putString(RouterParams.PAGE_NAME, pageName)
            putString(RouterParams.PAGE_ID, pageId)
            putInt(RouterParams.PRE_MODULE_ID, preModuleId)
            putInt(RouterParams.MODULE_ID, moduleId)
            putString(RouterParams.MODULE_NAME, moduleName)
        }

        navigation("/recommend/searchnavsecond", bundle)
    }

    fun Any.startRecGameListActivity(
        moduleId: Int,
        moduleType: Int, moduleName: String, pageName: String,
        pageId: String,
        itemPos: String
    ) {

        val bundle = Bundle().apply {
            putInt(RouterParams.MODULE_ID, moduleId)
            putInt(RouterParams.MODULE_TYPE, moduleType)
            putString(RouterParams.MODULE_NAME, moduleName)
            putString(RouterParams.PAGE_NAME, pageName)
            putString(RouterParams.PAGE_ID, pageId)
            putString(RouterParams.ITEM_POS, itemPos)
        }
        navigation("/recommend/gamelist", bundle)
    }

    fun Any.startRecGamePoolListActivity(
        moduleId: Int,
        moduleType: Int,
        moduleName: String,
        pageName: String,
        pageId: String,
        itemPos: String,
        gamePoolId: String,
        gamePoolName : String
    ) {

        val bundle = Bundle().apply {
            putInt(RouterParams.MODULE_ID, moduleId)
            putInt(RouterParams.MODULE_TYPE, moduleType)
            putString(RouterParams.MODULE_NAME, moduleName)
            putString(RouterParams.PAGE_NAME, pageName)
            putString(RouterParams.PAGE_ID, pageId)
            putString(RouterParams.ITEM_POS, itemPos)
            putString(RouterParams.GAME_POOL_ID, gamePoolId)
            putString(RouterParams.GAME_POOL_NAME, gamePoolName)
        }
        navigation("/recommend/gamepoollist", bundle)
    }

    fun Any.startRecVideoListActivity(
        pageName: String,
        pageId: String,
        itemPos: String,
        moduleId: Int,
        moduleType: Int,
        gameVideoModuleItemBytes: ByteArray,
        currentPosition: Long
    ) {
        // The caller's page name, page id and item position go under the PRE_ keys as the source
        // of the list, not under PAGE_NAME, PAGE_ID and ITEM_POS. currentPosition is stored as a
        // Long.
        val bundle = Bundle().apply {
            putInt(RouterParams.MODULE_ID, moduleId)
            putInt(RouterParams.MODULE_TYPE, moduleType)
            putString(RouterParams.PRE_PAGE_NAME, pageName)
            putString(RouterParams.PRE_PAGE_ID, pageId)
            putString(RouterParams.PRE_ITEM_POS, itemPos)
            putByteArray(RouterParams.GAME_VIDEO_MODULE_ITEM, gameVideoModuleItemBytes)
            putLong(RouterParams.CURRENT_POSITION, currentPosition)
        }
        navigation("/recommend/videolist", bundle)
    }

    fun Any.startLoginActivity(pageName: String,
                               pageId: String = "",
                               loginSuccessListener: LoginSuccess? = null) {

        // The listener is registered before navigating, so it is already set when the login page
        // opens. Passing null still calls setLoginSuccessListener, with null.
        LoginSuccessManager.getInstance().setLoginSuccessListener(loginSuccessListener)
        val bundle = Bundle().apply {
            putString(RouterParams.PAGE_NAME, pageName)
            putString(RouterParams.PAGE_ID, pageId)
        }
        navigation("/login/loginActivity", bundle)
    }

    /**
     * Read once in init to decide whether ARouter debug output is turned on.
     */
    private fun isDebugEnable(): Boolean {
        return EnvironmentManager.isDebugEnabled()
    }

}
