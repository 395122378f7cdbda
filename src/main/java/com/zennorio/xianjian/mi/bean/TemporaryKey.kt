/*
 * Wraps one key string in a named type.
 */
package com.zennorio.xianjian.mi.bean

data class TemporaryKey(val temporaryKey: String)
