/*
 * A bottom-sheet dialog that offers login with a system account, another login method, or cancel.
 * Callers must call setData before showing it, because initView uses privacyName to format the
 * login text and pageName to choose grayscale. setData also starts the "AuthRender" timing, which
 * onResume finishes. Every dismissal, whichever button caused it, ends in the listener's cancel()
 * through onDismiss.
 */
package com.xiaomi.tinygame.login.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.xiaomi.tinygame.base.R as BaseR
import autospeed.AutoSpeedManager
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.databinding.DialogAccountAuthBinding
import com.xiaomi.tinygame.tracker.Tracker
import java.util.LinkedHashMap

class AccountAuthDialog : BaseDialog<DialogAccountAuthBinding>() {
    /**
     * Filled only by setData. Until then it is an empty string, so the login text formats with
     * nothing and no page name matches the grayscale checks.
     */
    private var privacyName: String = ""
    private var pageId: String = ""
    private var pageName: String = ""
    private var mListener: AuthClickListener? = null
    private var dismissAction: (() -> Unit)? = null

    fun setAuthClickListener(listener: AuthClickListener?) {
        mListener = listener
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        // Only dismisses. The listener's cancel() is reached through the onDismiss hook.
        binding.cancelText.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.loginText.setOnClickListener {
            // Without agreement the click does nothing: no tracking and no callback.
            if (!binding.agreementView.hasAgree()) {
                return@setOnClickListener
            }
            val params = LinkedHashMap<String, String>().apply {
                this["item_pos"] = "loginAccount_0"
            }
            Tracker.click(pageName, params)
            // The dialog stays open here. Closing it is left to the listener.
            mListener?.login()
        }
        binding.anotherLoginText.setOnClickListener {
            // Dismissing also triggers onDismiss, so this path calls cancel() as well as
            // otherLogin().
            dismissAllowingStateLoss()
            mListener?.otherLogin()
        }
        runOnDismiss {
            mListener?.cancel()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Mode 3 or 4 greys only "GameRec". Mode 2 greys "GameRec", "GameRank" and "Mine". Any
        // other mode leaves colours unchanged.
        when (GrayscaleManager.currentMode()) {
            3,
            4 -> {
                if (TextUtils.equals("GameRec", pageName)) {
                    binding.root.setGrayscale(true)
                }
            }
            2 -> {
                if (TextUtils.equals("GameRec", pageName)
                    || TextUtils.equals("GameRank", pageName)
                    || TextUtils.equals("Mine", pageName)) {
                    binding.root.setGrayscale(true)
                }
            }
            else -> {}
        }
        binding.agreementView.fillMiAgreement()
        binding.loginText.text = String.format(getString(R.string.login_system_login), privacyName)
        binding.loginText.withTouchForeground()
        binding.anotherLoginText.withTouchForeground()
        binding.cancelText.withTouchForeground()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): DialogAccountAuthBinding {
        return DialogAccountAuthBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Small screens get full width with an 8dp margin. Large screens get a fixed 368dp width
        // with a 32dp margin. All others get full width with a 12dp margin.
        if (DeviceInfo2.isSmallScreen()) {
            val margin = resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_8dp)
            setMatchWidth()
            setHorizontalMargin(margin)
        } else if (DeviceInfo2.isLargeScreen()) {
            val width = resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_368dp)
            val margin = resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_32dp)
            setWidth(width)
            setHorizontalMargin(margin)
        } else {
            val margin = resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_12dp)
            setMatchWidth()
            setHorizontalMargin(margin)
        }

        // The same 28dp vertical margin and bottom gravity apply to every screen size.
        setVerticalMargin(resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_28dp))
        setBottomGravity()
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun isBottomDialog(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Closes the measurement begun in setData. This runs on every resume, so the view event is
        // tracked again each time.
        AutoSpeedManager.SingletonHolder.instance.finishPage("AuthRender")
        Tracker.view(pageName, pageId, "item_pos" to "login_0")
    }

    /**
     * The action runs each time the dialog is dismissed, however it is closed.
     */
    private fun runOnDismiss(action: () -> Unit) {
        // Only one action is held, and a later call replaces it.
        dismissAction = action
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    fun setData(privacyName: String?, pageName: String, pageId: String) {
        // Marks the start of "AuthRender", which onResume closes.
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("AuthRender")
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("AuthRender")
        this.privacyName = privacyName ?: ""
        this.pageName = pageName
        this.pageId = pageId
    }

    interface AuthClickListener {
        fun cancel()
        fun login()
        fun otherLogin()
    }
}
