/*
 * Lets callers display the CTA layout and react to agree or cancel.
 */
package com.xiaomi.tinygame.cta

import com.xiaomi.tinygame.cta.view.CtaViewLayout

/**
 * CTA 回调
 */
interface ICtaCallback {
    fun showCtaLayout(layout: CtaViewLayout)
    fun agree(layout: CtaViewLayout?)
    fun cancel(layout: CtaViewLayout?)
}
