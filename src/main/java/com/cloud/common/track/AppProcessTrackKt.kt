/*
 * Maps true to "1" and false to "0" for tracking fields.
 */
@file:JvmName("AppProcessTrackKt")

package com.cloud.common.track

fun Boolean.toIntStr(): String {
    return if (this) "1" else "0"
}
