/*
 * Listens for package install and replace broadcasts and forwards each one over RxBus under the
 * "app_install_finish" tag, as an ApkInstallEvent carrying the package name and the action. Call
 * register() before any events can arrive, and pair it with unRegister(). Both use the application
 * context, so the receiver is not tied to any activity.
 */
package com.cloud.mobilecloud.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.hwangjr.rxbus.RxBus
import com.welbenia.common.log.Logger
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.ApkInstallEvent

/**
 * 三方apk安装广播
 * */
class AppInstalledBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.logI("AppInstalledBroadcastReceiver " + intent?.action)

        when (intent?.action) {
            // For a "package:" data URI the scheme-specific part is the package name. All other
            // actions are ignored.
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED -> {
                val packageName = intent?.data?.schemeSpecificPart
                Logger.logI("packageName : $packageName")

                RxBus.get().post("app_install_finish", ApkInstallEvent(packageName, intent?.action))
            }
        }
    }

    fun register(){
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Without the package data scheme, package broadcasts would not match this filter.
        filter.addDataScheme("package")
        // From Android 13 a runtime receiver needs an export flag. RECEIVER_EXPORTED lets the
        // system's package broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.INSTANCE
                .registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
        } else {
            BaseApplication.INSTANCE
                .registerReceiver(this, filter)
        }
        Logger.logI("register $filter")
    }

    fun unRegister(){
        // Calling this without an earlier register(), or calling it twice, makes
        // unregisterReceiver throw IllegalArgumentException.
        BaseApplication.INSTANCE.unregisterReceiver(this)
    }
}
