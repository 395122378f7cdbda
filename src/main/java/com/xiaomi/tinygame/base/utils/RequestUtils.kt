/*
 * Makes random identifiers: request ids of lowercase letters and digits at a chosen length, and
 * session ids from a random UUID plus an optional suffix.
 */
package com.xiaomi.tinygame.base.utils

import java.util.Random
import java.util.UUID

class RequestUtils {
    companion object {
        @JvmStatic
        fun generateRequestId(length: Int = 10): String {
            val base = "abcdefghijklmnopqrstuvwxyz0123456789"
            val random = Random()
            val sb = StringBuffer()
            for (i in 0 until length) {
                // Each character is picked uniformly from the 36 in base; a length of 0 or less
                // yields an empty string.
                val number = random.nextInt(base.length)
                sb.append(base[number])
            }
            return sb.toString()
        }

        @JvmStatic
        fun generateSessionId(salt: String = ""): String =
            UUID.randomUUID().toString() + salt
    }
}
