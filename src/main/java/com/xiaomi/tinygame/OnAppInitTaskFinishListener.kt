/*
 * Callback that AppInitTask.init invokes once per finished startup task, with that task's name.
 */
package com.xiaomi.tinygame

interface OnAppInitTaskFinishListener {
    /**
     * task结束
     */
    fun onTaskFinish(taskName: String)
}
