/*
 * Single callback that receives the list of permissions to request.
 */
package com.welbenia.common.mopermission

interface OnRequestPermissionListener {
    /**
     * 权限申请回调
     */
    fun requestPermission(permissions: List<String>)
}
