/*
 * Each call returns the factory that AppUtils.getActivityViewModelFactory gives for the held
 * fragment and the text "requireActivity()".
 */
package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cloud.mobilecloud.dialog.AppUtils

private class GameFloatWindowViewModelFactory12(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = AppUtils.getActivityViewModelFactory(fragment, "requireActivity()")
}
