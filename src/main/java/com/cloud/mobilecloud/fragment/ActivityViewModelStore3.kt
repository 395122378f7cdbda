package com.cloud.mobilecloud.fragment

import androidx.coordinatorlayout.widget.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Passable as a () -> ViewModelStore lambda; holds no cache, so each invoke calls a_2.b again.
 */
class ActivityViewModelStore3(private val fragment: Fragment ): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // ViewModelStore of the fragment's host activity
        return a_2.b(fragment, "requireActivity()", "requireActivity().viewModelStore")
    }
}
