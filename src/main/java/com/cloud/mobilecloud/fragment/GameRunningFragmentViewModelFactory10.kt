/*
 * Supplies a ViewModelProvider.Factory on every call by asking AppUtils for one with the held
 * fragment and a fixed label string.
 */
package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cloud.mobilecloud.dialog.AppUtils

private class GameRunningFragmentViewModelFactory12(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return AppUtils.getActivityViewModelFactory(fragment, "requireActivity()")
    }
}
