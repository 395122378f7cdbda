package com.obrevo.http

import okhttp3.Call
import okhttp3.Response

/**
 * The answer of an HTTP request made through an HttpRequestProtocol: the response, or an error
 * code (-1103 a failed request, -1104 a timeout, else the HTTP status) and message.
 */
interface HttpCallBack {

    fun onResponse(call: Call, response: Response)

    fun onFailure(call: Call, errorCode: Int, message: String)
}
