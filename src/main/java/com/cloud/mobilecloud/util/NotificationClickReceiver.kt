/*
 * Handles every delivered broadcast, whatever its action or extras, by logging it and asking
 * AppNavigator to open the game container activity.
 */
package com.cloud.mobilecloud.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cloud.router.mobile.AppNavigator
import me.Logger2

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger2.d("NotificationClickReceiver")
        AppNavigator.instance.navigateGameContainerActivity()
    }
}
