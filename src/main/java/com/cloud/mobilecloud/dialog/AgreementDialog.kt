/*
 * Shows a full-screen agreement dialog whose text comes from a string resource with embedded URL
 * spans, and turns each span into a colored, non-underlined clickable region. Confirm, cancel and
 * the two policy links only forward to the callback properties set by the host; if a property is
 * null, tapping it does nothing. The binding is created in onCreateView, and initView must run
 * after that because it reads the bound views.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogAgreementBinding
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment

class AgreementDialog : GameBaseFullDialogFragment() {
    private lateinit var mDataBinding: DialogAgreementBinding

    var clickConfirm: ((view: View) -> Unit)? = null
    var clickCancel: ((view: View) -> Unit)? = null

    var clickUserPolicy: (() -> Unit)? = null
    var clickPrivatePolicy: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogAgreementBinding.inflate(inflater)
        initView()
        return mDataBinding.root
    }

    private fun initView() {
        mDataBinding.apply {
            confirm.setOnClickListener {
                clickConfirm?.invoke(it)
            }
            cancel.setOnClickListener {
                clickCancel?.invoke(it)
            }

            // getText keeps the styling stored in the resource, so the URLSpan markup in the
            // string is still present here, whereas getString would return plain text without it.
            val source = resources.getText(R.string.agreement_content)
            val spannableInstance = Spannable.Factory.getInstance()
            val spannable = spannableInstance.newSpannable(source)
            // The span list and its start and end positions are read from the original spannable,
            // which keeps its spans when the copy below is cleared.
            val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

            val ssb = SpannableStringBuilder(spannable)
            // Every span is removed, the URLSpans included, so tapping a link never reaches
            // URLSpan's own handling, which opens the raw URL; each range is then covered again by
            // a ClickableSpan with the same start and end.
            ssb.clearSpans()
            // URL "1" marks the user policy link, any other one the privacy policy
            for (span in urlSpans) {
                ssb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (span.url == "1") {
                            clickUserPolicy?.invoke()
                        } else {
                            clickPrivatePolicy?.invoke()
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.color_38B7FF)
                        ds.isUnderlineText = false
                    }
                }, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // LinkMovementMethod passes taps on the text to the ClickableSpan onClick calls;
            // without it the spans are still drawn but cannot be clicked.
            content.movementMethod = LinkMovementMethod.getInstance()
            content.text = ssb

        }
    }
}
