/*
 * Callback that reports an exposed item's index and the first visible position.
 */
package com.welbenia.common.utils

interface ViewExposureListener {
    fun onViewExposure(index: Int, firstVisiblePos: Int)
}
