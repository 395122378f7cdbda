/*
 * Reports billing on a repeating timer on MainScope, so the callback runs on the main thread.
 * execute() stores the callback, cancels any earlier loop and starts one that waits 20 seconds
 * before each report. Each report posts the current user and game ids through Repository, then
 * hands the result, or an error for missing ids, to the callback.
 */
package com.cloud.core.task

import android.text.TextUtils
import com.cloud.common.net.entity.ApiErrorResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.HttpThrowable
import com.cloud.common.net.utils.toRequestBody
import com.cloud.core.Environment
import com.cloud.core.bean.GameBilling
import com.cloud.core.request.Repository
import com.cloud.core.utils.RequestUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONObject

class BillingTask {


    private val mainScope = MainScope()
    private var mCallback: ((ApiResponse<GameBilling>) -> Unit)? = null
    private var mJob: Job? = null
    /**
     * Set by stop() and never cleared, so after stop() every run returns early, even if execute()
     * starts a new loop.
     */
    private var mCancel = false

    fun execute(callback: (ApiResponse<GameBilling>) -> Unit) {
        this.mCallback = callback
        mJob?.cancel()
        mJob = mainScope.launch {
            // The first report goes out 20 seconds after execute(), not immediately. The loop ends
            // only when its job is cancelled.
            repeat(Int.MAX_VALUE) {
                delay(20 * 1000L)
                run()
            }
        }
    }

    fun stop() {
        mCancel = true
        mJob?.cancel()
    }

    private suspend fun run() {
        if (isTaskTerminated()) {
            return
        }
        val userId: String = Environment.INSTANCE.mLoadGameParam?.base64Uuid ?: ""
        val gameId: String = Environment.INSTANCE.mLoadGameParam?.gameId ?: ""
        // Missing ids skip the request and send an error response with code -1. The loop continues
        // and tries again on the next tick.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gameId)) {
            mCallback?.invoke(ApiErrorResponse<GameBilling>(HttpThrowable(-1,
                    "gameId or userId is empty!!!")))
            return
        }
        val result = Repository.repository.billing(userId, gameId, buildRequestParams())
        // Checked again after the request because stop() may run while it is suspended; a stopped
        // task must not deliver that result.
        if (isTaskTerminated()) {
            return
        }
        mCallback?.invoke(result)
    }

    private fun buildRequestParams(): RequestBody {
        val options = JSONObject()
        options.put("__device__", RequestUtils.getCommonBody())
        options.put("sessionId", Environment.INSTANCE.mGlobalVariables.sessionId)
        options.put("vendorId", Environment.INSTANCE.mGlobalVariables.vendorId)
        // Current time in epoch milliseconds, taken when the body is built for this tick.
        options.put("billingTimestamp", System.currentTimeMillis())
        return toRequestBody(options.toString())
    }

    private fun isTaskTerminated(): Boolean {
        // True after stop(), and also when no loop was ever started or its job is no longer
        // active.
        return mCancel || mJob?.isActive != true
    }

}
