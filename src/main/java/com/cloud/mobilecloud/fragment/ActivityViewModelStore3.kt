package com.cloud.mobilecloud.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Passable as a () -> ViewModelStore lambda; returns the host activity's ViewModelStore and
 * throws if the fragment is not attached.
 */
class ActivityViewModelStore3(private val fragment: Fragment ): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
