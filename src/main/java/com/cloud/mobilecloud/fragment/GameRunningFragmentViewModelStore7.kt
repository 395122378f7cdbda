/*
 * Gives the ViewModelStore of the fragment's activity each time; requireActivity throws while the
 * fragment is unattached.
 */
package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class GameRunningFragmentViewModelStore9(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
