/*
 * Handles cashier_desk_status_req. It decrypts the payload, parses it as PipCashierDeskBean and
 * reports its cashierDeskStatus through the callback, then replies with cashier_desk_status_rsp
 * under the same sid.
 */
package com.cloud.core.pipe

import android.os.SystemClock
import com.cloud.core.bean.PipCashierDeskBean
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.utils.GsonUtils
import me.Logger2

class CashierDeskPipeHandler(val callback: IPipeResultCallback) : BasePipeHandler() {

    override fun getCmd(): String {
        return "cashier_desk_status_req"
    }

    private fun sendLoginData(pipData: PipeBaseDataBean) {
        val rspData = pipData.copy("cashier_desk_status_rsp", pipData.sid, SystemClock.elapsedRealtime(), "")
        // A serialization failure sends an empty string rather than skipping the reply.
        val rspDataStr = try { GsonUtils.toJson(rspData) } catch (e: Exception) { "" }
        sendDataToGame(rspDataStr)
    }

    override fun process(data: PipeBaseDataBean) {
        // A null payload skips decoding and the callback, but the reply below still goes out.
        data.data?.let {
            val decode = PipeUtils.decodePipData(it)
            Logger2.d("解析后数据：$decode")
            // Parse errors are caught and give null, which skips the callback without blocking the
            // reply.
            val info : PipCashierDeskBean? = try{GsonUtils.getGson().fromJson(
                decode,
                PipCashierDeskBean::class.java
            )}catch (e:Exception){
                e.printStackTrace()
                null
            }
            info?.let{
                callback.onCashierStatus(it.cashierDeskStatus)
            }
        }

        //通知gc端已收到
        sendLoginData(data)
    }

}
