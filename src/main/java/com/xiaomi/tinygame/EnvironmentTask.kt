/*
 * Startup task that passes the application to EnvironmentManager for environment setup.
 */
package com.xiaomi.tinygame

import android.app.Application
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xj.anchortask.library.AnchorTask

class EnvironmentTask(private val application: Application) : AnchorTask("TASK_ENVIRONMENT") {
    override fun run() {
        EnvironmentManager.initEnvironment(application)
    }

    /**
     * Returning false lets this task run off the main thread.
     */
    override fun isRunOnMainThread() = false
}
