/*
 * Shows the screen for deleting the account or, when started with a different "from" value, for
 * revoking the agreement, with the title and button text chosen by that mode. It records a page
 * view tagged with the cached user id. The button opens a confirmation dialog built with the same
 * mode. initView reads mFrom, so initData must run first. The activity listens on EventBus from
 * startDo until onDestroy and closes itself when a LogoutEvent arrives.
 */
package com.xiaomi.tinygame.mine.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.log.TinyGameLog
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.mine.const_.AccountDeleteFrom
import com.xiaomi.tinygame.mine.databinding.ActivityCancelAccountBinding
import com.xiaomi.tinygame.mine.view.AccountDeleteConfirmDialog
import com.xiaomi.tinygame.tracker.Tracker
import miuix.animation.Folme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 注销账号界面
 */
@Route(path = "/mine/accountDelete")
class AccountDeleteActivity : BaseBindingActivity<ActivityCancelAccountBinding>() {

    /**
     * Starts at 1 and is replaced in initData; any value other than ACCOUNT_DELETE's mValue
     * selects the revoke-agreement texts.
     */
    var mFrom:Int = 1

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(window)
        WhiteStrips.adapt(this)
        // A missing "from" extra falls back to the account-delete mode.
        mFrom = intent.getIntExtra("from",AccountDeleteFrom.ACCOUNT_DELETE.mValue)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The status bar is made transparent in initData, so its height is added to the title's
        // top padding to keep the title below it.
        binding.title.setPadding(
            binding.title.paddingLeft,
            binding.title.paddingTop + BarUtils.getStatusBarHeight(),
            binding.title.paddingRight,
            binding.title.paddingBottom
        )

        val params = LinkedHashMap<String, String>()
        params["fuid"] = AccountCacheManager.getUserId().toString()
        // Page view named "Logout", carrying the user id under "fuid".
        Tracker.pv("Logout", "", params)

        if(mFrom == AccountDeleteFrom.ACCOUNT_DELETE.mValue) {
            binding.title.setTitle(getString(R.string.mine_cancel_title))
            binding.deleteAccountButton.text = getString(R.string.mine_cancel_title)
        } else{
            binding.title.setTitle(getString(R.string.mine_revoke_agreement_title))
            binding.deleteAccountButton.text = getString(R.string.mine_revoke_agreement_title)
        }
        Folme.useAt(binding.deleteAccountButton).touch().setScale(1f).handleTouchOf(binding.deleteAccountButton)

        binding.deleteAccountButton.setOnClickListener {
            // Passing mFrom lets the dialog act in the same mode as this screen.
            AccountDeleteConfirmDialog.newInstance(mFrom).show(supportFragmentManager)
        }
    }

    @Subscribe
    fun logoutEvent(event: LogoutEvent) {
        TinyGameLog.error(TAG, "logout")
        // Closes the screen once any LogoutEvent is posted while it is registered.
        finish()
    }

    override fun startDo(savedInstanceState: Bundle?) {
        // register this activity on the event bus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // unregister this activity from the event bus
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun createViewBinding(layoutInflater: LayoutInflater) =
        ActivityCancelAccountBinding.inflate(layoutInflater)
}
