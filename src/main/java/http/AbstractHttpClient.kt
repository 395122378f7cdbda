/*
 * Sends asynchronous OkHttp requests: GET with a query string, form POST, JSON POST and multipart
 * upload. Each public method first converts its input (a map into HttpParam array, a JSON string
 * or a query string) and then hands off to a private builder. That builder adds the non-empty
 * headers, enqueues the call on the shared client and sends the outcome to callbackSuccess or
 * callbackError. Subclasses supply the client through createOkHttpClient, usually starting from
 * createOkHttpBuilder. A null HttpCallBack is allowed, and the result is then dropped.
 */
package http

import android.text.TextUtils

import com.obrevo.http.HttpCallBack
import com.obrevo.http.HttpRequestFactory
import com.obrevo.http.HttpRequestProtocol
import com.obrevo.utils.WLCGGsonUtils

import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLConnection

import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

abstract class AbstractHttpClient : HttpRequestProtocol {
    /**
     * Holds the client once it is created or assigned. The okHttpClient getter fills it on first
     * use, and every later request reuses it.
     */
    var client: OkHttpClient? = null
    /**
     * The base version ignores its argument, so a client passed here has no effect unless a
     * subclass overrides this method.
     */
    override fun setOkHttpClient(client: OkHttpClient) {
        // 默认不替换已有的客户端
    }

    /**
     * createOkHttpClient runs only while the field is null, so it is called once per instance
     * unless the field is reset. The non-null assertion relies on that assignment.
     */
    override val okHttpClient: OkHttpClient
        get() {
            if (client == null) {
                client = createOkHttpClient()
            }
            return client!!
        }

    /**
     * 创建OKHttpclient
     */
    abstract fun createOkHttpClient(): OkHttpClient

    override fun get(url: String, back: HttpCallBack?) {
        getWithHeaders(url, null, back)
    }

    override fun get(url: String, params: Map<String, String>, back: HttpCallBack?) {
        // The params are folded into the query string first, e.g. "/a" with {k=v} becomes
        // "/a?k=v", and the request is sent with no extra headers.
        getWithHeaders(UrlUtils.appendParams(url, params), null, back)
    }

    override fun postParams(url: String, params: Map<String, String>, back: HttpCallBack?) {
        // Each map entry becomes one HttpParam, in map iteration order, and that is the order the
        // fields take in the form body.
        val paramArray = params.map { (key, value) ->
            HttpParam(key,value)
        }.toTypedArray()
        postParamsWithHeaders(
            url, paramArray, null, back
        )
    }

    override fun postJson(url: String, json: String, back: HttpCallBack?) {
        postJsonWithHeadersImpl(url, json, null, back)
    }

    override fun postJson(url: String, params: Map<String, String>, back: HttpCallBack?) {
        // WLCGGsonUtils turns the map into a JSON string, which is then sent exactly like the
        // string overload.
        postJsonWithHeadersImpl(url, WLCGGsonUtils.toJSONString(params), null, back)
    }

    override fun getWithHeaders(url: String, params: Map<String, String>, headerMap: Map<String, String>, back: HttpCallBack?) {
        val newUrl = UrlUtils.appendParams(url, params)
        getWithHeaders(newUrl, headerMap, back)
    }

    /**
     * Shared GET path: it builds the request, adds headers, enqueues the call and returns at once,
     * and the result arrives later through the callbacks.
     */
    private fun getWithHeaders(url: String, headerMap: Map<String, String>?, back: HttpCallBack?) {
        val client = okHttpClient
        val builder = Request.Builder().url(url)
        if (headerMap != null) {
            for ((key, value) in headerMap) {
                // Entries with an empty key or value are skipped. Every request builder below
                // repeats this same filter.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(key, value)
                }
            }
        }
        val call = client.newCall(builder.build())
        // Network failures go to callbackError. Any HTTP response, including one with an error
        // status code, goes to callbackSuccess.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callbackError(call, back, e)
            }

            override fun onResponse(call: Call, response: Response) {
                callbackSuccess(call, back, response)
            }
        })
    }

    override fun postParamsWithHeaders(url: String, params: Map<String, String>, headers: Map<String, String>, back: HttpCallBack?) {
        val paramArray = params.map {p ->
            HttpParam(p.key,p.value)
        }.toTypedArray()
        postParamsWithHeaders(url, paramArray, headers, back)
    }

    private fun postParamsWithHeaders(url: String, params: Array<HttpParam>?, header: Map<String, String>?, back: HttpCallBack?) {
        val client = okHttpClient
        // A null array is treated as empty, so the request is a POST with an empty form body
        // rather than an exception.
        val params = params ?: arrayOf()
        val formBodyBuilder = FormBody.Builder()
        for (param in params) {
            // FormBody.Builder URL-encodes each name and value, so callers pass them raw.
            formBodyBuilder.add(param.key, param.value)
        }
        val body = formBodyBuilder.build()

        val requestBuilder = Request.Builder().url(url).post(body)
        if (header != null) {
            for ((key, value) in header) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(key, value)
                }
            }
        }
        val call = client.newCall(requestBuilder.build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callbackError(call, back, e)
            }

            override fun onResponse(call: Call, response: Response) {
                callbackSuccess(call, back, response)
            }
        })
    }

    override fun postJsonWithHeaders(url: String, json: String, headers: Map<String, String>, back: HttpCallBack?) {
        postJsonWithHeadersImpl(url, json, headers, back)
    }

    override fun postJsonWithHeaders(url: String, params: Map<String, String>, headers: Map<String, String>, back: HttpCallBack?) {
        postJsonWithHeadersImpl(url, WLCGGsonUtils.toJSONString(params), headers, back)
    }

    private fun postJsonWithHeadersImpl(url: String, json: String?, headerMap: Map<String, String>?, back: HttpCallBack?) {
        // The body is labeled as UTF-8 JSON. A null json gives no body, and the method then
        // returns without enqueuing anything, so back is never called.
        val requestBody: RequestBody? = if (json != null) json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()) else null

        if (requestBody != null) {
            val builder = Request.Builder().url(url)
            if (headerMap != null) {
                for ((key, value) in headerMap) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.addHeader(key, value)
                    }
                }
            }
            val request = builder.post(requestBody).build()

            val call = okHttpClient.newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callbackError(call, back, e)
                }

                override fun onResponse(call: Call, response: Response) {
                    callbackSuccess(call, back, response)
                }
            })
        }
    }

    /**
     * The plain params go in first as text parts, then one file part per non-empty key. When TAG
     * is not empty it is attached to the request, where it can be read back later.
     */
    override fun postParamsWithHeadersAndFiles(url: String, TAG: String, params: Map<String, String>, headerMap: Map<String, String>?, fileMap: Map<String, File>, back: HttpCallBack?) {
        val paramsArray = params.map {
            HttpParam(it.key,it.value)
        }.toTypedArray()
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)

        //解析非文件参数
        for (param in paramsArray) {
            // Each text part has only a Content-Disposition header, and its body has no media
            // type.
            multipartBody.addPart(
                Headers.headersOf("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                param.value.toRequestBody(null)
            )
        }
        //解析文件参数
        for ((key, file) in fileMap) {
            // A file with an empty key is dropped, because its part would have no field name.
            if (TextUtils.isEmpty(key)) {
                continue
            }
            val fileName = file.name
            //上传文件
            val contentType = URLConnection.getFileNameMap().getContentTypeFor(fileName) ?: "application/octet-stream"
            // The content type is guessed from the file name through the JDK file-name map. A name
            // the map cannot resolve falls back to application/octet-stream. asRequestBody reads
            // the file when the body is written, so the file must still exist when the call runs.
            val fileRequestBody = file.asRequestBody(contentType.toMediaTypeOrNull())
            val part = Headers.headersOf("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"")
            multipartBody.addPart(part, fileRequestBody)
        }
        val requestBody = multipartBody.build()
        val builder = Request.Builder().url(url).post(requestBody)
        if (headerMap != null) {
            for ((key, value) in headerMap) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(key, value)
                }
            }
        }
        if (!TextUtils.isEmpty(TAG)) {
            builder.tag(TAG)
        }
        val request = builder.build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callbackError(call, back, e)
            }

            override fun onResponse(call: Call, response: Response) {
                callbackSuccess(call, back, response)
            }
        })
    }

    private fun callbackSuccess(call: Call, back: HttpCallBack?, response: Response) {
        // With no callback the response is dropped. Otherwise the callback receives the open
        // response and is responsible for it.
        if (back == null) return
        back.onResponse(call, response)
    }

    private fun callbackError(call: Call, back: HttpCallBack?, e: Exception?) {
        if (back == null) {
            return
        }
        val errorMsg: String
        // A failure reports -1103 unless the exception is a SocketTimeoutException, which reports
        // -1104; e.g. a timeout gives (-1104, the exception's toString()).
        var errorCode = -1103

        if (e == null) {
            // A null exception still reaches the callback, with the message "_null".
            errorMsg = "_null"
        } else {
            errorMsg = e.toString()
            if (e is SocketTimeoutException) {
                errorCode = -1104
            }
        }

        back.onFailure(call, errorCode, errorMsg)
    }

    /**
     * Returns a bare builder for subclasses, adding a logging interceptor labeled with tag only
     * when HttpRequestFactory.isDebugMode is set. Timeouts are left to the caller.
     */
    fun createOkHttpBuilder(tag: String?): OkHttpClient.Builder {
        // 证书管理器在此仅被创建，未设置到客户端上
        val sslParamsUtils = SSLParamsUtils
        val trustManager = arrayOf<TrustManager>(SslTrustManager())[0] as X509TrustManager
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        if (HttpRequestFactory.isDebugMode) {
            val logInterceptor = HttpLogInterceptor(tag)
            builder.addInterceptor(logInterceptor)
        }
        return builder
    }
}
