/*
 * Startup task that initializes Router with the application, run off the main thread after the
 * global init task.
 */
package com.xiaomi.tinygame

import android.app.Application
import com.xiaomi.tinygame.router.Router
import com.xj.anchortask.library.AnchorTask

class RouterTask(private val application: Application) : AnchorTask(AppInitTask.TASK_ROUTER) {

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        Router.init(application)
    }
}
