/*
 * Parses a successful response body with Gson into the envelope type `T` and routes the outcome. A
 * null or unparsable bean and an exception thrown inside `onSuccess` are both reported through
 * `onFailure` with local error codes. A bean whose server code is not success goes to `onFailure`
 * with the server's own code and message.
 */
package com.obrevo.http

import com.obrevo.utils.WLCGGsonUtils
import java.lang.reflect.Type
import okhttp3.Call

abstract class HttpCallBackImpl<T : WLHttpBase<*>> : ResponseSuccessFulCallback() {
    /**
     * Uses the type argument captured by the parent's init. If none was found, it falls back to
     * raw `WLHttpBase` and caches that in `classType`.
     */
    private val classTypeImpl: Type?
        private get() {
            if (classType == null) {
                classType = WLHttpBase::class.java
            }
            return classType
        }

    override fun onCallbackSuccess(call: Call, result: String) {

        var bean: T? = null
        try {
            bean = WLCGGsonUtils.parseObject(result, classTypeImpl)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (bean == null) {
            onFailure(call, HttpErrorCode.CODE_RESULT_BEAN_ISNULL, classTypeImpl.toString() + " is null")
            return
        }

        // An exception thrown by `onSuccess` is caught and reported as `CODE_ONSUCCESS_HAS_ERROR`,
        // so a caller may see both partial success work and `onFail`.
        if (bean.isResponseSuccess) {
            try {
                onSuccess(bean)
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure(call, HttpErrorCode.CODE_ONSUCCESS_HAS_ERROR, e.toString())
            }
        } else {
            // An unparsable server code reaches here as -1 (see `WLHttpBase.errorCode`).
            onFailure(call, bean.errorCode, bean.errorMsg)
        }

    }

    abstract fun onSuccess(data: T)

}
