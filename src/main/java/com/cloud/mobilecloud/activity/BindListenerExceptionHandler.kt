/*
 * Coroutine exception handler that passes each uncaught throwable to Logger2.logThrowable and does
 * nothing else.
 */
package com.cloud.mobilecloud.activity

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import me.Logger2

/**
 * Coroutines find a handler by its context key, so construct this with
 * CoroutineExceptionHandler.Key.
 */
class BindListenerExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.logThrowable(exception)
    }
}
