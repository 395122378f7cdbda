/*
 * Shows the signed-in user's profile screen, with avatar, nickname, uuid and real-name
 * certification status, starting from the account held in AccountCacheManager. Startup asks the
 * view model for fresh user info, and an observer writes any changed regStatus back to the cache
 * and redraws the certification label. EventBus is registered in onCreate and unregistered in
 * onDestroy. While registered, a logout event closes the screen and an update event redraws the
 * avatar and nickname. Tapping certification opens a web page and sets a flag so that onResume
 * fetches the user info again.
 */
package com.xiaomi.tinygame.mine.activity

import app.log.TinyGameLog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.base.event.UpdateUserInfoEvent
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cache.UserAccount
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.mine.databinding.ActivityPersonalInfoBinding
import com.xiaomi.tinygame.mine.viewmodel.PersonalInfoViewModel
import com.xiaomi.tinygame.netapi.Api
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.RouterH5From
import com.xiaomi.tinygame.tracker.Tracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/mine/personalInfo")
class PersonalInfoActivity : BaseBindingActivity<ActivityPersonalInfoBinding>() {

    /**
     * Set when the certification page is opened; onResume checks it to refetch once on return,
     * then clears it.
     */
    private var goCertification: Boolean = false
    override val viewModel: PersonalInfoViewModel by viewModels()
    /**
     * Read from the cache once, on first access; later reads of this field reuse that result.
     */
    private val userAccount: UserAccount? by lazy {
        AccountCacheManager.getUserAccount()
    }

    @Subscribe
    public fun logoutEvent(event: LogoutEvent) {
        TinyGameLog.debug(TAG, "logout")
        finish()
    }

    @Subscribe
    public fun updateUserInfoEvent(event: UpdateUserInfoEvent) {
        TinyGameLog.debug(TAG, "updateUserInfoEvent")
        // Reads the cache afresh instead of the lazy field, so the newest saved account is drawn.
        updateUserInfo(AccountCacheManager.getUserAccount())
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no cached account, uuid 0 is requested.
        viewModel.getUserInfo(userAccount?.uuid ?: 0)
        updateUserInfo(userAccount)
        binding.itemUuid.setTextValue(userAccount?.uuid.toString())
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Push the title below the status bar
        val titleView = binding.title
        // Top padding grows by the status bar height, e.g. a 24 px bar over 8 px padding gives 32
        // px, because the status bar is made transparent in onCreate.
        titleView.setPadding(
            titleView.paddingLeft,
            BarUtils.getStatusBarHeight() + titleView.paddingTop,
            titleView.paddingRight,
            titleView.paddingBottom
        )
        // Shows the cached status right away; the observer in bindListener redraws it when the
        // fetch returns.
        changeCertificationStatus()
    }

    private fun changeCertificationStatus() {
        // A regStatus of 1 shows the in-progress text and 3 shows success; any other value,
        // including a missing account, shows not certified.
        when (userAccount?.regStatus) {
            1 -> {
                binding.itemCertification.setTextValue(getString(R.string.mine_reg_status_ing))
            }
            3 -> {
                binding.itemCertification.setTextValue(getString(R.string.mine_reg_status_success))
            }
            else -> {
                binding.itemCertification.setTextValue(getString(R.string.mine_reg_status_no))
            }
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        binding.itemAvatar.setOnClickListener {
            trackItemClick(0)
            // Avatar and nickname rows open the same edit page.
            with(Router) { this@PersonalInfoActivity.navigation("/mine/EditPersonal") }
        }
        binding.itemNickName.setOnClickListener {
            trackItemClick(1)
            with(Router) { this@PersonalInfoActivity.navigation("/mine/EditPersonal") }
        }
        binding.itemUuid.setOnClickListener {
            trackItemClick(2)
            ClipboardUtils.copyText("${userAccount?.uuid}");
            ToastUtils.showShort(R.string.mine_copy_uuid_success)
        }
        certificationClick()
        // The label is redrawn on every emission, even a null one. The cache is written only when
        // the fetched regStatus differs from the cached one or no account was cached.
        viewModel.getUserInfoLiveData().observe(this) {
            it?.let { rsp ->
                rsp.getUserInfo()?.let { userInfo ->
                    if (userAccount == null || userAccount?.regStatus != userInfo.getRegStatus()) {
                        userAccount?.regStatus = userInfo.getRegStatus()
                        AccountCacheManager.setUserAccount(userAccount)
                    }
                }
            }
            changeCertificationStatus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Tracking runs inside runCatching so that a tracker error never disrupts the screen.
        // Positions 0 to 3 match the click indexes: avatar, nickname, uuid and certification.
        kotlin.runCatching { Tracker.pv("MineInfo") }
        trackItemView(0)
        trackItemView(1)
        trackItemView(2)
        trackItemView(3)
    }

    private fun updateUserInfo(userAccount: UserAccount?) {
        binding.itemAvatar.setImageValue(
            userAccount?.headImgUrl,
            com.xiaomi.tinygame.base.R.drawable.default_avatar
        )
        binding.itemNickName.setTextValue(userAccount?.nickName.orEmpty())
    }

    private fun certificationClick() {
        binding.itemCertification.setOnClickListener {
            trackItemClick(3)
            with(Router) { this@PersonalInfoActivity.navigationH5(
                getRealNameUrl(),
                RouterH5From.ONLINESERVICE,
                getString(com.xiaomi.tinygame.base.R.string.base_realname_url_title),
                false
            ) }
            // Set after navigation starts, so that returning to this screen triggers one refetch
            // in onResume.
            goCertification = true
        }
    }

    /**
     * Produces, for example, base + "?hideTitleBar=1&refresh=false&darkMode=false&channel=" +
     * channel. This assumes the base URL carries no query string of its own.
     */
    private fun getRealNameUrl(): String {
        val builder = StringBuilder()
        builder.append(Api.getRealNameAuthBaseUrl())
        builder.append("?hideTitleBar=").append(1).append("&")
        builder.append("refresh=").append(false).append("&")
        builder.append("darkMode=").append(false).append("&")
        builder.append("channel=").append(EnvironmentManager.getChannel())
        TinyGameLog.debug(TAG, "getRealNameUrl : $builder")
        return builder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the subscriber methods run only between
        // these two calls.
        EventBus.getDefault().register(this)
        BarUtils.transparentStatusBar(window)
        WhiteStrips.adapt(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityPersonalInfoBinding {
        return ActivityPersonalInfoBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag keeps ordinary resumes from fetching again.
        if (goCertification) {
            viewModel.getUserInfo(userAccount?.uuid ?: 0)
            goCertification = false
        }
    }

    /**
     * Sends, e.g., "MineInfo_2" as item_pos for the uuid row.
     */
    private fun trackItemView(position: Int) {
        kotlin.runCatching {
            Tracker.view(
                "MineInfo",
                "",
                "item_pos" to "MineInfo_$position"
            )
        }
    }

    /**
     * Uses the same position numbering as trackItemView, so views and clicks of a row share one
     * item_pos.
     */
    private fun trackItemClick(position: Int) {
        kotlin.runCatching {
            Tracker.click(
                "MineInfo",
                "",
                "item_pos" to "MineInfo_$position"
            )
        }
    }
}
