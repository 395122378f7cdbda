/*
 * Pairs a camera id with a boolean status, which isOpen returns unchanged.
 */
package com.zennorio.xianjian.mi.bean

data class RemoteCameraMsg(val cameraId: Int, val status: Boolean) {
    val isOpen get() = status
}
