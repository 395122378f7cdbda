package com.welbenia.common.service

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/** The host app's own update: whether an update result forces it, and its update dialog. */
interface AppSelfUpdateModule {
    fun isMustUpdate(updateResult: Bundle): Boolean

    fun showUpdateDialog(fragmentManager: FragmentManager, updateResult: Bundle)
}
