/*
 * Wraps a Kotlin function as a LiveData Observer that is also a FunctionAdapter, so that each
 * value delivered to onChanged reaches the function.
 */
package com.cloud.mobilecloud.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class GameFloatWindowObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on the wrapped function, so a fresh wrapper around the
        // same function matches an existing one.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
