/*
 * Owns the pipe handler chain and the activity side of payment. handleData feeds each message to
 * the login handler, which passes it through the pay, channel and cashier-desk handlers until one
 * matches the cmd. The pay handler calls back here to launch payment activities through the given
 * launcher. onActivityResult then tells the pay handler to send pay_rsp. clear drops the activity,
 * so later payment jumps do nothing.
 */
package com.cloud.core.pipe

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.bean.PipeParams
import com.cloud.core.bean.WxPayBean
import com.cloud.core.interfaces.ILocalInfoCreator
import com.cloud.core.pipe.pay.AliPayActivity
import com.cloud.core.pipe.pay.WxPayActivity
import com.cloud.core.utils.GsonUtils

class PipeManager(
    mParams: PipeParams,
    var activity: FragmentActivity?,
    private val activityLauncher: ActivityResultLauncher<Intent>,
    callback : IPipeResultCallback,
    creator : ILocalInfoCreator
) : IPipe {

    /**
     * Declared above init so the handlers exist when createHandler links them.
     */
    private val loginPipParse: LoginPipeHandler = LoginPipeHandler(creator)
    private val payPipParse: PayPipeHandler = PayPipeHandler(this)
    private val channelPipParse : ChannelPipeHandler = ChannelPipeHandler(mParams.globalId, mParams.cloudChannelId)
    private val cashierDeskPipParse : CashierDeskPipeHandler = CashierDeskPipeHandler(callback)


    init {
        createHandler()
    }

    /**
     * Links login to pay to channel to cashier desk; the cmds differ, so order only changes how
     * many handlers a message passes.
     */
    private fun createHandler():IPipeHandler{
        loginPipParse.setNextHandler(payPipParse)
        payPipParse.setNextHandler(channelPipParse)
        channelPipParse.setNextHandler(cashierDeskPipParse)
        return loginPipParse
    }

    fun jumpAlipayPage(payData:String) {
        activity?.let {
            val intent = Intent(it, AliPayActivity::class.java)
            intent.putExtra("wxUrl", payData)
            activityLauncher.launch(intent)
        }
    }

    fun jumpWxPage(payData : String){
        activity?.let {
            // Malformed payData leaves no page opened.
            val wxPayInfo = try {
                GsonUtils.getGson().fromJson(payData, WxPayBean::class.java)
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
            if (wxPayInfo == null) return
            val wxActivity = Intent(activity, WxPayActivity::class.java)
            // Both URL fields are percent-decoded before launching.
            wxActivity.putExtra("wxUrl", Uri.decode(wxPayInfo.mwebUrl))
            wxActivity.putExtra("referer", Uri.decode(wxPayInfo.referer))
            activityLauncher.launch(wxActivity)
        }

    }

    override fun onActivityResult(activityResult: ActivityResult) {
        // Any result other than RESULT_OK sends nothing, so the game gets no pay_rsp.
        if (activityResult.resultCode == Activity.RESULT_OK){
            //操作成功
            //向支付端发送支付结果
            payPipParse.sendPayFinishData()

        }
    }

    override fun clear(){
        activity = null
    }

    override fun handleData(activity: FragmentActivity, data: PipeBaseDataBean?) : Boolean {
        // Null messages are reported as unhandled.
        if (data == null) return false
        return loginPipParse.handle(data)
    }
}
