/*
 * Named integer result codes for cloud game success, failure, payment and not-found cases.
 */
package com.cloud.viewmodel

object MiErrorCode {
    const val MI_GAME_CLOUD_SUCCESS: Int = 0

    const val ERROR_GAME_NOT_FOUND = 4004

    const val MI_GAME_CLOUD_FAIL: Int = -102
    const val MI_GAME_CLOUD_NEED_PAYMENT: Int = -104
}
