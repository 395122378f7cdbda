/*
 * Handles pay_req. It acknowledges the request with pay_ack, decrypts the payload into PayInfo and
 * asks PipeManager to open the wx or alipay page. Later, sendPayFinishData answers with pay_rsp
 * for the most recent sid.
 */
package com.cloud.core.pipe

import android.os.SystemClock
import android.text.TextUtils
import com.cloud.core.bean.PayInfo
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.utils.GsonUtils

class PayPipeHandler(private val pipeManager: PipeManager) : BasePipeHandler() {

    /**
     * Sids already handled; a repeated sid is dropped without a second ack or payment.
     */
    private var mSidSet = HashSet<String>()

    /**
     * Sid of the latest accepted request, read by sendPayFinishData; it is empty before any
     * request is accepted.
     */
    private var mCurSid = ""

    override fun getCmd(): String {
        return "pay_req"
    }

    private fun sendAckData(pipData: PipeBaseDataBean) {
        val ackData = pipData.copy("pay_ack", pipData.sid, SystemClock.elapsedRealtime(), "")
        val ackDataStr = try { GsonUtils.toJson(ackData) } catch (e: Exception) { e.printStackTrace(); "" }
        sendDataToGame(ackDataStr)
    }

    override fun process(data: PipeBaseDataBean) {
        if (TextUtils.isEmpty(data.data)) return
        if (mSidSet.contains(data.sid)) return
        //通知sdk
        sendAckData(data)

        // A null sid still gets the ack, but it starts no payment and is not recorded.
        val sid = data.sid ?: return
        mCurSid = sid
        mSidSet.add(sid)

        data.data?.let {
            startPayment(it)
        }
    }

    fun sendPayFinishData() {
        val ackData = PipeBaseDataBean("pay_rsp", mCurSid, SystemClock.elapsedRealtime(), "")
        val ackDataStr = try { GsonUtils.toJson(ackData) } catch (e: Exception) { e.printStackTrace(); "" }
        sendDataToGame(ackDataStr)
    }

    private fun startPayment(pay: String) {
        val decode = PipeUtils.decodePipData(pay)
        val info = try { GsonUtils.getGson().fromJson(decode, PayInfo::class.java) } catch (e: Exception) { e.printStackTrace(); null }
        if (info == null) return
        // Any other payType is ignored after the ack.
        if ("wx" == info.payType) {
            pipeManager.jumpWxPage(info.payData)
        } else if ("alipay" == info.payType) {
            pipeManager.jumpAlipayPage(info.payData)
        }
    }

}
