/*
 * Finds the process Application without a passed-in Context by reflecting on
 * android.app.ActivityThread, and reads string resources from it. The current ActivityThread is
 * looked up through the static sCurrentActivityThread field and, if that yields null, through the
 * currentActivityThread() method. getApplication() is then invoked on the result. context is
 * filled once, when the object initializes; if every lookup fails it stays null and both getString
 * overloads return an empty string.
 */
package com.obrevo.utils

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
object WLCGResUtils {
    /**
     * Evaluated when the object is first accessed; being a public var, callers can overwrite it.
     */
    var context: Application? = getApplicationByReflect()
    private fun getActivityThread(): Any? {
        val activityThread = getActivityThreadInActivityThreadStaticField()
        return activityThread ?: getActivityThreadInActivityThreadStaticMethod()
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun getActivityThreadInActivityThreadStaticField(): Any? {
        // Reflection errors are logged and turned into null so the static-method lookup can run
        // next.
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val sCurrentActivityThreadField =
                activityThreadClass.getDeclaredField("sCurrentActivityThread")
            sCurrentActivityThreadField.isAccessible = true
            sCurrentActivityThreadField[null]
        } catch (e: Exception) {
            Log.d("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticField: $e")
            null
        }
    }

    @SuppressLint("PrivateApi")
    private fun getActivityThreadInActivityThreadStaticMethod(): Any? {
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val getApplication = activityThreadClass.getMethod("currentActivityThread")
            getApplication.invoke(null)
        } catch (e: Exception) {
            Log.d("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticMethod: $e")
            null
        }
    }

    /**
     * 通过反射ActivityThread获取Application
     */
    @SuppressLint("PrivateApi")
    fun getApplicationByReflect(): Application? {
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            // With no ActivityThread found, the method returns null without invoking
            // getApplication.
            val activityThread = getActivityThread() ?: return null
            val getApplication = activityThreadClass.getMethod("getApplication")
            return getApplication.invoke(activityThread) as Application?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getString(@StringRes resId: Int): String {
        return context?.getString(resId) ?: ""
    }

    /**
     * The format arguments are applied by Resources.getString in the same way as String.format.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return context?.resources?.getString(resId, *formatArgs) ?: ""
    }
}
