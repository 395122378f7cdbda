/*
 * Waits 300 ms in the calling coroutine, then exits the app.
 */
package com.cloud.mobilecloud.activity

import com.cloud.mobilecloud.util.exitApp
import kotlinx.coroutines.delay

internal suspend fun GameContainerActivity.exitAppAfterDelay() {
    delay(300L)
    exitApp()
}
