/*
 * Declares a single no-argument scrollTop method for implementers to provide.
 */
package com.xiaomi.tinygame.base.utils

interface ScrollTopable {
    fun scrollTop()
}
