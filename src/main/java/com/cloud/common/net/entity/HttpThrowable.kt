/*
 * Throwable carrying a numeric code and message, read by ApiErrorResponse.
 */
package com.cloud.common.net.entity

class HttpThrowable(val code: Int, val errorMsg: String) : Throwable()
