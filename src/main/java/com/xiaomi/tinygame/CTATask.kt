/*
 * Runs the consent-gated startup work, the log SDK and then the upgrade manager, off the main
 * thread. It does this only when consent is already recorded; otherwise it does nothing.
 */
package com.xiaomi.tinygame

import android.app.Application
import com.xiaomi.tinygame.base.upgrade.UpgradeManager
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xj.anchortask.library.AnchorTask

class CTATask(private val application: Application) : AnchorTask(AppInitTask.TASK_CTA) {

    override fun run() {
        if (CtaUtils.getCtaAgree()) {
            //日志SDK初始化
            AppInitTask.initLogSDK(application)

            //自升级文件初始化
            UpgradeManager.init(application)
        }
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }
}
