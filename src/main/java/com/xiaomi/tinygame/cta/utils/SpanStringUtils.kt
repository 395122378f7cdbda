/*
 * Turns consent text into a SpannableString in which every occurrence of the agreement and privacy
 * texts becomes a colored link with no underline. getPrivacyAgreementSpan passes each text to
 * matchClick with an IClick that opens the matching web page through Router. Both passes mark the
 * same SpannableString.
 */
package com.xiaomi.tinygame.cta.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.RouterH5From
import java.util.regex.Pattern

object SpanStringUtils {
    fun getPrivacyAgreementSpan(
        source: String,
        agreement: String,
        privacy: String
    ): SpannableString {
        val length = source.length
        val spannableString = SpannableString(source)
        // With an empty agreement no spans are added, and the privacy text is then ignored as
        // well.
        if (TextUtils.isEmpty(agreement)) {
            return spannableString
        }
        val matchClick = matchClick(spannableString, agreement, object : IClick {
            override fun click() {
                val clicked = this
                with(Router) {
                    clicked.navigationH5(
                        AppCacheManager.getUserAgreementUrl(),
                        RouterH5From.NORMAL,
                        Utils.getApp().getString(R.string.base_agreement_url_title),
                        true
                    )
                }
            }
        })
        // Here matchClick is the same object as spannableString and already carries the agreement
        // spans.
        if (TextUtils.isEmpty(privacy)) {
            return matchClick
        }
        return matchClick(matchClick, privacy, object : IClick {
            override fun click() {
                //隐私政策
                val clicked = this
                with(Router) {
                    clicked.navigationH5(
                        AppCacheManager.getPrivacyUrl(),
                        RouterH5From.NORMAL,
                        Utils.getApp().getString(R.string.base_privacy_url_title),
                        true
                    )
                }
            }
        })
    }

    private fun matchClick(
        spannableString: SpannableString,
        match: String,
        click: IClick
    ): SpannableString {
        // The match text is compiled as a regular expression, so characters such as dots or
        // brackets act as pattern syntax. For source "Read Terms and Privacy" and match "Terms",
        // find() yields start 5 and end 10.
        val matcher = Pattern.compile(match).matcher(spannableString)
        while (true) {
            if (!matcher.find()) {
                break
            }
            val start = matcher.start()
            val end = matcher.end()

            //可点击的文字
            val clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    click.click()
                }

                //去除自带下划线
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            //设置文字颜色
            val color =
                ForegroundColorSpan(Utils.getApp().getColor(R.color.public_primary_color))
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both the link and the
            // color.
            spannableString.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    interface IClick {
        fun click()
    }
}
