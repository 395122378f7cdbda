/*
 * Chooses PluginLogin when running as a game-center or tiny-game plugin and CloudAppLogin
 * otherwise, then forwards the scope and listener to it.
 */
package com.cloud.mobilecloud.manager

import com.cloud.business.net.manager.AppGlobal
import com.cloud.router.mobile.SchemeGameBean
import kotlinx.coroutines.CoroutineScope

object CloudLoginManager {

    private fun getCloudLogin(
        schemeGameBean: SchemeGameBean,
        loginLauncher: ILoginLauncher
    ): ILogin {
        return if (AppGlobal.INSTANCE.isGameCenterPlugin() || AppGlobal.INSTANCE.isTinyGamePlugin()) {
            //使用插件的情况下
            PluginLogin(schemeGameBean, loginLauncher)
        } else {
            //使用app的情况下
            CloudAppLogin(schemeGameBean, loginLauncher)
        }
    }

    fun login(
        scope: CoroutineScope,
        schemeGameBean: SchemeGameBean,
        loginLauncher: ILoginLauncher,
        listener: ILoginListener
    ) {
        // A new ILogin is built on each call, and none is kept here.
        getCloudLogin(schemeGameBean, loginLauncher).login(scope, listener)
    }

}
