package com.welbenia.common.utils

/** A package was added or replaced; action is the broadcast's action. */
class ApkInstallEvent(val packageName: String?, val action: String?)
