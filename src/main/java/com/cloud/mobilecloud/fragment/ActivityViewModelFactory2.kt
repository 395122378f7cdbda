/*
 * Passable as a () -> ViewModelProvider.Factory lambda, which builds the factory only when it is
 * invoked.
 */
package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cloud.mobilecloud.dialog.AppUtils

class ActivityViewModelFactory2(private val fragment: Fragment ): () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // Nothing is cached here, so each invoke asks AppUtils again with this fragment.
        return AppUtils.getActivityViewModelFactory(fragment, "requireActivity()")
    }
}
