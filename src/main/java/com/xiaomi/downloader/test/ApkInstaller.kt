/*
 * Starts the system installer for a downloaded APK, choosing how based on the Android version.
 * Below Android 7.0 it passes a plain file URI. From 7.0 it wraps the file in a FileProvider
 * content URI under the given authority and grants the installer read access. From 8.0 it first
 * checks the permission to install unknown apps, and without it shows a dialog that leads to the
 * settings screen.
 */
package com.xiaomi.downloader.test

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import java.io.File

class ApkInstaller(
    private val context: Context,
    private val filePath: String,
    private val authority: String
) {

    private fun startInstall() {
        val install = Intent(Intent.ACTION_VIEW)
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        install.setDataAndType(
            Uri.fromFile(File(filePath)),
            "application/vnd.android.package-archive"
        )
        context.startActivity(install)
    }

    private fun startInstallN() {
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        val contentUri: Uri =
            FileProvider.getUriForFile(context, authority, File(filePath))
        val install = Intent(Intent.ACTION_VIEW)
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Without this flag the installer could not read the content URI.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        install.setDataAndType(
            contentUri,
            "application/vnd.android.package-archive"
        )
        context.startActivity(install)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun startInstallO() {
        //先获取是否有安装未知来源应用的权限
        val haveInstallPermission: Boolean = context.packageManager.canRequestPackageInstalls()
        // When permission is missing, only the settings screen opens; no install starts until
        // install is called again.
        if (haveInstallPermission) {
            //有权限，开始安装应用程序
            startInstallN()
        } else {
            //没有权限，引导去设置中开启
            AlertDialog.Builder(context).setCancelable(false)
                .setTitle("安装应用需要打开未知来源权限，请去设置中开启权限")
                .setPositiveButton("确定") { _, _ ->
                    val install =
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    context.startActivity(install)
                }.show()
        }
    }

    fun install() {
        // 判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInstallO()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startInstallN()
        } else {
            startInstall()
        }
    }

}
