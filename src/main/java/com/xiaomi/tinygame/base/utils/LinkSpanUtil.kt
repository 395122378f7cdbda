/*
 * Parses HTML text into a Spannable and swaps each link span for one that draws in the given
 * colour with no underline. Clicks on that span go to the caller's listener with the link's URL.
 */
package com.xiaomi.tinygame.base.utils

import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

object LinkSpanUtil {
    /**
     * 把一段普通文本中的html表签解析成对应标签的显示，同时给添加了点击事件
     * [text]需要做替换的文本 [linkColor]html标签如果是<a href=xxx></a>样式，
     * 其对应的文本颜色 [linkClickListener]html中a标签形式内文本的点击回调事件
     */
    fun adaptLinkStyleAndAction(text: String, linkColor: Int, linkClickListener: OnSpanLinkClickListener): Spannable {
        val builder = Html.fromHtml(text) as Spannable
        val urlSpan = builder.getSpans(0, builder.length, URLSpan::class.java)
        for (span in urlSpan) {
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            builder.removeSpan(span)
            val url = span.url
            val flags = builder.getSpanFlags(span)
            builder.setSpan(UrlSpanNoUnderline(url, linkClickListener, linkColor), start, end, flags)
        }
        return builder
    }

    interface OnSpanLinkClickListener {
        fun onLinkClicked(view: View?, linkUrl: String?)
    }

    /**
     * Keeps the URL from the original span so the listener receives it unchanged.
     */
    class UrlSpanNoUnderline(url: String?, private val linkClickListener: OnSpanLinkClickListener, private val linkColor: Int) : URLSpan(url) {
        override fun updateDrawState(drawState: TextPaint) {
            super.updateDrawState(drawState)
            drawState.isUnderlineText = false
            drawState.color = linkColor
        }

        /**
         * super.onClick is not called, so URLSpan's default of opening the link does not happen;
         * only the listener runs.
         */
        override fun onClick(widget: View) {
            linkClickListener.onLinkClicked(widget, url)
        }
    }
}
