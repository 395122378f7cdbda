package com.xiaomi.tinygame

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.welbenia.common.service.AppSelfUpdateModule
import com.xiaomi.tinygame.base.upgrade.EncryptJsonFunction
import com.xiaomi.tinygame.base.upgrade.UpgradeDialog
import com.xiaomi.tinygame.base.upgrade.UpgradeInfo
import com.xiaomi.tinygame.base.upgrade.UpgradeRequestFunction
import com.xiaomi.tinygame.viewmodel.MainViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The app's own update as the cloud plug-in asks for it (AppModuleManager.appSelfUpdateModule):
 * the home's upgrade check, its result under "key_upgrade_info", and the home's upgrade dialog.
 */
class AppSelfUpdate : AppSelfUpdateModule {

    override fun checkUpdate(context: Context, callback: (Bundle?) -> Unit) {
        Observable.just(MainViewModel.upgradeRequest())
            .map(EncryptJsonFunction())
            .flatMap(UpgradeRequestFunction())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback(bundleOf("key_upgrade_info" to it)) }, { callback(null) })
    }

    override fun isMustUpdate(updateResult: Bundle): Boolean =
        updateResult.getParcelable<UpgradeInfo>("key_upgrade_info")?.isMust == true

    override fun showUpdateDialog(fragmentManager: FragmentManager, updateResult: Bundle) {
        UpgradeDialog().apply { arguments = updateResult }.showAllowingStateLoss(fragmentManager, "upgrade_fragment")
    }
}
