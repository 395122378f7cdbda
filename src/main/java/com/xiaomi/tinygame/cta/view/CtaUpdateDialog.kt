/*
 * Shows a bottom dialog that asks the user to accept updated terms. newInstance packs the content
 * text into the arguments, onCreate sizes the window by screen class and reads that text back, and
 * initView puts it on screen with a span-built agreement line. Both buttons dismiss the dialog and
 * then notify every dialogClickListener with the button and REQUEST_ID, and only agreeing stores
 * consent and tracks a click.
 */
package com.xiaomi.tinygame.cta.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.cta.utils.SpanStringUtils
import com.xiaomi.tinygame.databinding.LayoutCtaUpdateBinding
import com.xiaomi.tinygame.tracker.Tracker

class CtaUpdateDialog : BaseDialog<LayoutCtaUpdateBinding>() {
    /**
     * Stays null until onCreate reads it from the arguments, and a null value leaves contentTv
     * with empty text.
     */
    private var mContent: String? = null
    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): LayoutCtaUpdateBinding {
        return LayoutCtaUpdateBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        binding.agreeTv.setOnClickListener {
            CtaUtils.storeCtaAgree(true)
            val params: MutableMap<String, String> = LinkedHashMap()
            params["item_pos"] = "privacyUpdate_0"
            Tracker.click("Privacy", params)
            dismissAllowingStateLoss()
            for (clickListener in dialogClickListeners) {
                clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, requestId)
            }
        }
        // Declining only dismisses and reports BUTTON_NEGATIVE, so no consent is stored and no
        // click is tracked.
        binding.cancelTv.setOnClickListener {
            dismissAllowingStateLoss()
            for (clickListener in dialogClickListeners) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE, requestId)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val privacyPolicy = getString(R.string.cta_user_new_agreement)
        val agreement = getString(R.string.cta_user_agreement)
        val policy = getString(R.string.cta_user_privacy)
        binding.newAgreementTv.text =
            SpanStringUtils.getPrivacyAgreementSpan(privacyPolicy, agreement, policy)
        // LinkMovementMethod lets any clickable spans in the agreement text respond to taps, and
        // the transparent highlight hides the tap colour.
        binding.newAgreementTv.movementMethod = LinkMovementMethod.getInstance()
        binding.newAgreementTv.highlightColor =
            resources.getColor(android.R.color.transparent)
        binding.contentTv.text = mContent
        binding.agreeTv.withTouchForeground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 适配各种屏幕
        if (DeviceInfo2.isSmallScreen()) {
            val vMargin = resources.getDimensionPixelOffset(R.dimen.dp600)
            setMatchWidth()
            setHorizontalMargin(vMargin)
        } else if (DeviceInfo2.isLargeScreen()) {
            val width = resources.getDimensionPixelOffset(R.dimen.dp1088)
            val vMargin = resources.getDimensionPixelOffset(R.dimen.dp664)
            setWidth(width)
            setHorizontalMargin(vMargin)
        } else {
            val vMargin = resources.getDimensionPixelOffset(R.dimen.dp329)
            setMatchWidth()
            setHorizontalMargin(vMargin)
        }
        // 竖向margin统一
        val vMargin = resources.getDimensionPixelOffset(R.dimen.dp200)
        setVerticalMargin(vMargin)
        setBottomGravity()
        setDimAmount(0.6f)
        // Outside touches and cancel cannot close the dialog, so it is left to the two buttons,
        // which dismiss it themselves.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Every instance reports this same REQUEST_ID to its listeners, so they can tell this
        // dialog's clicks apart.
        setRequestId(REQUEST_ID)
        arguments?.let {
            mContent = it.getString(CONTENT)
        }
    }

    companion object {
        /**
         * 弹窗CTA弹窗的请求码
         */
        const val REQUEST_ID = 12345611
        const val CONTENT = "content"
        @JvmStatic
        fun newInstance(content: String?): CtaUpdateDialog {
            val bundle = Bundle()
            bundle.putString(CONTENT, content)
            val dialog = CtaUpdateDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
