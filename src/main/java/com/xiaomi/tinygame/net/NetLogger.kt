/*
 * Logging contract with debug and error methods, each taking a nullable tag and message.
 */
package com.xiaomi.tinygame.net

interface NetLogger {
    fun d(tag: String?, msg: String?)
    fun e(tag: String?, msg: String?)
}
