/*
 * Receives consent events from CtaManager: the layout to show, agree or cancel, and update
 * dialogs.
 */
package com.xiaomi.cta

import com.xiaomi.cta.view.CtaUpdateDialog
import com.xiaomi.cta.view.CtaViewLayout

interface ICtaCallback {

    fun agree(layout: CtaViewLayout?)

    fun cancel(layout: CtaViewLayout?)

    fun update(dialog: CtaUpdateDialog)

    fun showCtaLayout(layout: CtaViewLayout)
}
