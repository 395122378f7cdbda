/*
 * Runs the real-name verification page in a WebView and hands it the account's uuid and service
 * token as cookies. The page talks back through the native bridge: clickBack asks the user whether
 * to quit, and verifySuccess broadcasts completion and closes the screen. The hardware back key
 * does nothing here.
 */
package com.zennorio.webview

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import com.hwangjr.rxbus.RxBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.track.AppEventTrack
import com.zennorio.xianjian.mi.bean.event.CloseEvent
import com.zennorio.xianjian.mi.bean.event.RealNameFinishEvent
import com.welbenia.common.Constants
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.utils.ResourceUtils
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

@Route(path = "/webView/realNameWebViewActivity")
class RealNameWebViewActivity : WebViewActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        val url = Constants.realNameUrl
        // Cookies are set for the verification URL before the settings are applied and the page is
        // loaded, so the first request already carries them.
        CookieManager.getInstance().apply {
            setCookie(url, "uuid=${DrariroAccount.getInstance().uuid}")
            setCookie(url, "token=${DrariroAccount.getInstance().serviceToken}")
        }
        super.initView(savedInstanceState)

        mBinding.webView.addJavascriptInterface(JSInterface(this), "native")

        mBinding.webView.loadUrl(url)
    }

    private fun showTipDialog() {
        MobileCommonDialogFragment.Builder()
            .title(ResourceUtils.getResString(R.string.wv_warm_tip))
            .content(ResourceUtils.getResString(R.string.wv_real_name_back_tip_content))
            .leftButtonText(ResourceUtils.getResString(R.string.wv_dialog_button_game_exit))
            .rightButtonText(ResourceUtils.getResString(R.string.wv_continue_verify))
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    // Quitting posts a CloseEvent on EventBus before finishing, while the right
                    // button's callback does nothing.
                    EventBus.getDefault().post(CloseEvent())
                    finish()
                }

                override fun onRightButtonClick() {

                }
            })
            .build()
            .show(supportFragmentManager)
    }

    /**
     * Time spent on the page is also reported under a fixed event id with this page's name.
     */
    override fun calDuration(durationMs: Long) {
        super.calDuration(durationMs)
        AppEventTrack.getInstance().trackDuration(
            "712.0.0.0.17330",
            pageName = "实名认证页",
            duration_time = durationMs
        )
    }

    /**
     * Back returns false without calling super, so leaving goes through the page's own clickBack
     * or verifySuccess.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
            false
        }
        else -> super.onKeyDown(keyCode, event)
    }

    class JSInterface(activity: RealNameWebViewActivity) {
        private val activityRef: WeakReference<Activity> = WeakReference(activity)

        @JavascriptInterface
        fun clickBack() {
            val activity = activityRef.get()
            // The cast holds because the bridge is only built from this activity.
            activity?.runOnUiThread {
                (activity as RealNameWebViewActivity).showTipDialog()
            }
        }

        @JavascriptInterface
        fun verifySuccess() {
            // Unlike clickBack, this runs directly on the bridge thread; the finish event goes out
            // on RxBus under the tag real_name_finish.
            activityRef.get()?.apply {
                RxBus.get().post("real_name_finish", RealNameFinishEvent())
                finish()
            }
        }

    }
}
