/*
 * Contract for reporting a tagged error message together with its throwable.
 */
package com.xiaomi.tinygame.router

interface RouterLogger {
    fun e(tag: String, msg: String, throwable: Throwable)
}
