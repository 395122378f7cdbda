/*
 * Turns a raw OkHttp response into one of two outcomes. A non-empty successful body goes to
 * `onCallbackSuccess`; every other case goes to `onFailure`, which logs the URL and forwards the
 * code and message to `onFail`. Both outcomes are posted to the main thread. The init block
 * records the concrete subclass's generic argument in `classType` for subclasses to parse with.
 */
package com.obrevo.http

import android.text.TextUtils
import com.obrevo.utils.WLCGConfigUtils
import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Response

abstract class ResponseSuccessFulCallback : HttpCallBack {

    private val TAG = WLCGTAGUtils.buildHttpLogTAG("Callback")

    var classType: Type? = null

    /**
     * Reads the first type argument of the direct superclass. For example, `object :
     * HttpCallBackImpl<WLHttpBase<User>>()` stores `WLHttpBase<User>`. A subclass one level
     * further down that passes no type arguments leaves this null.
     */
    init {
        try {
            val genericSuperclass = javaClass.genericSuperclass
            if (genericSuperclass != null && genericSuperclass is ParameterizedType) {
                classType = genericSuperclass.actualTypeArguments[0]
            }
        } catch (e: RuntimeException) {
            WLLog.e("HttpCallBackImpl", e.stackTraceToString())
        }
    }

    abstract fun onCallbackSuccess(call: Call, result: String)


    override fun onFailure(call: Call, errorCode: Int, message: String) {
        // If reading the URL fails, the log shows `url=null`, but `onFail` still runs.
        val url = try {
            call.request().url.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        WLLog.e(TAG, "onFailure,url=$url,code=$errorCode,msg=$message")
        WLCGConfigUtils.runOnMainThread { onFail(errorCode, message) }
    }


    abstract fun onFail(code: Int, msg: String)

    override fun onResponse(call: Call, response: Response) {

        var result = ""

        try {
            // An OkHttp body can be read only once. A null body or a read error leaves `result` as
            // an empty string.
            result = response.body?.string() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A 2xx status with an empty body is treated as a failure with
        // `CODE_RESULT_STRING_ISNULL`.
        if (response.isSuccessful) {
            if (TextUtils.isEmpty(result)) {
                onFailure(call, HttpErrorCode.CODE_RESULT_STRING_ISNULL, "result string is null")
                return
            }

            WLCGConfigUtils.runOnMainThread { onCallbackSuccess(call, result) }
        } else {
            // A non-2xx response, such as 404, passes the HTTP status as the code and the raw body
            // as the message.
            onFailure(call, response.code, result)
        }
    }
}
