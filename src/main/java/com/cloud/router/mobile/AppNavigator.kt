/*
 * Centralizes page navigation: route paths and extra keys are constants in the companion, and each
 * navigate method builds a request for one path through RouterHelper, attaches extras under those
 * keys and calls navigation. A receiving page must read each extra with the same key and type it
 * was written with here. Two methods pass a NavigationCallback whose only non-empty hook forwards
 * arrival to an optional caller lambda. One method skips the router and fires a custom-scheme URI
 * through an Intent. The single instance is reached only through the companion getter.
 */
package com.cloud.router.mobile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.route.RouterHelper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

/**
 *
 * @Description 应用导航器，管理所有 ARouter 路由跳转
 */
class AppNavigator private constructor() {

    /**
     * Kotlin creates an object on first access under JVM class-init locking, so INSTANCE is built
     * once, lazily; the private constructor leaves this holder as the only creator.
     */
    object SingletonHolder {
        val INSTANCE = AppNavigator()
    }

    companion object {
        /**
         * The getter reads the holder on each access but always returns that same INSTANCE.
         */
        val instance: AppNavigator
            get() = SingletonHolder.INSTANCE

        // 路由常量：模块一（app模块）
        const val PATH_MAIN_ACTIVITY = "/app/mainActivity"
        const val PATH_GAME_LIST_ACTIVITY = "/app/gameListPageActivity"
        const val PATH_GAME_DETAIL_ACTIVITY = "/app/gameDetailActivity"
        const val PATH_PERMISSION_LIST_ACTIVITY = "/app/permissionListActivity"
        const val PATH_SETTING_ACTIVITY = "/app/settingActivity"

        // 路由常量：模块二（game模块）
        const val PATH_GAME_CONTAINER_ACTIVITY = "/game/gameContainerActivity"
        const val PATH_SCHEME_FILTER_ACTIVITY = "/game/schemeFilterActivity"
        const val PATH_ROUTER_ACTIVITY = "/game/routerActivity"

        // 路由常量：模块三（webView模块）
        const val PATH_CLOUD_VIP_WEB_ACTIVITY = "/webView/cloudVIPWebViewActivity"
        const val PATH_REAL_NAME_WEB_VIEW_ACTIVITY = "/webView/realNameWebViewActivity"
        const val PATH_WEBVIEW_ACTIVITY = "/webView/webViewActivity"

        // SchemeFilterActivity 参数 Key
        const val KEY_GAME_ID = "key_game_id"
        const val KEY_GID = "key_global_id"
        /**
         * Shared by two pages: navigateToGame(gameId, ...) stores the source app here, and
         * navigateWebView stores fromPage under the same key.
         */
        const val KEY_FROM_APP = "key_from_app"

        // RouterActivity 游戏数据 Key
        const val KEY_SCHEME_GAME = "key_scheme_game"

        // GameListPageActivity 参数 Key
        const val PARAM_MODULE_ID = "moduleId"
        const val PARAM_MODULE_NAME = "moduleName"
        /**
         * Carries navigateGameList's innerModuleType, not a value named fixModule.
         */
        const val PARAM_FIX_MODULE = "fixModule"

        // SettingActivity 参数 Key
        const val PARAM_TAG_SHOW = "show_fragment"
        const val PARAM_USER_NICKNAME = "user_param_nickname"
        const val TAG_SETTING_FRAGMENT = "setting_fragment"
        const val TAG_PERSONAL_FRAGMENT = "personal_fragment"

        // RouterActivity 参数 Key
        const val PARAM_CHANGE_ACCOUNT = "change_account"
        /**
         * navigateToGame(Boolean, Boolean) always writes both flags, so RouterActivity receives
         * explicit false rather than a missing key.
         */
        const val PARAM_RELAUNCH_GAME = "reLaunchGame"

        // WebViewActivity 参数 Key
        const val KEY_PAGE_LINK_TYPE = "key_page_link_type"
        const val KEY_PAGE_TITLE = "key_page_title"
        /**
         * Holds the h5Url passed to navigateWebView.
         */
        const val KEY_PAGE_LINK = "key_page_link"

        // 实名认证请求码
        const val REQUEST_CODE_REAL_NAME = 100
    }

    /**
     * 跳转到游戏容器界面
     * 路由路径：/game/gameContainerActivity
     * @param onArrival 到达时的回调
     */
    fun navigateGameContainerActivity(onArrival: (() -> Unit)? = null) {
        // The two zeros are passed as the enter and exit animation resources. Navigation gets a
        // null Context, so only the callback reports the outcome.
        RouterHelper.getInstance()
            .build(PATH_GAME_CONTAINER_ACTIVITY)
            .withTransition(0, 0)
            .navigation(null, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {}

                override fun onLost(postcard: Postcard?) {}

                // The lambda runs only on arrival; lost and interrupted navigations are ignored,
                // so in those cases the caller gets no signal at all.
                override fun onArrival(postcard: Postcard?) {
                    onArrival?.invoke()
                }

                override fun onInterrupt(postcard: Postcard?) {}
            })
    }

    /**
     * 跳转到游戏列表页面
     * 路由路径：/app/gameListPageActivity
     * @param moduleId 模块ID，为空时为-1
     * @param moduleName 模块名称，为空时为空字符串
     * @param innerModuleType 内部模块类型，为空时为1
     */
    fun navigateGameList(
        moduleId: Int?,
        moduleName: String?,
        innerModuleType: Int?
    )   {
        val bundle = Bundle().apply {
            // Nulls become defaults, e.g. navigateGameList(null, null, null) puts moduleId -1,
            // moduleName "" and fixModule 1.
            putInt(PARAM_MODULE_ID, moduleId ?: -1)
            putString(PARAM_MODULE_NAME, moduleName  ?: "")
            putInt(PARAM_FIX_MODULE, innerModuleType ?: 1)
        }

        RouterHelper.getInstance().build(PATH_GAME_LIST_ACTIVITY)
            .with(bundle)
            .navigation()
    }

    /**
     * 跳转到应用设置界面
     * 路由路径：/app/settingActivity
     * @param fragmentTag 要显示的 Fragment 标签
     * @param nickName 用户昵称，可选
     */
    fun navigateSettingActivity(
        fragmentTag: String,
        nickName: String? = null
    ) {
        // A null nickName is still put, so the key exists and reading it as a String gives null.
        val bundle = Bundle().apply {
            putString(PARAM_TAG_SHOW, fragmentTag)
            putString(PARAM_USER_NICKNAME, nickName)
        }

        RouterHelper.getInstance()
            .build(PATH_SETTING_ACTIVITY)
            .with(bundle)
            .navigation()
    }

    /**
     * 跳转到 Router 界面，用于启动游戏或处理账号切换
     * 路由路径：/game/routerActivity
     * @param isChangeAccount 是否为账号切换，默认为 false
     * @param reLaunchGame 是否重新启动游戏，默认为 false
     */
    fun navigateToGame(
        isChangeAccount: Boolean = false,
        reLaunchGame: Boolean = false
    ) {
        // A call with no arguments resolves to this overload, because the other two navigateToGame
        // overloads require gameId or schemeData.
        RouterHelper.getInstance()
            .build(PATH_ROUTER_ACTIVITY)
            .withBoolean(PARAM_CHANGE_ACCOUNT, isChangeAccount)
            .withBoolean(PARAM_RELAUNCH_GAME, reLaunchGame)
            .navigation()
    }

    /**
     * 跳转到 scheme 过滤页面
     * 路由路径：/game/schemeFilterActivity
     * @param gameId 游戏ID
     * @param globalId 全局ID
     * @param fromApp 来源应用标识，默认为 "zennoRioMobile"
     */
    fun navigateToGame(
        gameId: String,
        globalId: String,
        fromApp: String = "zennoRioMobile"
    ) {
        // navigateToGame(gameId, globalId) picks this overload and sends "zennoRioMobile" under
        // KEY_FROM_APP.
        RouterHelper.getInstance()
            .build(PATH_SCHEME_FILTER_ACTIVITY)
            .withString(KEY_GAME_ID, gameId)
            .withString(KEY_GID, globalId)
            .withString(KEY_FROM_APP, fromApp)
            .navigation()
    }

    /**
     * 跳转到游戏页面
     * 路由路径：/game/routerActivity
     * @param schemeData 游戏数据对象
     * @param onArrival 到达时的回调
     */
    fun navigateToGame(
        schemeData: SchemeGameBean,
        onArrival: (() -> Unit)? = null
    ) {
        // Same path as the Boolean overload, but this one sends only the Parcelable under
        // KEY_SCHEME_GAME and neither account nor relaunch flag.
        RouterHelper.getInstance()
            .build(PATH_ROUTER_ACTIVITY)
            .withParcelable(KEY_SCHEME_GAME, schemeData)
            .navigation(null, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {}

                override fun onLost(postcard: Postcard?) {}

                // As in navigateGameContainerActivity, the lambda fires only on arrival.
                override fun onArrival(postcard: Postcard?) {
                    onArrival?.invoke()
                }

                override fun onInterrupt(postcard: Postcard?) {}
            })
    }

    /**
     * 跳转到实名认证页面
     * 路由路径：/webView/realNameWebViewActivity
     */
    fun navigateRealNameActivity() {
        // No extras are attached.
        RouterHelper.getInstance()
            .build(PATH_REAL_NAME_WEB_VIEW_ACTIVITY)
            .navigation()
    }

    /**
     * 跳转到云游戏VIP界面
     * 路由路径：/webView/cloudVIPWebViewActivity
     */
    fun navigateCloudVIPWebViewActivity() {
        // No extras are attached.
        RouterHelper.getInstance()
            .build(PATH_CLOUD_VIP_WEB_ACTIVITY)
            .navigation()
    }

    /**
     * Opens the generic web view with fixed fromPage "settingPage" and link type 1; only title and
     * url vary.
     */
    fun navigateFeedbackPage(title: String, url: String) {
        navigateWebView(
            title = title,
            h5Url = url,
            fromPage = "settingPage",
            linkedType = 1
        )
    }

    /**
     * 跳转到游戏中心的客服聊天界面
     * 路由路径：migamecenter://go_sobot_chat_service
     * @param context 上下文
     */
    fun navigateGameCenterSobotChat(context: Context) {
        try {
            // ACTION_VIEW lets the system pick a handler for the scheme; if none matches,
            // startActivity throws and the catch below only prints the stack trace.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("migamecenter://go_sobot_chat_service"))
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no handler or a Context that cannot start the activity, is
            // swallowed here, and the caller is not told.
            e.printStackTrace()
        }
    }

    /**
     * 跳转到主界面
     * 路由路径：/app/mainActivity
     */
    fun navigateMain() {
        // No extras are attached.
        RouterHelper.getInstance().build(PATH_MAIN_ACTIVITY).navigation()
    }

    /**
     * 跳转到目标页面并传递参数
     * @param path 目标页面的路由路径
     * @param bundle 传递的参数
     */
    fun navigateTarget(path: String, bundle: Bundle?) {
        // The path is used as given, with no check against the constants above, and the bundle
        // goes through unchanged, null included.
        RouterHelper.getInstance()
            .build(path)
            .with(bundle)
            .navigation()
    }

    /**
     * Private helper that writes title, link, source page and link type under the KEY_PAGE_* and
     * KEY_FROM_APP keys.
     */
    private fun navigateWebView(
        title: String,
        h5Url: String,
        fromPage: String,
        linkedType: Int
    ) {
        RouterHelper.getInstance()
            .build(PATH_WEBVIEW_ACTIVITY)
            .withString(KEY_PAGE_TITLE, title)
            .withString(KEY_PAGE_LINK, h5Url)
            .withString(KEY_FROM_APP, fromPage)
            .withInt(KEY_PAGE_LINK_TYPE, linkedType)
            .navigation()
    }

}
