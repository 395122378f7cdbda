/*
 * Builds the privacy consent dialog and opens the agreement pages. showPrivacyDialog sets up a
 * PrivacyDialog: state true picks the consent texts and state false the warning-and-exit texts.
 * Its onCreated hook then rebuilds the content as two clickable, coloured agreement spans, and
 * each span calls jumpToUrl.
 */
package com.cloud.platform

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.cloud.mobile.common.R
import com.welbenia.common.utils.ResourceUtils
import me.Logger2

/**
 * Targets of the privacy agreement span and the user agreement span.
 */
const val DEFAULT_PRIVATE_POLICY = "https://privacy.mi.com/xiaomigame-sdk/zh_CN/"
const val DEFAULT_USER_POLICY = "https://static.g.mi.com/game/newAct/legalRegulations/index.html#/agreement"

/**
 * Resolves a handler first: when no activity can view the URL, it logs and returns; any exception
 * from starting the activity is also logged.
 */
fun jumpToUrl(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Only start the intent when some activity can open the link
    if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
        Logger2.error("have no default web")
        return
    }
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        Logger2.error("have no default web")
    }
}

/**
 * Returns the dialog without showing it. No onYesClick or onNoClick is set here, so the caller
 * must supply both.
 */
fun showPrivacyDialog(context: Context, state: Boolean): PrivacyDialog {
    var dialog = PrivacyDialog().apply {
        // Back and outside touches cannot dismiss the dialog, so the user must use a button.
        setCancelable(false)
        titleRes = R.string.dialog_title_tip
        // Captured by the onCreated closure below and read when the view is created.
        var content1: String = ""
        var content2: String = ""
        if (state) {
            titleRes = R.string.privacy_dialog_title
            noRes = R.string.dialog_no_agree
            content1 = ResourceUtils.getResString(R.string.privacy_dialog_content)
            content2 = ResourceUtils.getResString(R.string.privacy_dialog_content_with)
        } else {
            titleRes = R.string.privacy_dialog_warn_title
            noRes = R.string.privacy_dialog_exit_app
            content1 = ResourceUtils.getResString(R.string.privacy_dialog_warn_content)
            content2 = ResourceUtils.getResString(R.string.privacy_dialog_content_typedef_with)
        }

        // Runs inside initView after the plain content text is set, so the span text built here
        // replaces it.
        onCreated = {
            val builder = SpanUtils.with(getContentText())
            builder.append(content1)
            builder.append(ResourceUtils.getResString(R.string.user_agreement))
            builder.setClickSpan(object : ClickableSpan() {
                // Drops the default link underline and uses the same blue as the foreground
                // colour.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ResourceUtils.getResColor(R.color.color_3b82f7)
                }

                // Uses the context passed to showPrivacyDialog, not the fragment's own.
                override fun onClick(widget: View) {
                    jumpToUrl(context, DEFAULT_USER_POLICY)
                }
            })
            builder.setForegroundColor(ResourceUtils.getResColor(R.color.color_3b82f7))
            builder.append(content2)
            builder.append(ResourceUtils.getResString(R.string.private_agreement))
            builder.setForegroundColor(ResourceUtils.getResColor(R.color.color_3b82f7))
            builder.setClickSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ResourceUtils.getResColor(R.color.color_3b82f7)
                }

                override fun onClick(widget: View) {
                    jumpToUrl(context, DEFAULT_PRIVATE_POLICY)
                }
            })
            builder.append("。")
            builder.create()
        }

        // The confirm label is the same in both states.
        confirmRes = R.string.dialog_agree_with_use
    }
    return dialog
}
