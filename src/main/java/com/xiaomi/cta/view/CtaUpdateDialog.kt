/*
 * A bottom-aligned dialog shows update text together with a clickable agreement line and offers
 * agree and cancel buttons. newInstance stores the text in the arguments, onCreate copies it into
 * mContent, and initView writes mContent into the content view. Agree stores consent, notifies the
 * consent callback with null, sends a tracking click and dismisses. Cancel notifies both optional
 * callbacks and dismisses. Callbacks are set through setters and may stay null, in which case the
 * buttons only do their local work.
 */
package com.xiaomi.cta.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import com.xiaomi.cta.ICtaCallback
import com.xiaomi.cta.ICtaUpdateCallback
import com.xiaomi.cta.utils.CtaUtils
import com.xiaomi.cta.utils.SpanStringUtils
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.base.dialog.BaseDialog
import com.xiaomi.tinygame.databinding.LayoutCtaUpdateBinding
import com.xiaomi.tinygame.tracker.Tracker
import h6.TouchStyleHelper
import java.util.LinkedHashMap

class CtaUpdateDialog : BaseDialog<LayoutCtaUpdateBinding>() {


    companion object{
        const val CONTENT = "content"
        @JvmStatic fun newInstance(content:String): CtaUpdateDialog {
            val args = Bundle();
            args.putString(CONTENT,content)
            val ctaUpdateFragment = CtaUpdateDialog()
            ctaUpdateFragment.setArguments(args);
            return ctaUpdateFragment
        }

    }
    /**
     * Stays null when no arguments or no content key were given, which leaves the content view
     * empty.
     */
    private var mContent: String? = null
    private var mCallback:ICtaCallback? = null

    private var updateCallback: ICtaUpdateCallback? = null


    override fun bindListener(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        //隐私协议设置协议文本部分可点跳转效果
        val agreementText: TextView = binding.newAgreementTv
        val ss = SpanStringUtils.getPrivacyAgreementSpan(
            getString(R.string.cta_user_new_agreement),
            getString(R.string.cta_user_agreement),
            getString(R.string.cta_user_privacy)
        )
        agreementText.text = ss
        // LinkMovementMethod lets the clickable spans react to taps; the transparent highlight
        // keeps a pressed link from showing a colored background.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.setHighlightColor(resources.getColor(android.R.color.transparent))

        val contentTv:TextView = binding.contentTv
        contentTv.text = mContent

        val agreeTv: TextView = binding.agreeTv
        TouchStyleHelper.forView(agreeTv).style.setScale(1.0f.toFloat()).bindView(agreeTv)

        //同意
        agreeTv.setOnClickListener {
            CtaUtils.storeCtaAgree(true)
            // This dialog has no CtaViewLayout to pass, so receivers of agree must accept null.
            mCallback?.agree(null)
            val params: MutableMap<String, String> = LinkedHashMap()
            // This value marks the click as coming from the privacy update dialog, unlike
            // "privacyAgree_0" sent by CtaViewLayout.
            params["item_pos"] = "privacyUpdate_0"
            Tracker.click("Privacy", params)
            dismiss()
        }
        //取消
        val cancelTv:TextView = binding.cancelTv
        cancelTv.setOnClickListener {
            // Both callbacks hear about the cancel, the consent callback with a null layout.
            mCallback?.cancel(null)
            if(updateCallback!=null){
                updateCallback?.cancel()
            }
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMatchWidth()
        setWrapHeight()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        // Arguments are null when the dialog was created without newInstance.
        val argument = arguments
        if(argument!=null){
            mContent = argument.getString(CONTENT)
        }
    }

    fun setCallback(callback: ICtaCallback) {
        mCallback = callback
    }

    fun setUpdateCallback(callback: ICtaUpdateCallback?){
        updateCallback = callback
    }

}
