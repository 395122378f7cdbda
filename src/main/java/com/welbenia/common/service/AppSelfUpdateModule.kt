package com.welbenia.common.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * The host app's own update: the check against its update service, whether an update result
 * forces it, and its update dialog.
 */
interface AppSelfUpdateModule {
    /** Runs the check; the callback gets the update result, or null when the app is up to date. */
    fun checkUpdate(context: Context, callback: (Bundle?) -> Unit)

    fun isMustUpdate(updateResult: Bundle): Boolean

    fun showUpdateDialog(fragmentManager: FragmentManager, updateResult: Bundle)
}
