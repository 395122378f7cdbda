/*
 * Binder stub that receives MIUI freeform stack mode changes for a GameContainerActivity: code 0
 * stores the stack's package name on the activity, code 3 asks it to refresh member status, and
 * other codes are ignored.
 */
package com.cloud.mobilecloud.activity

import me.Logger2
import miui.app.IFreeformCallback
import miui.app.MiuiFreeFormManager

class FreeformCallback(private val activity: GameContainerActivity) : IFreeformCallback.Stub() {
    override fun dispatchFreeFormStackModeChanged(code: Int, info: MiuiFreeFormManager.MiuiFreeFormStackInfo?) {
        // Exceptions from either branch are printed here and not passed back to the binder caller.
        try {
            Logger2.d("code =$code packageName =${info?.packageName}")
            when (code) {
                0 -> {
                    activity.miuiFreeformStackPackageName = info?.packageName
                }

                3 -> {
                    activity.readyRefreshMemberStatus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
