/*
 * Answers login_req by sending the game an encrypted login_rsp under the request's sid. The
 * payload holds account data from MICloudClient.loadGameParam plus local info from the creator. It
 * also reports a pipeline tracking event whose copy of the account data has the service token
 * blanked.
 */
package com.cloud.core.pipe

import android.os.SystemClock
import android.text.TextUtils
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.Event
import com.cloud.common.track.onlinelog.gameRunLog
import com.cloud.core.CloudConstants
import com.cloud.core.MICloudClient
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.bean.PipeLoginDataBean
import com.cloud.core.interfaces.ILocalInfoCreator
import com.cloud.core.utils.GsonUtils
import me.Logger2

class LoginPipeHandler(private val creator: ILocalInfoCreator) : BasePipeHandler() {

    override fun getCmd(): String {
        return "login_req"
    }

    /**
     * Serializes a PipeLoginDataBean; the caller encrypts the result.
     */
    private fun createLoginRspData(serviceToken: String, fUid: Long, mid: String?, platform : String, localInfo : String): String {
        val bean =  PipeLoginDataBean(fUid, mid, serviceToken, platform, localInfo)
        val data = GsonUtils.toJson(bean)
        // the serialized data carries the service token, so it is not logged
        Logger2.log("createLoginRspData")
        return data
    }

    private fun syncAccountInfoToCloud(data: PipeBaseDataBean) {
        val param = MICloudClient.loadGameParam
        val localInfo = creator.create()
        var logRspData = ""
        var trackRspData = ""
        try {
            logRspData = createLoginRspData(param.token, param.fUid, param.mid, CloudConstants.platform, localInfo)
            // The second serialization passes an empty token so the tracked copy omits it.
            trackRspData = createLoginRspData("", param.fUid, param.mid, CloudConstants.platform, localInfo)
        }catch (e : Exception){
            e.printStackTrace()
        }
        val rspDataStr = PipeUtils.encodeContent(logRspData)
        // encodeContent returns an empty string on failure; in that case nothing is sent and no
        // event is tracked.
        if (TextUtils.isEmpty(rspDataStr)) return
        var rspDataStrSecond = ""
        try {
            // The encrypted payload goes into a copy of the request, renamed login_rsp and given a
            // fresh elapsedRealtime timestamp.
            val rspData = data.copy("login_rsp", data.sid, SystemClock.elapsedRealtime(), rspDataStr)
            rspDataStrSecond = GsonUtils.toJson(rspData)
        } catch (e:Exception){
        }
        sendDataToGame(rspDataStrSecond)

        val map = HashMap<String, String>()
        map["line_type"] = "1"//login_rsp line_type 用1 表示
        // The tracked line_info is the unencrypted, tokenless JSON, or empty if serialization
        // threw.
        map["line_info"] = trackRspData
        AppEventTrack.getInstance().trackAny(Event.EVENT_PIPELINE.name, "", map)
        gameRunLog("syncAccountInfoToCloud: login_rsp")
    }

    override fun process(data: PipeBaseDataBean) {
        syncAccountInfoToCloud(data)
    }

    override fun setNextHandler(nextHandler: IPipeHandler?) {
        mNextHandler = nextHandler
    }
}
