/*
 * Adds a Boolean-to-Int conversion; true.toInt() gives 1, false gives 0.
 */
@file:JvmName("MonitorKt")

package com.cloud.core.track

fun Boolean.toInt() = if (this) 1 else 0
