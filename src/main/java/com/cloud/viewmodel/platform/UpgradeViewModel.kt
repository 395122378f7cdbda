package com.cloud.viewmodel.platform

import android.content.Context
import androidx.lifecycle.ViewModel
import com.welbenia.common.service.AppModuleManager
import me.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Checks the app's version through the self-update module that the host app hands in, and posts
 * the result as a [ShowUpgradeEvent].
 */
class UpgradeViewModel : ViewModel() {

    /** Without a registered self-update module there is nothing to check and nothing is posted. */
    fun checkVersionUpdate(context: Context) {
        val module = AppModuleManager.INSTANCE.appSelfUpdateModule
        if (module == null) {
            Logger2.d("no self-update module, version check skipped")
            return
        }
        module.checkUpdate(context) { updateResult ->
            EventBus.getDefault().post(ShowUpgradeEvent(updateResult != null, updateResult))
        }
    }
}
