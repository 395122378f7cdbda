/*
 * Turns agreement and privacy phrases inside consent text into orange, non-underlined, clickable
 * spans. Each click opens an H5 page for the user agreement or privacy URL held in GetConfigMMKV.
 */
package com.xiaomi.cta.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.xiaomi.cta.R
import com.xiaomi.tinygame.base.base.BaseApplication
import com.xiaomi.tinygame.base.mmkv.GetConfigMMKV
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.RouterH5From
import java.util.regex.Pattern

object SpanStringUtils {

    /**
     * match is compiled as a regular expression, so characters such as '(' or '.' change what
     * matches. Every occurrence gets its own color and click span. The same SpannableString is
     * changed in place and returned.
     */
    private fun matchClick(source: SpannableString, match: String, click: IClick): SpannableString {
        val pattern = Pattern.compile(match)
        val matcher = pattern.matcher(source)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val color = ForegroundColorSpan(BaseApplication.INSTANCE.getColor(R.color.text_orange_FF8900))
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    click.click()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
            source.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            source.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return source
    }


    fun getPrivacyAgreementSpan(source: String, agreement: String, privacy: String): SpannableString {
        val clickText = SpannableString(source)
        // With an empty agreement, the text is returned plain, and privacy is not marked even if
        // it is non-empty.
        if (TextUtils.isEmpty(agreement)) return clickText
        var spannableString = matchClick(clickText, agreement, object : IClick {
                override fun click() {
                    // The URL is read at click time, so config stored later by getConfig is used.
                    Router.navigationH5(GetConfigMMKV.userAgreementUrl, RouterH5From.NORMAL, BaseApplication.INSTANCE.getString(R.string.base_agreement_url_title), true)
                }
        })
        if (TextUtils.isEmpty(privacy)) return spannableString
        return matchClick(spannableString, privacy, object : IClick {
                override fun click() {
                    Router.navigationH5(GetConfigMMKV.privacyUrl, RouterH5From.NORMAL, BaseApplication.INSTANCE.getString(R.string.base_privacy_url_title), true)
                }
        })

    }


    /**
     * Action run by the click span for one matched phrase.
     */
    interface IClick {
        fun click()
    }
}
