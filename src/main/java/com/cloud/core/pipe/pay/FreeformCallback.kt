/*
 * Receives freeform stack mode notifications as an IFreeformCallback binder stub. It logs each
 * code with the package name, and on code 3 finishes the given WxPayActivity with RESULT_OK. Any
 * exception is printed and swallowed.
 */
package com.cloud.core.pipe.pay

import android.app.Activity
import me.Logger2
import miui.app.IFreeformCallback
import miui.app.MiuiFreeFormManager

class FreeformCallback(private val activity: WxPayActivity) : IFreeformCallback.Stub() {
    override fun dispatchFreeFormStackModeChanged(
        code: Int,
        info: MiuiFreeFormManager.MiuiFreeFormStackInfo?
    ) {
        try {
            Logger2.d("code =$code packageName =${info?.packageName}")
            if (code == 3) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
