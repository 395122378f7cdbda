/*
 * Shows a full-screen, non-cancelable dialog that asks the user to choose between the account that
 * last launched a game and the account carried in a SchemeGameBean, then reports the choice
 * through a callback and closes. newInstance puts the bean into the fragment arguments, and
 * onViewCreated reads it back before laying out and filling both the portrait and landscape
 * layouts. A ten-second countdown runs until any option is tapped; if it expires, confirm fires
 * with the current selection. mSelectItem is the shared state between the option listeners and
 * confirm, and callBack must be set before confirm runs, or the choice is dropped while the dialog
 * still closes.
 */
package com.cloud.mobilecloud.dialog

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Layout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import app.bus.CommonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogAccountInconsistentBinding
import com.cloud.router.mobile.SchemeGameBean
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.mvi.base.BaseDialog
import me.Logger2
import privacy.prefs.PrivacyPolicyApi

class AccountInconsistentDialog : BaseDialog<DialogAccountInconsistentBinding>() {

    /**
     * Receives true when mSelectItem is 0 and false otherwise; stays null unless callBack was
     * called.
     */
    private var mOnConfirm: ((isCurrent: Boolean) -> Unit)? = null
    private var mCountdownJob: CountDownTimer? = null //倒计时任务

    private var mSchemeGameBean: SchemeGameBean? = null
    private var mSelectItem: Int = 0 //0:选项一，默认；1：选项二

    /**
     * isCancelable = false stops back presses and outside taps from closing the dialog, so in this
     * class it closes only through confirm.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen(true, isSetTransparent = true)
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bean is read before initView, which reads its fields; with no arguments it stays
        // null and the matching avatar and name come out empty.
        arguments?.let {
            mSchemeGameBean = it.getParcelable<SchemeGameBean>(KEY_SCHEME_BEAN)
        }

        initParams()
        initListener()
        initView()
        startCountDown()
    }

    /**
     * Handlers go on both layouts even though initParams shows only one, so either layout behaves
     * the same whichever is visible.
     */
    private fun initListener() {
        mBinding.icPort.tvLogin.setOnClickListener { confirm() }
        mBinding.icPort.btnConfirm.setOnClickListener { confirm() }

        mBinding.icLand.btnConfirm.setOnClickListener { confirm() }
        mBinding.icLand.tvLogin.setOnClickListener { confirm() }

        //横屏选择账号
        mBinding.icLand.layoutFirstOption.setOnClickListener {
            cancelCountDown()
            mSelectItem = 0
            mBinding.icLand.layoutFirstOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_0d84ff)
            mBinding.icLand.layoutSecondOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_white)
        }
        mBinding.icLand.layoutSecondOption.setOnClickListener {
            cancelCountDown()
            mSelectItem = 1
            mBinding.icLand.layoutFirstOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_white)
            mBinding.icLand.layoutSecondOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_0d84ff)
        }

        //竖屏选择账号
        mBinding.icPort.layoutFirstOption.setOnClickListener {
            cancelCountDown()
            mSelectItem = 0
            mBinding.icPort.layoutFirstOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_0d84ff)
            mBinding.icPort.layoutSecondOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_white)
        }
        mBinding.icPort.layoutSecondOption.setOnClickListener {
            cancelCountDown()
            mSelectItem = 1
            mBinding.icPort.layoutFirstOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_white)
            mBinding.icPort.layoutSecondOption.setBackgroundResource(R.drawable.bg_corner_50_border_6_0d84ff)
        }
    }

    /**
     * Picks one layout and sizes the root to it: center mode or a large multi-display screen
     * always get the portrait layout (centered only in center mode, otherwise bottom-centered),
     * and the landscape layout is used only when neither holds and the screen is landscape.
     */
    private fun initParams() {

        if (PrivacyPolicyApi.isCenterMode() || CommonUtils.isLargeScreenMultiDisplay()) {
            mBinding.icPort.layoutRoot.visibility = View.VISIBLE

            (mBinding.flRoot.layoutParams as FrameLayout.LayoutParams).apply {
                width = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_990)
                height = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1026)
                gravity = if (PrivacyPolicyApi.isCenterMode()) Gravity.CENTER else Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }.also {
                mBinding.flRoot.requestLayout()
            }
        } else {
            if (ScreenUtils.isLandscape()) {
                //横屏显示
                mBinding.icLand.layoutRoot.visibility = View.VISIBLE
                (mBinding.flRoot.layoutParams as FrameLayout.LayoutParams).apply {
                    width = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1794)
                    height = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_848)
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    bottomMargin = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_76)
                }.also {
                    mBinding.flRoot.requestLayout()
                }
            } else {
                //竖屏显示
                mBinding.icPort.layoutRoot.visibility = View.VISIBLE

                (mBinding.flRoot.layoutParams as FrameLayout.LayoutParams).apply {
                    width = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_990)
                    height = resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1026)
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }.also {
                    mBinding.flRoot.requestLayout()
                }
            }
        }
    }

    /**
     * Both layouts are filled with the same data: the stored previous user goes into ivAvatar and
     * tvNickname, and the bean's account goes into ivCurAvatar and tvCurNickname.
     */
    private fun initView() {

        //最后一次启动游戏的账号
        val oldUserInfo = AccountManger.INSTANCE.preUserInfo
        val nUhead = oldUserInfo?.headImgUrl ?: ""
        var nUname = oldUserInfo?.nickName

        val oAvatar = mSchemeGameBean?.headImgTs ?: ""
        val oName = mSchemeGameBean?.nickName

        mBinding.icLand.ivAvatar.setImageURI(nUhead)
        // A null or empty nickname falls back to a fixed default label before it is shown and
        // measured.
        if (TextUtils.isEmpty(nUname)) {
            nUname = "云游戏玩家"
        }
        mBinding.icLand.tvNickname.text = nUname.toString()
        setAdjustText(mBinding.icLand.tvNickname, nUname ?: "")
        mBinding.icLand.ivCurAvatar.setImageURI(oAvatar)
        mBinding.icLand.tvCurNickname.text = oName
        setAdjustText(mBinding.icLand.tvCurNickname, oName ?: "")

        mBinding.icPort.ivAvatar.setImageURI(nUhead)
        mBinding.icPort.tvNickname.text = nUname.toString()
        setAdjustText(mBinding.icPort.tvNickname, nUname ?: "")
        mBinding.icPort.ivCurAvatar.setImageURI(oAvatar)
        mBinding.icPort.tvCurNickname.text = oName
        setAdjustText(mBinding.icPort.tvCurNickname, oName ?: "")

        var content = ""

        // Only the two plugin modes set a message and logo; in any other mode both content views
        // get an empty string.
        if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
            content = "检测到上次登录账号与当前游戏中心账号不一致，请选择要登录的账号。"

            mBinding.icPort.ivLogo.setImageResource(R.drawable.ic_game_center_logo)
            mBinding.icLand.ivLogo.setImageResource(R.drawable.ic_game_center_logo)
        } else if (AppGlobal.INSTANCE.isTinyGamePlugin()) {
            content = "检测到上次登录账号与当前小游戏账号不一致，请选择要登录的账号。"

            mBinding.icPort.ivLogo.setImageResource(R.drawable.ic_tiny_game_logo)
            mBinding.icLand.ivLogo.setImageResource(R.drawable.ic_tiny_game_logo)
        }

        mBinding.icPort.tvContent.text = content
        mBinding.icLand.tvContent.text = content
    }

    /**
     * Counts down 10 s with a tick every second; integer division floors the seconds, so a tick at
     * 8999 ms shows 8s.
     */
    private fun startCountDown() {
        mCountdownJob = object : CountDownTimer(10 * 1000, 1000) {
            //按钮上显示剩余时间
            override fun onTick(millis: Long) {
                mBinding.icPort.tvLogin.text = "去登录 (${millis / 1000}s)"
                mBinding.icLand.tvLogin.text = "去登录 (${millis / 1000}s)"
            }

            // With no option tapped, mSelectItem is still 0, so the timeout confirms with true.
            override fun onFinish() {
                confirm()
            }
        }.also { it.start() }
    }

    /**
     * Also resets the button label, since onTick will no longer overwrite it with the remaining
     * seconds.
     */
    fun cancelCountDown() {
        mCountdownJob?.cancel()
        mBinding.icPort.tvLogin.text = "去登录"
        mBinding.icLand.tvLogin.text = "去登录"
    }

    //判断是否含有中文及括号以外的字符
    fun judgeHasChinese(text: String): Boolean {
        return Regex("[^(\\u4e00-\\u9fa5)]").containsMatchIn(text)
    }

    //设置文本的自适应换行
    private fun setAdjustText(textView: TextView, text: String) {
        textView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val layout: Layout? = textView.layout
                if (layout != null) {
                    val lines = layout.lineCount
                    if (lines > 0) {
                        // A first line that ends before the last character means the text wrapped
                        // onto more than one line, and only then is it rewrapped by adaptiveText.
                        if (layout.getLineEnd(0) < text.length && judgeHasChinese(text)) {
                            textView.text = adaptiveText(textView, text)
                        }
                    }
                }
                //不再监听，避免死循环
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Greedily breaks the text by summed character widths instead of word boundaries; any
     * exception returns the text unchanged.
     */
    fun adaptiveText(textView: TextView, originalTextLines: String): String {
        return try {
            //TextView控件的画笔
            val paint: Paint = textView.paint
            //可用于显示文本的宽度
            val screenWidth: Int =
                textView.width - textView.paddingLeft - textView.paddingRight

            //最终返回
            val resultStringBuilder = StringBuilder()
            if (paint.measureText(originalTextLines) <= screenWidth) {
                //如果全部字符长度小于控件设计的宽度直接用原字符
                resultStringBuilder.append(originalTextLines)
            } else {
                // Example: with 100 px available and 30 px per character, three characters add up
                // to 90 px and fit, the fourth reaches 120 px, so a newline is added and the
                // fourth starts the next line at 30 px.
                var one = 0.0f
                var i = 0
                while (i < originalTextLines.length) {
                    val c = originalTextLines[i]
                    val istr = c.toString()
                    one += paint.measureText(istr)
                    if (one <= screenWidth) {
                        resultStringBuilder.append(c)
                    } else {
                        resultStringBuilder.append("\n")
                        //换行后重新测量当前字符
                        i--
                        one = 0.0f
                    }
                    i++
                }
            }
            resultStringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            originalTextLines
        }
    }

    /**
     * Dismissing with state loss allowed lets the timer's onFinish close the dialog even after the
     * host has saved its state.
     */
    private fun confirm() {
        if (mSelectItem == 0) {
            mOnConfirm?.invoke(true)
        } else {
            mOnConfirm?.invoke(false)
        }
        dismissAllowingStateLoss()
    }

    private fun getAvatarUrl(fUid: Long?, headImgTs: String?): String {
        return buildString {
            append("https://images.example/")
            append(fUid ?: 0L)
            append("_")
            append(headImgTs)
            Logger2.d("AvatarUrl:" + toString())
        }
    }

    /**
     * Cancelling here stops onFinish from calling confirm after the dialog is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCountdownJob?.cancel()
    }

    /**
     * Returns this so the callback can be chained onto newInstance before the dialog is shown.
     */
    fun callBack(onConfirm: ((isCurrent: Boolean) -> Unit)): AccountInconsistentDialog {
        mOnConfirm = onConfirm
        return this
    }

    companion object {
        private const val KEY_SCHEME_BEAN = "key_scheme_bean"

        /**
         * Keeping the bean in arguments lets Android restore it when it recreates the fragment,
         * which a constructor parameter would not allow.
         */
        fun newInstance(schemeGameBean: SchemeGameBean): AccountInconsistentDialog {
            val fragment = AccountInconsistentDialog()

            val args = Bundle().apply {
                putParcelable(KEY_SCHEME_BEAN, schemeGameBean)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
