/*
 * Tracks which activity of the application was most recently resumed. It does this by attaching
 * one ActivityLifecycleCallbacks object to the Application, so that isInMultiWindowMode can ask
 * that activity about its window mode. Until register has run and an activity has resumed, the
 * query answers false. unRegister detaches the callbacks and lets register run again.
 */
package com.obrevo.protocol.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevo.utils.log.WLLog;

import protocol.AppActivityStateProtocol;

public class AppActivityStateImpl implements AppActivityStateProtocol {
    public static final String TAG = "ActivityStateImpl";
    /**
     * Set only in onActivityResumed, so it keeps pointing at the last resumed activity until
     * another one resumes. It stays null until the first resume after register.
     */
    public Activity currentActivity;
    public Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    /**
     * Guards register so that a second call never adds another callback object; only unRegister
     * resets it.
     */
    public boolean isRegister = false;

    @Override
    public boolean isInMultiWindowMode() {
        // Activity.isInMultiWindowMode exists from API 24 (N). Below that level, or while no
        // activity has resumed yet, the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (currentActivity != null) {
                return currentActivity.isInMultiWindowMode();
            }
        }
        return false;
    }

    @Override
    public void register(Application application) {
        if (application == null) {
            WLLog.d(TAG, "register: application is nul");
            return;
        }

        // The flag is set before the callbacks are built, so later calls with any application are
        // ignored until unRegister clears it.
        if (isRegister) {
            WLLog.d(TAG, "already registered!!!");
            return;
        }
        isRegister = true;

        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                WLLog.d(TAG, "onActivityCreated: " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                WLLog.d(TAG, "onActivityStarted: " + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                WLLog.d(TAG, "onActivityResumed: " + activity.getClass().getName());
                // Only the resume event updates the tracked activity; the other callbacks just log
                // the activity class.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                WLLog.d(TAG, "onActivityPaused: " + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                WLLog.d(TAG, "onActivityStopped: " + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                WLLog.d(TAG, "onActivitySaveInstanceState: " + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                WLLog.d(TAG, "onActivityDestroyed: " + activity.getClass().getName());
            }
        };
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Not one of the overridden protocol methods. A null application leaves the flag unchanged, so
     * a later call with a real application can still detach the callbacks.
     */
    public void unRegister(Application application) {
        if (application == null) {
            WLLog.d(TAG, "register: application is nul");
            return;
        }

        if (isRegister) {
            isRegister = false;
            if (mActivityLifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                // Dropping the reference lets the next register build and attach a fresh callback
                // object.
                mActivityLifecycleCallbacks = null;
            }
        } else {
            WLLog.d(TAG, "unRegister:not registered!!!");
        }
    }
}
