package com.xiaomi.tinygame

import android.app.Application
import app.downgrade.ActivityDowngradeCallbacks
import app.downgrade.DowngradeManager
import app.downgrade.DowngradeNode
import com.cloud.mobilecloud.manager.ZennoRioApp
import com.welbenia.common.service.AppModuleManager
import com.tencent.tinker.entry.ApplicationLike
import com.xiaomi.tinygame.hr.activity.GameStaterActivity
import com.xiaomi.tinygame.hr.activity.RecommendGameListActivity
import com.xiaomi.tinygame.hr.activity.RecommendGamePoolListActivity
import com.xiaomi.tinygame.hr.activity.SearchActivity
import com.xiaomi.tinygame.hr.adapter.items.SearchHistoryItemBinder2
import com.xiaomi.tinygame.hr.adapter.items.SearchHotItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchHotWordsItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchIconGameItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchMatchGameItemBinder
import com.xiaomi.tinygame.hr.adapter.items.SearchThreeGamesItemBinder
import com.xiaomi.tinygame.base.utils.navigationCustomerServiceFeedback
import com.xiaomi.tinygame.hr.fragment.ClassificationFragment
import com.xiaomi.tinygame.hr.fragment.MineFragment
import com.xiaomi.tinygame.hr.fragment.RankingFragment
import com.xiaomi.tinygame.hr.fragment.RecommendFragment
import com.xiaomi.tinygame.hr.fragment.SearchNavigationFragment
import com.xiaomi.tinygame.hr.fragment.SearchResultFragment
import com.xiaomi.tinygame.hr.fragment.SearchSuggestFragment
import com.xiaomi.tinygame.hr.fragment.VideoFeedFragment
import com.xj.anchortask.library.AnchorTask

/**
 * The root start-up task: every other task of AppInitTask runs after it. It sets up what they rely
 * on: MMKV, the loggers, the file log and the environment (LogEnvironmentTask, which joins what
 * GLogTask and EnvironmentTask of the older split do), and the downgrade tree of the home screen
 * with the lifecycle callbacks that feed it, and the cloud-game plugin's own init (ZennoRioApp),
 * which the plugin's pages expect to have run. It runs on the main thread, so all of this is in
 * place before the first activity is created.
 */
class GlobalInitTask(
    private val appLike: ApplicationLike,
    private val application: Application,
) : AnchorTask(AppInitTask.TASK_GLOBAL_INIT) {

    override fun isRunOnMainThread(): Boolean = true

    override fun run() {
        LogEnvironmentTask(application).run()
        registerDowngrade()
        ZennoRioApp.init(application)
        // the plug-in's version check asks the app's own update, its feedback opens the app's
        AppModuleManager.INSTANCE.appSelfUpdateModule = AppSelfUpdate()
        ZennoRioApp.setServiceFeedback { application.navigationCustomerServiceFeedback() }
    }

    /**
     * Both launcher activities are roots of the same tab tree; the node names are the paths that
     * MainActivity and MainBottomBar check before they show a tab.
     */
    private fun registerDowngrade() {
        DowngradeManager.register(homeTree(MainActivity::class.java))
        DowngradeManager.register(homeTree(GrayscaleMainActivity::class.java))
        // The routed pages: their node names are the route paths, which the router's downgrade
        // interceptor and the search page's parts check.
        DowngradeManager.register(DowngradeNode("/recommend/gamestarter", GameStaterActivity::class.java))
        DowngradeManager.register(DowngradeNode("/recommend/gamelist", RecommendGameListActivity::class.java))
        DowngradeManager.register(DowngradeNode("/recommend/gamepoollist", RecommendGamePoolListActivity::class.java))
        DowngradeManager.register(searchTree())
        application.registerActivityLifecycleCallbacks(ActivityDowngradeCallbacks())
    }

    private fun homeTree(activityClass: Class<out MainActivity>): DowngradeNode =
        DowngradeNode(activityClass.simpleName, activityClass).apply {
            addChild(DowngradeNode("recommendFragment", RecommendFragment::class.java))
            addChild(DowngradeNode("rankingFragment", RankingFragment::class.java))
            addChild(DowngradeNode("classificationFragment", ClassificationFragment::class.java))
            addChild(DowngradeNode("videoFeedFragment", VideoFeedFragment::class.java))
            addChild(DowngradeNode("mineFragment", MineFragment::class.java))
        }

    /** The search page, its three parts, and the navigation's modules by the binders that show them. */
    private fun searchTree(): DowngradeNode =
        DowngradeNode("/recommend/search", SearchActivity::class.java).apply {
            addChild(DowngradeNode("/recommend/search/nav", SearchNavigationFragment::class.java).apply {
                addChild(DowngradeNode("/recommend/search/nav/his", SearchHistoryItemBinder2::class.java))
                addChild(DowngradeNode("/recommend/search/nav/hotwords", SearchHotWordsItemBinder::class.java))
                addChild(DowngradeNode("/recommend/search/nav/hot", SearchHotItemBinder::class.java))
                addChild(DowngradeNode("/recommend/search/nav/icon", SearchIconGameItemBinder::class.java))
                addChild(DowngradeNode("/recommend/search/nav/match", SearchMatchGameItemBinder::class.java))
                addChild(DowngradeNode("/recommend/search/nav/three", SearchThreeGamesItemBinder::class.java))
            })
            addChild(DowngradeNode("/recommend/search/sug", SearchSuggestFragment::class.java))
            addChild(DowngradeNode("/recommend/search/result", SearchResultFragment::class.java))
        }
}
