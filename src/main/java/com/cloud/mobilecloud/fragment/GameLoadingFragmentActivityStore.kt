package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the ViewModel store of the fragment's hosting activity.
 */
class GameLoadingFragmentActivityStore(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Using the activity's store shares ViewModels across fragments of that activity; calling
     * before attach throws.
     */
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
