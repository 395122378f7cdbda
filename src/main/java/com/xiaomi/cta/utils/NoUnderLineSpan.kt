/*
 * An UnderlineSpan whose draw state turns underlining off.
 */
package com.xiaomi.cta.utils

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderLineSpan : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

}
