/*
 * Builds a new main-thread coroutine scope on each call, never a shared one.
 */
package com.cloud.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal object MainScopeProvider : (() -> CoroutineScope) {
    override fun invoke(): CoroutineScope {
        return MainScope()
    }
}
