/*
 * Stand-in for EasyFloat's PermissionUtils (EasyFloat is not served by any registry): whether the
 * app may draw float windows over other apps.
 */
package com.lzf.easyfloat.permission

import android.content.Context
import android.os.Build
import android.provider.Settings

object PermissionUtils {

    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
