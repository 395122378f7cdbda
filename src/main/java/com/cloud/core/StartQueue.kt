/*
 * Starts queueing for a node. It calls clearAll for base64Uuid when needKick is set, otherwise
 * clear. Then, on the main thread, it replaces any running queue task with a new one whose
 * callbacks start the monitor and pass the response to dealQueueResp.
 */
package com.cloud.core

import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.Interest
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.request.Repository
import com.cloud.core.task.QueueResourceTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WLEngineImpl.startQueue(
    needKick: Boolean,
    nodeItem: NodeResultItem,
    quickQueue: Boolean,
    interest: Interest?
) {
    if (needKick) {
        Repository.repository.clearAll(base64Uuid)
    } else {
        Repository.repository.clear(base64Uuid)
    }
    withContext(Dispatchers.Main) {
        // Any previous task is cancelled before the field is overwritten with the new one.
        queueResourceTask?.cancel()
        queueResourceTask = QueueResourceTask()
        queueResourceTask?.execute(
            nodeItem.nodeId,
            loadGameParam,
            zennoRioSDK,
            quickQueue,
            interest,
            callback = object : QueueResourceTask.IQueueResultCallback {
                override fun onPreExecute() {
                    mMonitor.startRepoResourceApi()
                }

                override fun onResponse(responseResult: ApiResponse<QueueResourceBean>) {
                    dealQueueResp(responseResult)
                }
            })
    }
}
