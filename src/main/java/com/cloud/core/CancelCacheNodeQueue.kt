/*
 * Optionally waits ten seconds, then runs the cache-node queue timeout check on the main
 * dispatcher.
 */
package com.cloud.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun cancelCacheNodeQueue(impl: WLEngineImpl, immediately: Boolean) {
    if (!immediately) {
        delay(10 * 1000)
    }
    withContext(Dispatchers.Main) {
        impl.checkCacheNodeQueueTimeout()
    }
}
