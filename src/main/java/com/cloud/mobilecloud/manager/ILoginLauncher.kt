/*
 * Contract for opening the login Activity through the Activity Result API: register turns a result
 * callback into a launcher, which may be null, and launch starts the login with such a launcher.
 */
package com.cloud.mobilecloud.manager

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher

interface ILoginLauncher {
    /**
     * 游戏登陆时，通过给定的launcher启动登陆Activity
     */
    fun launch(activityResultLauncher: ActivityResultLauncher<Intent>)

    /**
     * 注册登陆返回的Result
     * @return ActivityResultLauncher<Intent>?
     */
    fun register(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent>?
}
