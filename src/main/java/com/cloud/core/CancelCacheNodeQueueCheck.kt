/*
 * When the cache-node queue job is still running at check time, drops the cache node and restarts
 * speed-test handling.
 */
package com.cloud.core

import com.cloud.core.interfaces.SpeedStatus
import me.Logger2

internal fun WLEngineImpl.checkCacheNodeQueueTimeout() {
    // A null, completed or cancelled job (isActive not true) leaves all state untouched.
    if (cacheNodeQueueJob?.isActive != true) {
        return
    }
    Logger2.setTag("CLOUD_CORE_LIB")
    Logger2.log("缓存节点10s内调度串没有获取成功，重新测速")
    useCacheNode = false
    queueResourceTask?.cancel()
    loadGameListener?.onSpeedTestStatus(SpeedStatus.CODE_CANCEL_CACHE_NODE_QUEUE)
    CacheNodeManager.instance.updateCacheNode(vendorSourceId, null)
    dealPreSpeed()
}
