package com.cloud.core

import com.cloud.core.utils.mmkv.CoreMMKV
import com.welbenia.common.RpcType
import me.Logger2 as Logger

object CloudConstants {

    //Error code for initialization more than 10000
    const val INIT_FAILURE = 56001 //Not initialized / initialization failed

    const val QUEUE_EXCEPTION = -1  //Queue exception
    const val QUEUE_CANCEL = -2 //Obtaining the passenger flow has been cancelled
    const val ERROR_NO_DATA = 4001 //No data returned by background

    const val CODE_NODE_SUCCESS = 0 //Node available
    const val CODE_INSTALL_SUCCESS = 0 //Installed successfully
    const val CODE_NODE_EMPTY_FAIL = 1100 //No available nodes
    const val EMPTY_CUSTOM_DATA = -10 //Whether the custom content is empty
    const val PING_MAX = 350 //ping
    const val PING_RESELECT_NODE = 100 // Re select node condition
    const val TAG = "CLOUD_CORE_LIB"


    /**
     * These defaults hold until initEnvironment reads the stored values.
     */
    var env: RpcType = RpcType.STAGING
    var platform: String = "mobile"

    val dd: String = "REPLACE_WITH_KEY"

    fun initEnvironment() {
        // A missing key yields the current env name; if MMKV is unavailable, envName is null.
        val envName = CoreMMKV.instance.getMMKV()?.decodeString("cloud_env", env.name)
        platform = CoreMMKV.instance.getMMKV()?.decodeString("cloud_platform", "mobile") ?: "mobile"
        // Any name other than STAGING or PREVIEW, null included, selects ONLINE.
        env = if (envName.equals(RpcType.STAGING.name)) {
            RpcType.STAGING
        } else if (envName.equals(RpcType.PREVIEW.name)) {
            RpcType.PREVIEW
        } else {
            RpcType.ONLINE
        }
        Logger.tag(TAG)
        Logger.debug("cloudEnv = $envName")
    }
}
