/*
 * Tracks the app's activities through lifecycle callbacks. Each created activity is kept as a weak
 * reference until it is destroyed, and a started-minus-stopped counter tells whether any activity
 * is visible. The shared lazy instance receives events only once it is registered with the
 * Application.
 */
package com.cloud.core.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class AppActivityManager : Application.ActivityLifecycleCallbacks{

    private val mActivities: ArrayList<WeakReference<Activity>> by lazy { ArrayList() }

    /**
     * Counts started activities minus stopped ones, so A started, B started and A stopped leaves
     * 1, and isForeground is true.
     */
    private var mActivityCount = 0

    companion object {
        @JvmStatic
        val instance: AppActivityManager by lazy { AppActivityManager() }
    }

    private fun remove(activity: Activity) {
        for (weakRef in mActivities) {
            val tmp = weakRef.get()
            if (tmp == activity) {
                // The break right after removing stops the for-each before the iterator advances
                // over the changed list.
                mActivities.remove(weakRef)
                break
            }
        }
    }

    private fun add(activity: Activity) {
        mActivities.add(WeakReference(activity))
    }

    fun isForeground(): Boolean {
        return mActivityCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        mActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        mActivityCount--
    }
}
