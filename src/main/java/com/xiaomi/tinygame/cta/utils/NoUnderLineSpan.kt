/*
 * An UnderlineSpan whose drawing turns underlining off instead of on.
 */
package com.xiaomi.tinygame.cta.utils

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderLineSpan : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
