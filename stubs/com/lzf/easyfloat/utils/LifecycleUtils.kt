/*
 * Stand-in for EasyFloat's LifecycleUtils (EasyFloat is not served by any registry): whether the
 * app is in the foreground, read from the process lifecycle.
 */
package com.lzf.easyfloat.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

object LifecycleUtils {

    @JvmStatic
    fun isForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
