package com.welbenia.common.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of the cloud plugin's pages. On Android 5.x it is built on a context of its own
 * configuration, since the system web view there fails on some themed contexts.
 */
class FixWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(fixContext(context), attrs, defStyleAttr) {

    companion object {
        private fun fixContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }
}
