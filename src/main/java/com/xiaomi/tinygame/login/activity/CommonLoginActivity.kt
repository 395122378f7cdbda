/*
 * Shared base for login screens that route one click handler to a WeChat button, a login button
 * and a switch-login button, and that restyle input rows as the user types or moves focus.
 * Subclasses supply the agreement check, the switch action, per-field change handling and the
 * reaction to keyboard height changes. The only state kept here is the last keyboard height, used
 * to drop repeated reports; field state lives in the views themselves.
 */
package com.xiaomi.tinygame.login.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.utils.TextWatcherAdapter
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.utils.WXOAuth

abstract class CommonLoginActivity<T : ViewBinding> : BaseLoginActivity<T>(), View.OnClickListener {
    /**
     * Last keyboard height seen; it starts at 0, so an initial report of 0 is dropped.
     */
    private var keyBoardHeight = 0
    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        WhiteStrips.adapt(this@CommonLoginActivity)
        // 软键盘高度变化时才通知
        KeyboardUtils.registerSoftInputChangedListener(act.window) {
            // Repeated heights are ignored, so a change from 0 to 800 reaches onSoftInputChanged
            // but a second 800 does not.
            if (it == keyBoardHeight) {
                return@registerSoftInputChangedListener
            }
            keyBoardHeight = it
            onSoftInputChanged(it)
        }
    }

    override fun onClick(v: View?) {
        // A null view or any id not listed here falls through and does nothing.
        when (v?.id) {
            R.id.iv_wx_login -> {
                wxLogin()
            }
            R.id.tv_login -> {
                login()
            }
            R.id.iv_phone_login -> {
                switchLogin()
            }
        }
    }

    /**
     * 微信登录
     */
    private fun wxLogin() {
        //未安装微信
        if (!WXOAuth.instance.isWxAppInstalled()) {
            ToastUtils.showShort(R.string.login_install_wx)
            return
        }
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShort(R.string.login_no_network)
            return
        }
        if (!hasAgree()) {
            return
        }
        // The WeChat authorization request is only sent once all three checks pass.
        WXOAuth.instance.oAuthByWeiXin("tiny_wx_login")
    }

    //切换登录方式
    abstract fun switchLogin()

    //是否已同意用户协议
    abstract fun hasAgree(): Boolean

    /**
     * 获取视图底部位置
     */
    fun getBottomHeight(view: TextView): Int {
        return view.bottom
    }

    /**
     * By default, setting the text also disables the button; subclasses can override this.
     */
    open fun setTvLoginText(tvLogin: TextView, text: String) {
        tvLogin.text = text
        tvLogin.isEnabled = false
    }

    /**
     * 设置输入框监听
     */
    fun addTextChangedListener(
        layout: LinearLayout,
        curEditText: EditText,
        clearView: ImageView,
    ) {
        // After every edit, empty text hides the clear icon and sets the neutral background, while
        // any text shows the icon and sets the highlighted background; editTextChanged then lets
        // the subclass react.
        curEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                if (s.isEmpty()) {
                    // Visibility is compared before it is set, so repeated edits do not reassign
                    // an unchanged value.
                    if (clearView.visibility != View.INVISIBLE) {
                        clearView.visibility = View.INVISIBLE
                    }
                    layout.setBackgroundResource(com.xiaomi.tinygame.base.R.drawable.shape_color_black_10_dn_px2_px107)
                } else {
                    if (clearView.visibility != View.VISIBLE) {
                        clearView.visibility = View.VISIBLE
                    }
                    layout.setBackgroundResource(com.xiaomi.tinygame.base.R.drawable.shape_color_ffcd4f_dn_px2_px107)
                }
                editTextChanged(curEditText)
            }
        })

        // Regaining focus highlights the row only when the text is not blank, whereas the watcher
        // above tests for empty text, so "   " counts as content while typing but not on focus;
        // losing focus always hides the icon and resets the background.
        curEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !curEditText.text.toString().isBlank()) {
                clearView.visibility = View.VISIBLE
                layout.setBackgroundResource(com.xiaomi.tinygame.base.R.drawable.shape_color_ffcd4f_dn_px2_px107)
            } else {
                clearView.visibility = View.INVISIBLE
                layout.setBackgroundResource(com.xiaomi.tinygame.base.R.drawable.shape_color_black_10_dn_px2_px107)
            }
            dealFocusChange(curEditText, hasFocus)
        }
    }

    open fun dealFocusChange(curEditText: EditText, hasFocus: Boolean) {}
    open fun login() {}

    /**
     * 输入框文本变化
     */
    abstract fun editTextChanged(curEditText: EditText)

    abstract fun onSoftInputChanged(softInputHeight: Int)

    fun changePaddingTopValue(rootView: View, top: Int) {
        // Padding is applied only when top is zero or negative, and then left, right and bottom
        // are set to 0; a positive top leaves the current padding untouched.
        if (top <= 0) {
            rootView.setPadding(0, top, 0, 0)
        }
    }

    fun changeTvTitleStr(
        textView: TextView,
        text: String
    ) {
        textView.text = text
    }
}
