/*
 * Extra receiver for privacy update dialogs, also attached to each dialog.
 */
package com.xiaomi.cta

import com.xiaomi.cta.view.CtaUpdateDialog

interface ICtaUpdateCallback {
    fun cancel()
    fun update(dialog: CtaUpdateDialog)
}
