package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.cloud.mobilecloud.dialog.AppUtils

/**
 * Builds the factory from the fragment through AppUtils.getActivityViewModelFactory.
 */
class ActivityViewModelFactory4(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return AppUtils.getActivityViewModelFactory(fragment, "requireActivity()")
    }
}
