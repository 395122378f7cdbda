/*
 * Server response envelope with a string `code`, a `msg` and a typed `data`. The getters turn null
 * into an empty string. Success means `code` is exactly "200".
 */
package com.obrevo.http

import android.text.TextUtils
import http.BaseResponse

class WLHttpBase<T> : BaseResponse() {

    //code 成功或者失败码
    private var code: String? = null

    // 描述信息
    private var msg: String? = null

    //数据内容
    var data: T? = null

    fun getCode(): String {
        return code ?: ""
    }

    fun setCode(code: String?) {
        this.code = code
    }

    fun getMsg(): String {
        return msg ?: ""
    }

    fun setMsg(msg: String?) {
        this.msg = msg
    }

    /**
     * 错误码
     * @return
     */
    override val errorCode: Int
        get() = try {
            // Any code that is not numeric, including a null code read as "", becomes -1.
            getCode().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }

    /**
     * 错误描述信息
     * @return
     */
    override val errorMsg: String
        get() = getMsg()

    /**
     * 返回结果是否成功
     * @return
     */
    override val isResponseSuccess: Boolean
        get() = TextUtils.equals(code, "200")

    /**
     * Prints the raw fields, so a missing code or msg shows as `null`.
     */
    override fun toString(): String {
        return "WLHttpBase{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}'
    }
}
