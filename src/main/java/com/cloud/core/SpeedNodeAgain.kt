/*
 * Processes the node list in the caller's context, then caches the first entry on the main thread;
 * an empty result changes nothing.
 */
package com.cloud.core

import com.cloud.core.bean.NodeBodyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WLEngineImpl.speedNodeAgain(
    nodeBodyList: NodeBodyList?
) {
    val dealList = dealNodeList(nodeBodyList)
    withContext(Dispatchers.Main) {
        if (dealList.isNotEmpty()) {
            updateCacheNode(dealList[0])
        }
    }
}
