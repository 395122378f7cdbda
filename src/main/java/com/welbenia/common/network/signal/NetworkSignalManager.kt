/*
 * Keeps the signal strength of the current connection up to date. NetworkMonitor change callbacks
 * become messages on a private HandlerThread. Its handler registers the mobile signal callback on
 * data, refreshes the Wi-Fi RSSI on Wi-Fi, and drops the mobile callback when the network is gone.
 * getCurrentSignalInfo combines the stored dBm or RSSI with the current type into a SignalInfo.
 * registerServer must run before unRegisterServer, and until it runs no change message is queued
 * because the handler is null.
 */
package com.welbenia.common.network.signal

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import app.util.MiscUtils
import com.cloud.mobilecloud.util.AppExecutors
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.network.NetworkMonitor
import com.welbenia.common.network.NetworkType
import com.welbenia.common.utils.DeviceInfo2
import me.Logger2

class NetworkSignalManager : NetworkMonitor.NetworkChangeListener {

    /**
     * The safe cast leaves this null when the service is missing, and every listen call is then
     * skipped.
     */
    private var telephonyManager =
        BaseApplication.INSTANCE.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    private val phoneStateListener = MyPhoneStateListener()

    /*数据网络*/
    private var mobileInfo: MyPhoneStateListener.MobileInfo? = null

    private fun handleNetworkChange2NoneOrGprs(network: Int) {
        if (network == NetworkType.NETWORK_TYPE_DATA) {
            registerMobileListener()
        }

        if (network == NetworkType.NETWORK_TYPE_NONE) {
            unRegisterMobileListener()
        }
    }

    /*WIFI网络*/
    var wifiManager: WifiManager? = null

    /*WIFI信号强度*/
    @Volatile
    private var wifiRssi = 0

    private fun handleNetworkChange2Wifi() {
        refreshWifiRssi()
        unRegisterMobileListener()
    }

    private fun initNet() {
        when (NetworkType.getCurNetworkType()) {
            NetworkType.NETWORK_TYPE_DATA -> {
                registerMobileListener()
            }
            NetworkType.NETWORK_TYPE_WIFI -> {
                refreshWifiRssi()
            }
            else -> {
                //do nothing
            }
        }
    }

    private fun registerMobileListener() {
        phoneStateListener.addListener(object : MyPhoneStateListener.StateListener {
            override fun onSignalStrengthsChanged(info: MyPhoneStateListener.MobileInfo) {
                // Copies level and dbm into a new object so this manager never shares the
                // listener's mutable MobileInfo. getCurrentSignalInfo reads it and falls back to
                // -120 dBm while it is still null.
                mobileInfo = MyPhoneStateListener.MobileInfo(info.level, info.dbm)
            }
        })
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)

    }

    private fun unRegisterMobileListener() {
        phoneStateListener.removeListeners()
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }


    companion object {
        const val TAG = "NetworkSignalManager"

        const val MSG_TYPE_NETWK_CHG2_WIFI = 8
        const val MSG_TYPE_NETWK_CHG2_DATA = 9   // 网络切换到  GPRS
        const val MSG_TYPE_NETWK_CHG2_NONE = 10  // 无网络


        /**
         * Levels 0 to 4 map to labels from weakest to strongest, and any other value gets the
         * unknown label.
         */
        fun levelToString(level: Int): String {
            return if (level == 0) {
                "差"
            } else if (level == 1) {
                "较差"
            } else if (level == 2) {
                "一般"
            } else if (level == 3) {
                "较强"
            } else if (level == 4) {
                "强"
            } else {
                "未知"
            }
        }

    }


    /**
     * The Wi-Fi refresh runs on a background executor, so the RSSI returned is whatever an earlier
     * refresh stored. Without a connection the result is SignalInfo(-1, 0), whose level is 0.
     */
    fun getCurrentSignalInfo(): SignalInfo {
        return when (NetworkType.getCurNetworkType()) {
            NetworkType.NETWORK_TYPE_DATA -> {
                // Until the first signal callback arrives, -120 dBm is reported, which SignalInfo
                // maps to level 1.
                SignalInfo(mobileInfo?.dbm ?: -120, NetworkType.NETWORK_TYPE_DATA)
            }
            NetworkType.NETWORK_TYPE_WIFI -> {
                refreshWifiRssi()
                SignalInfo(wifiRssi, NetworkMonitor.NETWORK_WIFI)
            }
            else -> {
                SignalInfo(-1, 0)
            }
        }
    }

    private fun refreshWifiRssi() {
        if (NetworkType.getCurNetworkType() == NetworkType.NETWORK_TYPE_WIFI) {
            AppExecutors.background.execute {
                try {
                    // The WifiManager is fetched on the first refresh and reused after that. A
                    // null manager or null connection info stores -1.
                    if (wifiManager == null) {
                        wifiManager = BaseApplication.INSTANCE.applicationContext.getSystemService(
                            Context.WIFI_SERVICE
                        ) as? WifiManager
                    }
                    val wifiInfo = wifiManager?.connectionInfo
                    // wifiRssi is volatile because this write on the executor thread is read by
                    // getCurrentSignalInfo on other threads.
                    wifiRssi = wifiInfo?.rssi ?: -1
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        }
    }


    /**
     * Loss of network is posted with a 2000 ms delay, and a data or Wi-Fi change first removes any
     * pending no-network message. So a drop that recovers within two seconds never unregisters the
     * mobile callback. The actual work runs on the handler thread.
     */
    override fun onNetworkChanged(network: Int) {
        Logger2.d("onNetworkChanged: $network")
        when (network) {
            NetworkType.NETWORK_TYPE_DATA -> {
                msgServiceHandler?.removeMessages(MSG_TYPE_NETWK_CHG2_NONE)
                NetworkChangeMsg(MSG_TYPE_NETWK_CHG2_DATA, ).send()
            }
            NetworkType.NETWORK_TYPE_WIFI -> {
                msgServiceHandler?.removeMessages(MSG_TYPE_NETWK_CHG2_NONE)
                NetworkChangeMsg(MSG_TYPE_NETWK_CHG2_WIFI, ).send()
            }
            else ->{
                NetworkChangeMsg(MSG_TYPE_NETWK_CHG2_NONE).send(2000L)
            }
        }
    }

    /**
     * Set by registerServer and read from callback threads; while it is null,
     * NetworkChangeMsg.send does nothing.
     */
    @Volatile
    private var msgServiceHandler: Handler? = null

    @Volatile
    private lateinit var msgServiceLooper: Looper

    /**
     * initNet runs before the handler exists, so its work happens on the calling thread. The
     * monitor listener is added last, once the handler can receive messages.
     */
    fun registerServer() {
        initNet()

        val msgHandlerThread = HandlerThread("MsgHandlerThread")
        msgHandlerThread.start()

        msgServiceLooper = msgHandlerThread.looper
        msgServiceHandler = MessageServiceHandler(msgServiceLooper)

        NetworkMonitor.addListener(this)
    }

    /**
     * Throws if registerServer has not run, since msgServiceLooper is lateinit. quitSafely
     * finishes messages already due and drops delayed ones, such as a pending no-network message.
     */
    fun unRegisterServer() {
        phoneStateListener.removeListeners()
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        msgServiceLooper.quitSafely()

        NetworkMonitor.removeListener(this)
    }

    inner class MessageServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            DeviceInfo2.simOperatorName = DeviceInfo2.getSimOperatorName()
            when (msg.what) {
                MSG_TYPE_NETWK_CHG2_DATA -> {
                    handleNetworkChange2NoneOrGprs(NetworkType.NETWORK_TYPE_DATA)
                }
                MSG_TYPE_NETWK_CHG2_WIFI -> {
                    handleNetworkChange2Wifi()
                }
                MSG_TYPE_NETWK_CHG2_NONE -> {
                    handleNetworkChange2NoneOrGprs(NetworkType.NETWORK_TYPE_NONE)
                }
            }
        }

    }


    /**
     * A null or non-positive delay sends at once. The message carries this wrapper as obj, and
     * nothing is sent while the handler is null.
     */
    inner class NetworkChangeMsg(private val changeType: Int) {
        fun send(delay: Long? = null) {
            msgServiceHandler?.let {
                val message = Message.obtain()
                message.what = changeType
                message.obj = this
                if (delay != null && delay > 0) {
                    it.sendMessageDelayed(message, delay)
                }else{
                    it.sendMessage(message)
                }
            }
        }
    }


    class MyPhoneStateListener : PhoneStateListener() {
        private val lock = Any()
        private val listeners = mutableListOf<StateListener>()

        /*GPRS*/
        var mobileInfo = MyPhoneStateListener.MobileInfo(0, 0)

        private fun notifyStateToAll() {
            // Callbacks run while the lock is held, so a callback that adds or clears listeners on
            // this thread would change the list during iteration.
            synchronized(lock) {
                listeners.forEach {
                    notifyState(it)
                }
            }
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)
            // Any failure is swallowed, including a reflective result that is not an Int.
            // mobileInfo then keeps its previous value, and listeners are still notified with it.
            try {
                signalStrength.level
                var dbm = 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // the last reported cell wins
                    signalStrength.cellSignalStrengths.forEach {
                        dbm = it.dbm
                    }
                } else {
                    dbm = MiscUtils.invokeDeclaredMethod(
                        SignalStrength::class.java,
                        signalStrength
                    ) as Int
                }

                mobileInfo = MyPhoneStateListener.MobileInfo(1, dbm)
            } catch (e: Exception) {

            }

            Logger2.d("mobileInfo: $mobileInfo")
            notifyStateToAll()
        }

        private fun notifyState(listener: StateListener?) {
            listener?.onSignalStrengthsChanged(mobileInfo)
        }

        fun addListener(l: StateListener) {
            synchronized(lock) { listeners.add(l) }
        }

        fun removeListeners() {
            synchronized(lock) { listeners.clear() }
        }

        data class MobileInfo(var level: Int, var dbm: Int)
        interface StateListener {
            fun onSignalStrengthsChanged(mobileInfo: MobileInfo)
        }
    }


}
