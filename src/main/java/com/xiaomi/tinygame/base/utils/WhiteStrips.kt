/*
 * Keeps an activity's or dialog fragment's navigation bar styling in step with the global
 * force_fsg_nav_bar setting. Each companion adapt call creates a new instance, holds the host
 * weakly, joins its lifecycle, registers a content observer on that setting and applies the
 * current value at once. Every later change, delivered on the main looper, re-reads the setting.
 * On destroy the instance detaches itself from the lifecycle and the resolver and drops both
 * references.
 */
package com.xiaomi.tinygame.base.utils

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class WhiteStrips : DefaultLifecycleObserver {

    companion object {
        const val FORCE_FSG_NAV_BAR = "force_fsg_nav_bar"
        @JvmStatic
        fun adapt(act: AppCompatActivity?) = WhiteStrips().executeAdapt(act)

        @JvmStatic
        fun adapt(dialogFragment: DialogFragment?) = WhiteStrips().executeAdapt(dialogFragment)
    }

    /**
     * Only one of actRef and dfRef is set per instance, by whichever adapt overload created it.
     */
    private var actRef: WeakReference<Activity>? = null
    private var dfRef: WeakReference<DialogFragment>? = null
    private val handler = Handler(Looper.getMainLooper())
    private val contentObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            onNavStyleChanged()
        }
    }


    private fun onNavStyleChanged() {
        val act = actRef?.get()
        val df = dfRef?.get()
        if (act == null && df == null) return
        // Returns without acting when a dialog fragment has no context, as happens before it is
        // attached.
        val cr = act?.contentResolver ?: df?.context?.contentResolver ?: return
        // A missing setting reads as 0, which counts as the three-button case.
        val stripsStatus = Settings.Global.getInt(cr, FORCE_FSG_NAV_BAR, 0)
        // A host implementing WhiteStripsAdapt handles the change itself and no flags are touched;
        // otherwise only Q and later get flag changes, and older versions get nothing.
        when {
            act is WhiteStripsAdapt -> act.onNavBarStyleChanged(stripsStatus == 0)
            df is WhiteStripsAdapt -> df.onNavBarStyleChanged(stripsStatus == 0)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // The dialog window is null until the dialog exists, in which case the flag call
                // is skipped.
                val window = act?.window ?: df?.dialog?.window
                if (stripsStatus == 0) {
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                } else {
                    window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            }
        }
    }

    private fun executeAdapt(act: AppCompatActivity?) {
        if (act == null) return
        this.actRef = WeakReference(act)
        executeAdapt(act, act.lifecycle)
    }


    private fun executeAdapt(df: DialogFragment?) {
        if (df == null) return
        this.dfRef = WeakReference(df)
        // With a null context the lifecycle observer is still added but no content observer is
        // registered.
        executeAdapt(df.context, df.lifecycle)
    }

    private fun executeAdapt(context: Context?, lifecycle: Lifecycle?) {
        lifecycle?.addObserver(this)
        context?.contentResolver?.registerContentObserver(
            Settings.Global.getUriFor(FORCE_FSG_NAV_BAR),
            false,
            contentObserver
        )
        // Applies the current value now instead of waiting for the first change notification.
        onNavStyleChanged()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        // Unregisters through the resolver of whichever host type was destroyed.
        when (owner) {
            is Activity -> owner.contentResolver.unregisterContentObserver(contentObserver)
            is DialogFragment -> owner.context?.contentResolver?.unregisterContentObserver(
                contentObserver
            )
        }
        // Clearing both references makes any late onChange return at the early null check.
        actRef = null
        dfRef = null
    }

    /**
     * Hosts implementing this receive isThreeButton true when the setting is 0 and take over from
     * the default window flag handling.
     */
    interface WhiteStripsAdapt {
        fun onNavBarStyleChanged(isThreeButton: Boolean)
    }
}
