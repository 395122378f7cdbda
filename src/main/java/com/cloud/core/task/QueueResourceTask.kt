/*
 * Polls a queue-resource endpoint on a background coroutine every two seconds until cancelled,
 * reporting each outcome through a callback. execute stores the node, game parameters, SDK and
 * interest, stops any earlier loop, clears the cancel flag and launches a new one; each pass of
 * run builds a JSON body and calls the repository. A successful reply resets the failure counter
 * and stores its connectionId, which later requests, the queue-exit call and gameQueueSuccessBack
 * all reuse. cancel sets the flag, drops the callback, may notify the backend and cancels the job.
 */
package com.cloud.core.task

import com.cloud.common.net.entity.ApiErrorResponse
import com.cloud.common.net.entity.ApiFailedResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.HttpThrowable
import com.cloud.core.bean.Interest
import com.cloud.core.bean.LoadGameParam
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.interfaces.IZennoRioSDK
import com.cloud.core.request.Repository
import me.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QueueResourceTask {

    /**
     * run calls onPreExecute on the IO dispatcher and onResponse on the main dispatcher, while
     * cancel calls onResponse on whatever thread invoked it.
     */
    interface IQueueResultCallback {
        fun onPreExecute()
        fun onResponse(responseResult: ApiResponse<QueueResourceBean>)
    }
    /**
     * Written by execute and cancel and read by the IO loop, so it is volatile to make changes
     * visible across threads.
     */
    @Volatile
    var isCancel = false
    var mCallback:IQueueResultCallback? = null
    var queueResJob: Job? = null
    private var quickQueue = false
    /**
     * Counts consecutive failed replies; a success sets it back to 0.
     */
    var retryCount = 0
    private var mNodeId = ""
    /**
     * Empty until a reply carries one; a non-empty value is added to every later request and is
     * required for the exit call.
     */
    var connectionId = ""
    private val mainScope = MainScope()
    private lateinit var zennoRioSDK: IZennoRioSDK
    private var interest: Interest? = null

    /**
     * 最大重试次数
     */
    val maxRetryCount = 3

    private lateinit var loadGameParam: LoadGameParam

    /**
     * The single node id is sent as a JSON array string, e.g. "n1" becomes ["n1"]; a null IP falls
     * back to 0.0.0.0.
     */
    @Throws(JSONException::class)
    private fun buildRequestParams(): RequestBody {
        val nodeIdArray = JSONArray()
        nodeIdArray.put(mNodeId)
        val nodesId = nodeIdArray.toString()
        val extEndpointInfo = zennoRioSDK.buildWlParams(
            nodesId,
            loadGameParam.screenResolution,
            loadGameParam.ipAddress ?: "0.0.0.0"
        )
        val params = JSONObject()
        params.put("token", loadGameParam.token)
        if (!connectionId.isNullOrEmpty()){
            params.put("connectionId",connectionId)
        }
        params.put("extEndpointInfo", extEndpointInfo)

        if (quickQueue){
            // If interest is null, org.json's put with a null value leaves the key out.
            params.put("useQueueInterestsType",interest?.interestsType)
        }
        return params.toString()
            .toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    /**
     * The cancel flag and job state are checked again after the request, because cancel may run
     * while the network call is suspended.
     */
    private suspend fun run() {
        if (isCancel)   return//取消排队的情况
        val queueResJob = queueResJob
        if (queueResJob == null || !queueResJob.isActive) return//协程被取消的情况
        try {
            val requestBody = buildRequestParams()

            mCallback?.onPreExecute()
            val result = Repository.repository.getQueueResource(
                loadGameParam.gameId,
                requestBody
            )
            withContext(Dispatchers.Main) {
                val queueResJob = this@QueueResourceTask.queueResJob
                if (isCancel || queueResJob == null || !queueResJob.isActive) {
                    Logger2.tag("CLOUD_CORE_LIB")
                    Logger2.i("排队已经被取消")
                } else {
                    if (result.isSuccess) {
                        retryCount = 0
                        connectionId = result.data?.connectionId ?: ""
                        mCallback?.onResponse(result)
                    } else {
                        //连续三次排队接口调用失败提示退出
                        if (retryCount >= maxRetryCount) {
                            Logger2.tag("CLOUD_CORE_LIB")
                            Logger2.i("连续三次排队接口请求失败")
                            //回调后 cancel() 停止外层的协程
                            mCallback?.onResponse(result)
                            // Default arguments mean no -2 callback is sent, but the exit request
                            // is still sent if connectionId is set.
                            cancel()
                        }
                        retryCount++
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.i("排队异常,已经取消 isCancel ${isCancel}")
            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.e(e)
            if (isCancel) return
            val queueResJob = this@QueueResourceTask.queueResJob
            if (queueResJob == null || !queueResJob.isActive) return//协程被取消的情况
            withContext(Dispatchers.Main) {
               val httpThrowable =  HttpThrowable(-1,e.message ?: "")
                val result = ApiErrorResponse<QueueResourceBean>(httpThrowable)
                mCallback?.onResponse(result)
                // Other exceptions are reported with code -1 and the loop keeps polling; this type
                // also ends the queue.
                if (e is IllegalStateException) {
                    cancel()
                }
            }
        }
    }

    fun cancel(queueExit: Boolean = true, innerCancelQueue: Boolean = true) {
        // Repeated calls are no-ops once the flag is set and the job is no longer active.
        if (isCancel && queueResJob?.isActive != true) return
        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.i("取消排队 queueExit = $queueExit")
        isCancel = true
        // Only an external cancel reports a -2 failure, and it does so before the callback is
        // cleared, so nothing is delivered after it.
        if (queueExit && !innerCancelQueue) {//外部取消排队情况下，回调结果给外部
            mCallback?.onResponse(
                ApiFailedResponse<QueueResourceBean>(
                    -2,
                    "取消排队"
                )
            )
        }

        // 通知取消回调接口给后端
        mCallback = null
        // Checked before the job is cancelled below; the exit call runs in mainScope rather than
        // the job, so it outlives the job's cancellation.
        if (queueResJob?.isActive == true && queueExit) {
            mainScope.launch(Dispatchers.IO) {
                if (connectionId.isNotEmpty()) {
                    Repository.repository.gameQueueExit(
                        loadGameParam.gameId,
                        connectionId
                    )
                }
            }
        }
        //取消协程
        queueResJob?.cancel()
    }

    fun execute(
        nodeId: String, loadGameParam: LoadGameParam, zennoRioSDK: IZennoRioSDK,
        quickQueue: Boolean,interest:Interest?,callback: IQueueResultCallback
    ) {
        mCallback = callback
        mNodeId = nodeId
        this@QueueResourceTask.loadGameParam = loadGameParam
        this@QueueResourceTask.quickQueue = quickQueue
        this@QueueResourceTask.zennoRioSDK = zennoRioSDK
        this@QueueResourceTask.interest = interest
        // Only one loop runs at a time; the flag is cleared after the old job is cancelled so the
        // new loop is not stopped at once.
        queueResJob?.cancel()
        isCancel = false
        queueResJob = mainScope.launch(Dispatchers.IO) {
            var runCount = 0
            // The bound is never reached in practice; the loop ends through job cancellation,
            // which delay honours between passes.
            while (runCount < Int.MAX_VALUE) {
                if (runCount > 0) {
                    delay(2 * 1000L)
                }
                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.d("当前排队遍历次数：${runCount}")
                run()
                runCount++
            }
        }
    }

    fun gameQueueSuccessBack() {
        // loadGameParam is lateinit, so this does nothing if execute was never called.
        if (!this::loadGameParam.isInitialized) return

        mainScope.launch(Dispatchers.IO) {
           Repository.repository.gameQueueSuccessBack(
                loadGameParam.gameId,
                connectionId
            )
        }
    }

}
