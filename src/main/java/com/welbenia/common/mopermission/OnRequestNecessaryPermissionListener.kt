/*
 * Callback pair reporting whether the necessary permissions were granted or denied.
 */
package com.welbenia.common.mopermission

interface OnRequestNecessaryPermissionListener {
    /**
     * 必要的权限是否权限通过回调
     */
    fun success(permissions: List<String>)
    fun fail(permissions: List<String>)
}
