/*
 * Singleton that starts the GameSdk login and forwards one result to a single registered
 * LoginCallback. login registers an exit listener and builds an internal callback that relays the
 * result to wfLoginListener and then clears it. It passes that callback to GameSdk.login through
 * LoginFinishHandler. Before logging in, it aborts with an error runnable when ActivityTracker has
 * no activities, and it runs device setup guarded by DeviceInfo2.needsInit. Several steps are
 * first offered to PatchManager2.proxy, and the local code runs only when the result is not
 * handled. The listener is read when the result arrives, so it must be registered before then.
 */
package com.cloud.mobile.login

import android.app.Activity
import app.executor2.ThreadPools
import lifecycle.ActivityTracker
import app.hook.PatchManager2
import app.patch2.DeviceInfo2
import app.patch2.IdentifierLoader
import app.patch2.LoginCallback
import app.patch2.LoginFinishHandler
import app.ui.darkmode.LogProxyFactory
import app.watch.MiAntiSdkManager
import com.cloud.mobilecloud.fragment.RunningLoginErrorRunnable
import com.xiaomi.gamecenter.sdk.GameSdk
import com.xiaomi.onetrack.OneTrack
import me.Logger2
import sdk.tracking.AnalyticsHelper
import sdk.tracking.LoginEvent

class MiAuthLoginWrap private constructor() {
    /**
     * Holds at most one listener, and both a delivered result and an SDK exit clear it, so a
     * registered listener hears at most one outcome.
     */
    var wfLoginListener: LoginCallback? = null
    /**
     * On SDK exit, reports -1024 with no account to the waiting listener and drops it. It clears
     * the MiAntiSdkManager report callback only when neither proxy call handles the step.
     */
    private val onExitListener: () -> Unit = {
        wfLoginListener?.onLoginResult(-1024, null)
        wfLoginListener = null
        val sdk = GameSdk.instance
        // Runs only when no patch redirect handles the call
        if (!PatchManager2.proxy(arrayOf<Any?>(), sdk, null, false, 162, arrayOf<Class<*>>(), Void.TYPE).handled
            && !PatchManager2.proxy(arrayOf<Any?>(), null, null, true, 380, arrayOf<Class<*>>(), Void.TYPE).handled
        ) {
            MiAntiSdkManager.instance.reportCallback = null
        }
    }

    companion object {
        /**
         * Created with the companion object, so every MiAuthLogin shares this one instance and its
         * listener.
         */
        private val wrap = MiAuthLoginWrap()
        @JvmStatic
        fun getInstance() = wrap
    }

    /**
     * A null listener is ignored, which leaves any earlier listener in place.
     */
    fun addLoginProcessListener(listener: LoginCallback?) {
        if (listener == null) {
            return
        }
        this.wfLoginListener = listener
    }

    fun login(activity: Activity) {
        // A new exit listener is registered on every login call.
        GameSdk.instance.registerExitListener { onExitListener() }
        val sdk = GameSdk.instance
        val loginCallback = LoginCallback { code, miAccountInfo ->
            Logger2.log("nightowl miLogin code:$code ; miAccountInfo:$miAccountInfo")
            wfLoginListener?.onLoginResult(code, miAccountInfo)
            // Cleared after relaying, so a later SDK exit does not also report -1024 to the same
            // listener.
            wfLoginListener = null
        }
        // Runs only when no patch redirect handles the call
        if (!PatchManager2.proxy(
                arrayOf<Any?>(activity, loginCallback), sdk, null, false, 128,
                arrayOf<Class<*>>(Activity::class.java, LoginCallback::class.java), Void.TYPE
            ).handled
        ) {
            val tracker = ActivityTracker.INSTANCE
            val emptyResult = PatchManager2.proxy(
                arrayOf<Any?>(), tracker, null, false, 851, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType
            )
            // A handled proxy supplies the Boolean directly; otherwise the tracker counts as empty
            // when its activity list is null or has no entries.
            val isEmpty = if (emptyResult.handled) {
                emptyResult.result as Boolean
            } else {
                val activities = tracker.activities
                activities == null || activities.isEmpty()
            }
            // With no tracked activities the SDK login is never started. An analytics event is
            // reported with any exception ignored, and RunningLoginErrorRunnable is posted with
            // loginCallback if the activity is not finishing.
            if (isEmpty) {
                try {
                    val eventBuilder = LoginEvent.LoginEventBuilder()
                    eventBuilder.num = 2342
                    AnalyticsHelper.reportLogin(eventBuilder.build())
                } catch (exception: Exception) {
                }
                if (!PatchManager2.proxy(
                        arrayOf<Any?>(activity, loginCallback), null, null, true, 1631,
                        arrayOf<Class<*>>(Activity::class.java, LoginCallback::class.java), Void.TYPE
                    ).handled && activity != null && !activity.isFinishing
                ) {
                    activity.runOnUiThread(
                        RunningLoginErrorRunnable(
                            activity,
                            loginCallback,
                            3
                        )
                    )
                }
                return
            }
            // needsInit works as a done flag: the first login sets it, disables OneTrack basic
            // mode and queues IdentifierLoader on the cached pool. Later logins skip this block
            // while the flag stays true.
            if (!DeviceInfo2.needsInit) {
                DeviceInfo2.needsInit = true
                OneTrack.setGlobalBasicModeEnable(false)
                if (!PatchManager2.proxy(arrayOf<Any?>(), null, null, true, 12, arrayOf<Class<*>>(), Void.TYPE).handled) {
                    ThreadPools.getInstance().cachedExecutor
                        .execute(IdentifierLoader())
                }
            }
            // The SDK result reaches loginCallback through LoginFinishHandler, wrapped in a log proxy
            // tagged "login".
            sdk.login(activity, LogProxyFactory.createLogProxy(LoginFinishHandler(sdk, loginCallback), "login"), null)
        }
    }
}
