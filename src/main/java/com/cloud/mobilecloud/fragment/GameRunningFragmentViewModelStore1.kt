/*
 * Holds function objects that resolve, on every call, a factory and the ViewModelStore of the
 * fragment's host activity. Together these two give a ViewModelProvider what it needs to create
 * models scoped to that activity.
 */
package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.cloud.mobilecloud.dialog.AppUtils

private class GameRunningFragmentViewModelFactory2(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return AppUtils.getActivityViewModelFactory(fragment, "requireActivity()")
    }
}

private class GameRunningFragmentViewModelStore3(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // only while it has an activity.
        return fragment.requireActivity().viewModelStore
    }
}

private class GameRunningFragmentViewModelStore1(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
