/*
 * Runs the settings screen of the mine module. It shows the header and app version, links each
 * settings row to a route, a browser or a confirmation dialog, and keeps the
 * personalized-recommendation switch in step with AppCacheManager. Turning personalization off and
 * logging out both go through CommonDialog instances tagged with a request id, and onClick uses
 * that id to handle the button press. Login and logout arrive over EventBus, which is registered
 * in startDo and unregistered in onDestroy, and they show the logout row or close the screen. Row
 * clicks and impressions are reported to Tracker under the page name MineSetup, and any tracking
 * failure is swallowed.
 */
package com.xiaomi.tinygame.mine.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import app.log.TinyGameLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.dialog.CommonDialog
import com.xiaomi.tinygame.base.event.LoginSuccessEvent
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.base.utils.logout
import com.xiaomi.tinygame.base.utils.navigationCustomerServiceFeedback
import com.xiaomi.tinygame.base.utils.openBrowser
import com.xiaomi.tinygame.base.utils.withTouchBackground
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.mine.const_.AccountDeleteFrom
import com.xiaomi.tinygame.mine.databinding.ActivitySettingsBinding
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.RouterH5From
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker

import dialog.BaseDialogFragment

import org.greenrobot.eventbus.ThreadMode

import autospeed.AutoSpeedManager

import listener.OnDialogClickListener

@Route(path = "/mine/settings")
class SettingsActivity : BaseBindingActivity<ActivitySettingsBinding>(), OnDialogClickListener, PageTrackable {

    /**
     * Filled lazily by pageInfo() and then reused, so every tracking call reports the same
     * PageInfo object.
     */
    private var currentPageInfo: PageInfo? = null
    /**
     * Counts taps on the version text. It starts at 1, so the first reveal comes after 19 taps.
     * After the reset to 0, each later reveal needs 20 taps.
     */
    private var mNumber: Int = 1

    /**
     * Chooses the online or the dev string resource on each read, depending on
     * EnvironmentManager.isOnline at that moment.
     */
    private val customUrl: String
        get() = if (EnvironmentManager.isOnline) {
            getString(com.xiaomi.tinygame.base.R.string.base_custom_url)
        } else {
            getString(com.xiaomi.tinygame.base.R.string.base_custom_url_dev)
        }

    private fun setCheckBox() {
        // If the item has no slide switch, the setup stops here and the row gets no listeners.
        val slideSwitch = binding.personalizedItem.getSlideSwitch() ?: return
        slideSwitch.isChecked = AppCacheManager.getPersonalizedStatus()
        // Only the switch-on case is saved here. Switching off is saved only through the dialog's
        // positive button in onClick.
        slideSwitch.setOnPerformCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AppCacheManager.setPersonalizedStatus(true)
            }
        }
        // Turning the switch off is intercepted and confirmed through a dialog first
        slideSwitch.setOnTouchListener { _, event ->
            if (slideSwitch.isChecked) {
                // While the switch is checked, events are passed straight to its own onTouchEvent.
                slideSwitch.onTouchEvent(event)
            }

            if (event != null) {
                // A press on a checked switch opens the confirmation and consumes the event, so
                // the switch stays on until the dialog answers.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (slideSwitch.isChecked) {
                        personalizedClose()
                        return@setOnTouchListener true
                    }
                }
            }
            // When the switch is unchecked, returning false leaves the toggle to the switch
            // itself, and its change listener then stores true.
            return@setOnTouchListener false
        }
    }

    private fun personalizedClose() {
        val title = getString(R.string.mine_settings_personalized_title)
        val content =
                getString(R.string.mine_settings_personalized_content)
        val cancel = getString(R.string.mine_settings_personalized_cancel)
        val confirm = getString(R.string.mine_settings_personalized_close)
        // The arguments here are title, content, cancel label, confirm label.
        // REQUEST_ID_PERSONALIZED sends the answer to the first branch of onClick.
        val commonDialog = CommonDialog.newInstance(title, content, cancel, confirm)
        commonDialog.requestId = REQUEST_ID_PERSONALIZED
        commonDialog.showAllowingStateLoss(supportFragmentManager)
    }

    private fun showChannelInfo() {
        // The text is built from EnvironmentManager's current channel and its system preinstall
        // channel.
        runOnUiThread {
            binding.tvChannel.text =
                    "当前渠道： " + EnvironmentManager.channel + "，预装渠道：" + EnvironmentManager.systemPreinstallChannel
            binding.tvChannel.visibility = View.VISIBLE
            // Clears any pending hide, so each new reveal restarts the full 5000 ms timer instead
            // of being cut short by an earlier one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                run {
                    binding.tvChannel.visibility = View.GONE
                }
            }, 5000)
        }
    }

    /**
     * Item positions become labels such as "MineSetup_3", and -1 becomes "MineSetup_Logout". Any
     * exception from building or sending the event is dropped.
     */
    private fun trackItemClick(itemPos: Int) {
        try {
            val pos = if (itemPos == -1) {
                "MineSetup" + "_" + "Logout"
            } else {
                "MineSetup" + "_" + itemPos
            }

            Tracker.click(pageInfo().pageName, pageInfo().pageId, "item_pos" to pos)

        } catch (e: Throwable) {
        }
    }

    private fun trackItemView(itemPos: Int) {
        try {
            val pos = if (itemPos == -1) {
                "MineSetup" + "_" + "Logout"
            } else {
                "MineSetup" + "_" + itemPos
            }

            Tracker.view(pageInfo().pageName, pageInfo().pageId, "item_pos" to pos)

        } catch (e: Throwable) {
        }
    }


    /**
     * Tracked positions: privacy 0, agreement 1, permission 2, revoke 3, customer service 4,
     * cancel account 5, logout -1.
     */
    private fun viewClick() {
        binding.privacyPolicyItem.setOnClickListener {
            trackItemClick(0)
            with(Router) { this@SettingsActivity.navigationH5(
                AppCacheManager.getPrivacyUrl(),
                RouterH5From.NORMAL,
                getString(com.xiaomi.tinygame.base.R.string.base_privacy_url_title),
                true
            ) }
        }

        binding.userAgreementItem.setOnClickListener {
            trackItemClick(1)
            with(Router) { this@SettingsActivity.navigationH5(
                AppCacheManager.getUserAgreementUrl(),
                RouterH5From.NORMAL,
                getString(com.xiaomi.tinygame.base.R.string.base_agreement_url_title),
                true
            ) }
        }

        binding.permissionItem.setOnClickListener {
            trackItemClick(2)
            with(Router) { this@SettingsActivity.navigation("/mine/permissionSettings") }
        }

        binding.revokePolicyItem.setOnClickListener {
            trackItemClick(3)
            // Without a cached account, the revoke and cancel rows both send the user to login
            // with source "MineSetup" instead of opening the account-delete page.
            if (AccountCacheManager.getUserAccount() == null) {
                AutoSpeedManager.SingletonHolder.instance.onPageClick("AuthRender")
                with(Router) { this@SettingsActivity.startLoginActivity("MineSetup") }
            } else {
                val bundle = Bundle()
                // The "from" extra is the only thing that sets this route apart from the
                // cancel-account route below, which passes ACCOUNT_DELETE.
                bundle.putInt("from", AccountDeleteFrom.REVOKE_AGREEMENT.mValue)
                with(Router) { this@SettingsActivity.navigation("/mine/accountDelete", bundle) }
            }
        }

        binding.cancelAccountItem.setOnClickListener {
            trackItemClick(5)
            if (AccountCacheManager.getUserAccount() == null) {
                AutoSpeedManager.SingletonHolder.instance.onPageClick("AuthRender")
                with(Router) { this@SettingsActivity.startLoginActivity("MineSetup") }
            } else {
                val bundle = Bundle()
                bundle.putInt("from", AccountDeleteFrom.ACCOUNT_DELETE.mValue)
                with(Router) { this@SettingsActivity.navigation("/mine/accountDelete", bundle) }
            }
        }

        binding.serviceItem.setOnClickListener {
            trackItemClick(4)
            navigationCustomerServiceFeedback()
        }

        binding.logoutTv.setOnClickListener {
            trackItemClick(-1)
            val title = getString(com.xiaomi.tinygame.base.R.string.base_hint)
            val checkContent = getString(R.string.mine_settings_logout_title);
            val confirm = getString(R.string.mine_settings_logout_logout)
            val cancel = getString(R.string.mine_cancel)
            // The arguments here are title, content, logout label, cancel label. onClick logs out
            // on BUTTON_NEGATIVE and only dismisses on BUTTON_POSITIVE.
            val commonDialog = CommonDialog.newInstance(title, checkContent, confirm, cancel)
            commonDialog.requestId = REQUEST_ID_LOGOUT
            commonDialog.showAllowingStateLoss(supportFragmentManager)
        }

        // Tapping the version 20 times reveals the channel info
        binding.versionTv.setOnClickListener {
            mNumber++
            if (mNumber >= 20) {
                showChannelInfo()
                mNumber = 0
            }
        }

        binding.filingTv.setOnClickListener { openBrowser(this, "https://beian.miit.gov.cn") }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealLoginSuccessEvent(event: LoginSuccessEvent) {
        // Runs on the main thread. It shows the logout row only if an account is cached once login
        // succeeds.
        if (AccountCacheManager.getUserAccount() == null) {
            binding.logoutTv.visibility = View.GONE
        } else {
            binding.logoutTv.visibility = View.VISIBLE;
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        WhiteStrips.adapt(this)
        // The status bar is made transparent, which is why initView pads the title by the status
        // bar height.
        BarUtils.transparentStatusBar(window)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.title.apply {
            // Adds the status bar height to the existing top padding so the title is not drawn
            // under the transparent bar.
            setPadding(
                paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight,
                paddingBottom
            )
        }

        binding.versionTv.text =
                getString(R.string.mine_settings_version, AppUtils.getAppVersionName())

        // A logout impression is tracked only when the row is shown at view creation.
        if (AccountCacheManager.getUserAccount() == null) {
            binding.logoutTv.visibility = View.GONE
        } else {
            binding.logoutTv.visibility = View.VISIBLE;
            binding.logoutTv.withTouchForeground()
            trackItemView(-1);

        }

        val appFiling = AppCacheManager.getAppFiling()
        // TextUtils.isEmpty is true for both null and "", so the filing row is hidden in either
        // case.
        if (TextUtils.isEmpty(appFiling)) {
            binding.filingTv.visibility = View.GONE
        } else {
            binding.filingTv.visibility = View.VISIBLE
            binding.filingTv.text =
                    getString(R.string.mine_setting_filing_info, appFiling)
            binding.filingTv.withTouchBackground()
        }

        viewClick()

        setCheckBox()

    }

    override fun startDo(savedInstanceState: Bundle?) {
        // Pairs with the unregister call in onDestroy. Without it, the two @Subscribe handlers
        // would never be called.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        TinyGameLog.error(TAG, "logout")
        finish()
    }

    override fun onClick(dialogFragment: BaseDialogFragment?, which: Int, requestId: Int) {
        when (requestId) {
            REQUEST_ID_PERSONALIZED -> when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The switch is set from the stored status read back, not forced to false, so
                    // it matches what AppCacheManager holds.
                    AppCacheManager.setPersonalizedStatus(false)
                    val slideSwitch = binding.personalizedItem.getSlideSwitch()
                    slideSwitch?.isChecked =AppCacheManager.getPersonalizedStatus()
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
            }
            REQUEST_ID_LOGOUT -> when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    // Logs out, dismisses the dialog and then finishes the activity.
                    logout()
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss()
                    }
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        try {
            // A page view and impressions for rows 0 to 5 are sent every time the activity becomes
            // visible, not only on first creation.
            Tracker.pv("MineSetup")
        }catch (e:Throwable){
        }
        trackItemView(0)
        trackItemView(1)
        trackItemView(2)
        trackItemView(3)
        trackItemView(4)
        trackItemView(5)
    }

    override fun pageInfo(): PageInfo {
        // Created once with page name MineSetup and an empty id. Later calls return the cached
        // instance.
        if ((currentPageInfo == null)) {
            currentPageInfo = PageInfo.create("MineSetup", "")
        }
        return currentPageInfo!!
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Both ids are matched in onClick to tell which dialog the button belongs to.
         */
        private const val REQUEST_ID_PERSONALIZED = 123
        private const val REQUEST_ID_LOGOUT = 124
    }
}
