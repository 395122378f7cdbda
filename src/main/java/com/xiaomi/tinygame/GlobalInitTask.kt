package com.xiaomi.tinygame

import android.app.Application
import app.downgrade.ActivityDowngradeCallbacks
import app.downgrade.DowngradeManager
import app.downgrade.DowngradeNode
import com.cloud.mobilecloud.manager.ZennoRioApp
import com.tencent.tinker.entry.ApplicationLike
import com.welbenia.common.plugin.IServiceFeedback
import com.xiaomi.tinygame.base.utils.navigationCustomerServiceFeedback
import com.xiaomi.tinygame.hr.fragment.ClassificationFragment
import com.xiaomi.tinygame.hr.fragment.MineFragment
import com.xiaomi.tinygame.hr.fragment.RankingFragment
import com.xiaomi.tinygame.hr.fragment.RecommendFragment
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
        // the plug-in's customer service and feedback (jumpFeedbackPage in this host) is the app's own
        ZennoRioApp.setServiceFeedback(IServiceFeedback { navigationCustomerServiceFeedback() })
    }

    /**
     * Both launcher activities are roots of the same tab tree; the node names are the paths that
     * MainActivity and MainBottomBar check before they show a tab.
     */
    private fun registerDowngrade() {
        DowngradeManager.register(homeTree(MainActivity::class.java))
        DowngradeManager.register(homeTree(GrayscaleMainActivity::class.java))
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
}
