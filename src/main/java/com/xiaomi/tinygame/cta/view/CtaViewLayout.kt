/*
 * Inflates the consent layout into this frame and wires its agree and decline buttons to an
 * ICtaCallback that the host sets. The tip line is rendered from HTML as tappable text.
 */
package com.xiaomi.tinygame.cta.view

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.cta.ICtaCallback
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.cta.utils.NoUnderLineSpan
import com.xiaomi.tinygame.tracker.Tracker

class CtaViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var mAgreeTipTv: TextView? = null
    private var mAgreeTv: TextView? = null
    private var mNotAgreeTv: TextView? = null
    private var mRootView: View? = null
    private var mCallback: ICtaCallback? = null
    private fun initUI() {
        mAgreeTv = mRootView?.findViewById(R.id.agreeTv)
        mNotAgreeTv = mRootView?.findViewById(R.id.notAgreeTv)
        mAgreeTipTv = mRootView?.findViewById(R.id.agreeTipTv)
        mAgreeTv?.withTouchForeground()
        mAgreeTipTv?.highlightColor = resources.getColor(android.R.color.transparent)
        mAgreeTipTv?.text = Html.fromHtml(resources.getString(R.string.cta_user_agreement_read))
        mAgreeTipTv?.movementMethod = LinkMovementMethod.getInstance()
        val noUnderLineSpan = NoUnderLineSpan()
        // The cast depends on the movement method set just above, which makes the TextView keep
        // its text as a Spannable, and the span then covers the whole text from 0 to its length.
        val spannable = mAgreeTipTv?.text as Spannable
        spannable.setSpan(noUnderLineSpan, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Agreeing stores consent, calls the callback, then tracks the click. With no callback
        // set, agree only stores and tracks, and decline does nothing.
        mAgreeTv?.setOnClickListener {
            CtaUtils.storeCtaAgree(true)
            mCallback?.agree(this)
            val params: MutableMap<String, String> = LinkedHashMap()
            params["item_pos"] = "privacyAgree_0"
            Tracker.click("Privacy", params)
        }
        mNotAgreeTv?.setOnClickListener { mCallback?.cancel(this) }
    }

    fun setCtaCallback(callback: ICtaCallback) {
        mCallback = callback
    }

    /**
     * This block sits after the property declarations because Kotlin runs initializers in source
     * order, and if it were placed above them, their null initializers would wipe out the inflated
     * root and the views found from it.
     */
    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_cta, this)
        initUI()
    }
}
