/*
 * Implementers supply the PageInfo that describes their page for tracking.
 */
package com.xiaomi.tinygame.tracker

interface PageTrackable {
    fun pageInfo(): PageInfo
}
