/*
 * Declares a single no-argument onRefresh callback for implementers to provide.
 */
package com.xiaomi.tinygame.base.utils

interface Refreshable {
    fun onRefresh()
}
