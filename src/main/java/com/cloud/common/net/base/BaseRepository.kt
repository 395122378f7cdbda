/*
 * Converts the outcome of a suspending network call into one kind of ApiResponse. Thrown errors
 * become ApiErrorResponse, responses not marked as successful become ApiFailedResponse, and
 * successful ones become an empty or a success response depending on their data. The game-center
 * helper instead logs failures and yields null.
 */
package com.cloud.common.net.base

import com.cloud.common.net.entity.ApiEmptyResponse
import com.cloud.common.net.entity.ApiErrorResponse
import com.cloud.common.net.entity.ApiFailedResponse
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.ApiSuccessResponse
import com.cloud.common.net.entity.HttpThrowable
import com.cloud.common.net.entity.handlingExceptions
import me.Logger2

open class BaseRepository {

    /**
     * Data counts as empty when it is null or an empty List; any other value, including an empty
     * map or string, is wrapped as a success.
     */
    private fun <T> getHttpSuccessResponse(response: ApiResponse<T>): ApiResponse<T> {
        with(response) {
            if (data ==null
                || (data is List<*>
                        && (data as List<*>).isEmpty())){
                return ApiEmptyResponse<T>()
            }
            return  ApiSuccessResponse(data!!)
        }
    }

    private fun <T> handleHttpError(e: Throwable): ApiErrorResponse<T> {
        val httpError = handlingExceptions(e)
        return ApiErrorResponse<T>(HttpThrowable(httpError.code, httpError.errorMsg))
    }


    private fun <T> handleHttpOk(data: ApiResponse<T>): ApiResponse<T> {
        return if (data.isSuccess) {
            getHttpSuccessResponse(data)
        } else {
            ApiFailedResponse(data.code, data.message)
        }

    }


    /**
     * Because runCatching catches exceptions thrown inside block, a network failure reaches the
     * caller as an ApiErrorResponse built from handlingExceptions instead of propagating.
     */
    suspend fun <T : Any> executeHttp(
        block: suspend () -> ApiResponse<T>
    ): ApiResponse<T>  {
        return kotlin.runCatching {
            block()
        }.fold({
            handleHttpOk(it)
        },{
            handleHttpError(it)
        })
    }

    suspend fun <T : Any?> executeHttpGameCenter(block: suspend () -> T): T? {
            return kotlin.runCatching {
               block()
            }.onFailure {
                Logger2.c(it)
            }.getOrNull()

    }



}
