/*
 * Gives static access, including from Java, to the Application held by MICloudClient.
 */
package com.cloud.core.utils

import android.app.Application
import com.cloud.core.MICloudClient

class Utils {
    companion object {
        //包装一下，方便访问
        @JvmStatic
        fun getApp(): Application {
            return MICloudClient.application
        }
    }
}
