/*
 * Connects to a shortcut-icon service in another package over a bound binder and forwards icon
 * creation and existence queries to it. Once connected, it registers zennoRioListener, which gets
 * each creation result later: success posts a "create_shortcut" event on RxBus, and failure goes
 * to retryCreate. createShortCut and isExist each call checkBinderAlive first, which rebinds a
 * dead connection and waits briefly for it. All members share iMarketShortCutService, which the
 * connection callbacks set, along with isBind, the saved bundle and retryCount. unbind removes the
 * listener before it releases the connection.
 */
package com.welbenia.common.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.blankj.utilcode.util.ToastUtils
import com.welbenia.common.log.Logger
import com.welbenia.common.mvvm.BaseApplication
import com.xiaomi.market.IZennoRioIconCreateListener
import com.xiaomi.market.IZennoRioIconService
import com.hwangjr.rxbus.RxBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShortCutImpl {

    companion object {
        private const val SERVICE_NAME = "com.xiaomi.market.service.ZennoRioIconService"
        private const val MARKET_PACKAGE = "com.xiaomi.market"
        private const val ACTION_EXIST = "action_exist"
        private const val ACTION_CREATE = "action_create"
    }

    /**
     * Holds the result of the last bindService call. The polling loop stops when it is false, and
     * unbind does nothing while it is false.
     */
    private var isBind = false
    private var bundle: Bundle? = null

    @Volatile
    var iMarketShortCutService: IZennoRioIconService? = null

    /**
     * Reset to 0 on success and on each createShortCut call. With the check retryCount < 3,
     * resends happen at counts 0, 1 and 2, so there are at most three resends. A failure at count
     * 3 shows the toast.
     */
    var retryCount = 0
    private var retryCreateShortCut = false

    val mainScope = MainScope()

    val zennoRioListener: IZennoRioIconCreateListener = object : IZennoRioIconCreateListener.Stub() {

        // The remote service calls this after each createZennoRioIcon, including the resends that
        // retryCreate makes.
        override fun onCreateZennoRioIconResult(result: Boolean) {
            Logger.logE("onCreateZennoRioIconResult: $result")
            if (result) {
                retryCount = 0
                RxBus.get().post("create_shortcut", ShortCutEvent())
            } else {
                retryCreate()
            }
        }
    }

    val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

            Logger.logE("onServiceConnected $name  $service")
            try {
                iMarketShortCutService = IZennoRioIconService.Stub.asInterface(service)

                // The listener is registered off the main thread because
                // registerCreateZennoRioIconListener is a cross-process call.
                mainScope.launch(Dispatchers.IO) {
                    try {
                        if (iMarketShortCutService?.asBinder()?.isBinderAlive == true) {
                            iMarketShortCutService?.registerCreateZennoRioIconListener(zennoRioListener)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.logE("onServiceDisconnected $name")
            // After this, createShortCut returns false, and the next checkBinderAlive rebinds.
            iMarketShortCutService = null
        }
    }

    /**
     * Returns whether the binder is alive. The callers ignore this value and check
     * iMarketShortCutService for null instead. The wait uses delay, so a caller on the main thread
     * suspends rather than blocks, which lets onServiceConnected run there.
     */
    private suspend fun checkBinderAlive(): Boolean {
        var timeout = 0
        if (iMarketShortCutService?.asBinder()?.isBinderAlive != true) {
            Logger.logE("检测到服务断开，需要重新绑定")
            bindService(BaseApplication.INSTANCE)
        }

        // Poll for a live binder after rebinding, up to six times at 500 ms intervals
        while (iMarketShortCutService?.asBinder()?.isBinderAlive != true && timeout <= 5 && isBind) {
            timeout++
            delay(500)
        }
        return iMarketShortCutService?.asBinder()?.isBinderAlive == true
    }

    fun bindService(context: Context) {
        try {
            // The intent targets the action name and limits it to one package, since Android does
            // not allow binding to a service through an implicit intent.
            val bind = Intent(SERVICE_NAME).apply {
                `package` = MARKET_PACKAGE
            }
            // This is false when no matching service can be bound. The polling loop then ends at
            // once.
            isBind = context.bindService(bind, mConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Returns false only when no service is connected after the wait. Every exception, and any
     * completed call, gives true; the icon result arrives later through zennoRioListener.
     */
    suspend fun createShortCut(bundle: Bundle): Boolean {
        Logger.logE("createShortCut：iMarketShortCutService-$iMarketShortCutService  bundle-$bundle")

        try {
            retryCount = 0
            checkBinderAlive()
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
        try {
            // A service that is not null but has a dead binder gets past this check. The call
            // below then throws, and the method returns true.
            if (iMarketShortCutService == null) {
                return false
            }
            // The bundle is saved before the call, so that retryCreate can resend the same request
            // after a failed result.
            this.bundle = bundle
            iMarketShortCutService?.createZennoRioIcon(bundle)
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }

        return true
    }


    /**
     * Returns null when no service is connected, because of the safe call, and false when
     * checkBinderAlive or the query throws.
     */
    suspend fun isExist(appId: String): Boolean? {
        try {
            checkBinderAlive()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return try {
            iMarketShortCutService?.isExist(appId)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun retryCreate() {
        Logger.logE("retryCount: $retryCount")
        if (retryCount < 3) {
            mainScope.launch(Dispatchers.IO) {
                Logger.logE("onCreateZennoRioIconResult 重试")
                // The count rises only when a saved bundle exists. Without one, the count stays
                // the same and nothing is resent.
                if (bundle != null) {
                    retryCount++
                    try {
                        iMarketShortCutService?.createZennoRioIcon(bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        } else {
            ToastUtils.showShort("桌面图标添加失败")
        }
    }

    fun unbind(context: Context) {
        if (isBind) {
            // The flag is cleared at once, so a second unbind call made before the coroutine runs
            // launches nothing.
            isBind = false
            mainScope.launch(Dispatchers.IO) {
                try {
                    if (iMarketShortCutService?.asBinder()?.isBinderAlive == true) {
                        iMarketShortCutService?.unRegisterCreateZennoRioIconListener(zennoRioListener)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    try {
                        context.unbindService(mConnection)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This is cleared by hand because Android does not call onServiceDisconnected
                    // when the client unbinds on its own.
                    iMarketShortCutService = null
                }
            }
        }
    }


}
