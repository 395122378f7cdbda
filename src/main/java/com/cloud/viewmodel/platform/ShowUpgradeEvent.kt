package com.cloud.viewmodel.platform

import android.os.Bundle

/** The result of the app's update check: whether an update is there, and its update result. */
data class ShowUpgradeEvent(val isNeedUpgrade: Boolean, val bundle: Bundle?)
