/*
 * Holds process-wide session state in one lazily created instance: queue results go into the
 * shared GlobalVariables, and the identifier getters read from mLoadGameParam, returning an empty
 * string while it is null.
 */
package com.cloud.core

import com.cloud.core.bean.GlobalVariables
import com.cloud.core.bean.InitParamBean
import com.cloud.core.bean.LoadGameParam

class Environment private constructor() {

    internal val mGlobalVariables = GlobalVariables()

    var initParam: InitParamBean? = null
    var mLoadGameParam: LoadGameParam? = null
    var isVip: Boolean = false

    /**
     * The nodeId argument is stored as bestNodeId.
     */
    fun setQueueResult(sessionId: String, vendorId: String, nodeId: String) {
        mGlobalVariables.sessionId = sessionId
        mGlobalVariables.bestNodeId = nodeId
        mGlobalVariables.vendorId = vendorId
    }

    /**
     * 获取oaId
     */
    fun getOAID(): String {
        return mLoadGameParam?.oaid ?: ""
    }

    /**
     * 获取电视设备号
     */
    fun getTvDeviceId(): String {
        return mLoadGameParam?.tvDeviceId ?: ""
    }

    /**
     * 获取应用source ID来源
     */
    fun getVendorSourceId(): String {
        return mLoadGameParam?.vendorSourceId ?: ""
    }


    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses get the same instance.
         */
        val INSTANCE: Environment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Environment()
        }
    }

}
