package com.cloud.viewmodel

import com.welbenia.common.network.signal.NetworkSignalManager
import com.welbenia.common.network.signal.SignalInfo

class GameCommonViewModel : BaseViewModel() {

    var sessionId: String = ""
        private set
    private var vendorId: String = ""
    var sdkMsg: String = ""
        private set

    /**
     * Created on first access, which can be the first getCurrentSignalInfo call.
     */
    val mNetworkSignalManager: NetworkSignalManager by lazy {
        NetworkSignalManager()
    }

    /**
     * Until this runs, the getters below return empty strings.
     */
    fun startupData(sessionId: String, vendorId: String, sdkMsg: String) {
        this.sessionId = sessionId
        this.vendorId = vendorId
        this.sdkMsg = sdkMsg
    }

    fun getVendorId() = vendorId
    fun getCurrentSignalInfo(): SignalInfo = mNetworkSignalManager.currentSignalInfo
}
