/*
 * Holds a process-wide grayscale mode, persists it through AppCacheManager and switches which
 * launcher alias activity is enabled to match. updateCurrentMode stores a changed mode, flags an
 * alias switch whenever the stored icon state disagrees with the new mode, sets the in-memory mode
 * and posts non-zero modes to observers. The switch is deferred to the next process stop, after
 * which the flag is cleared. Each check method grays a view only when the current mode equals its
 * own constant.
 */
package com.xiaomi.tinygame.base.utils.grayscale

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.log.TinyGameLog
import com.blankj.utilcode.util.Utils
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.cache.AppCacheManager
import android.view.View

object GrayscaleManager {
    private const val TAG = "GrayscaleManager"

    private const val KEY_GRAYSCALE_MODE = "key_grayscale_mode"
    private const val KEY_ICON_HAS_CHANGED = "key_icon_has_changed"

    const val MODE_NONE = 0
    const val MODE_GLOBAL = 1
    const val MODE_HOME = 2
    const val MODE_RECOMMEND = 3
    const val MODE_REC_ONE_SCREEN = 4

    /**
     * Volatile so the check methods, which read without locking, see the latest mode.
     */
    @Volatile
    private var currentMode = MODE_NONE
    private val liveData = MutableLiveData<Int>()

    /**
     * Set by updateCurrentMode and cleared only after the process-stop handler has run the alias
     * switch.
     */
    @Volatile
    private var needChangedAlias = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                if (needChangedAlias) {
                    changedGrayscaleAlias(currentMode != MODE_NONE)
                    synchronized(this@GrayscaleManager) {
                        needChangedAlias = false
                    }
                }
            }
        })
    }


    /**
     * For grayscale true, GrayscaleAliasActivity becomes enabled and DefaultAliasActivity
     * disabled; for false the reverse. DONT_KILL_APP keeps the process alive across the change.
     */
    private fun changedGrayscaleAlias(grayscale: Boolean) {
        val shouldDisableName =
            if (grayscale) "com.xiaomi.tinygame.GrayscaleAliasActivity" else "com.xiaomi.tinygame.DefaultAliasActivity"
        val shouldEnableName =
            if (grayscale) "com.xiaomi.tinygame.DefaultAliasActivity" else "com.xiaomi.tinygame.GrayscaleAliasActivity"
        try {
            val context = Utils.getApp()
            context.packageManager.setComponentEnabledSetting(
                ComponentName(
                    context,
                    shouldDisableName
                ), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
            )
            context.packageManager.setComponentEnabledSetting(
                ComponentName(
                    context,
                    shouldEnableName
                ), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
            )

            TinyGameLog.debug(TAG, "changedGrayscaleAlias...enabled:${grayscale}")
            // If anything above throws, this stored icon state stays unchanged, so the next
            // updateCurrentMode flags the switch again.
            AppCacheManager.encode(KEY_ICON_HAS_CHANGED, grayscale)
        } catch (e: Throwable) {

        }
    }

    /**
     * Reloads the persisted mode, defaulting to MODE_NONE; since the stored value equals itself,
     * only the icon-state check can flag a switch here.
     */
    fun checkCurrentMode() {
        updateCurrentMode(AppCacheManager.decodeInt(KEY_GRAYSCALE_MODE, MODE_NONE))
    }

    /**
     * Exact match only: under MODE_HOME this leaves the view untouched, and the same holds for the
     * other check methods.
     */
    fun checkGlobal(view: View?) {
        if (currentMode == MODE_GLOBAL) {
            view?.setGrayscale(true)
        }
    }

    fun checkHome(view: View?) {
        if (currentMode == MODE_HOME) {
            view?.setGrayscale(true)
        }
    }

    fun checkRecommend(view: View?) {
        if (currentMode == MODE_RECOMMEND) {
            view?.setGrayscale(true)
        }
    }

    fun checkRecOneScreen(view: View?) {
        if (currentMode == MODE_REC_ONE_SCREEN) {
            view?.setGrayscale(true)
        }
    }

    /**
     * Example: stored 0, icon flag false, newMode 2 stores 2, flags a switch, sets the mode and
     * posts 2. A later newMode 0, after the icon flag became true, stores 0 and flags again but
     * posts nothing.
     */
    fun updateCurrentMode(newMode: Int) {
        val oldMode = AppCacheManager.decodeInt(KEY_GRAYSCALE_MODE, MODE_NONE)
        if (oldMode != newMode) {
            AppCacheManager.encode(KEY_GRAYSCALE_MODE, newMode)
            synchronized(this@GrayscaleManager) {
                needChangedAlias = true
            }
        }

        val aliasHasChanged = AppCacheManager.decodeBool(KEY_ICON_HAS_CHANGED, false)
        if (newMode == MODE_NONE) {
            if (aliasHasChanged) {
                synchronized(this@GrayscaleManager) {
                    needChangedAlias = true
                }
            }
        } else {
            if (!aliasHasChanged) {
                synchronized(this@GrayscaleManager) {
                    needChangedAlias = true
                }
            }
        }

        TinyGameLog.debug(
            TAG,
            "updateCurrentMode...oldMode:${oldMode},newMode:${newMode},aliasHasChanged:${aliasHasChanged},needChangedAlias:${needChangedAlias}"
        )

        synchronized(this@GrayscaleManager) {
            currentMode = newMode
        }
        // MODE_NONE is never posted, so observers are not told when grayscale is turned off.
        if (newMode != MODE_NONE) {
            notifyOnModeChanged(newMode)
        }
    }

    private fun notifyOnModeChanged(newMode: Int) {
        // postValue delivers on the main thread; rapid successive posts may reach observers only
        // as the last value.
        liveData.postValue(newMode)
    }

    fun currentMode(): Int = currentMode

    fun isRecOneScreenMode(): Boolean = currentMode == MODE_REC_ONE_SCREEN

    /**
     * A newly active observer also receives the latest posted value, if any.
     */
    fun observeMode(owner: LifecycleOwner, observer: Observer<Int>) {
        liveData.observe(owner, observer)
    }

}
