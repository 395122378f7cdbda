/*
 * Answers game_channel_req with game_channel_rsp under the same sid. The reply payload is an
 * encrypted JSON object holding the cloud channel id and global id given at construction.
 */
package com.cloud.core.pipe

import android.os.SystemClock
import android.text.TextUtils
import com.cloud.common.track.onlinelog.gameRunLog
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.utils.GsonUtils
import com.google.gson.JsonObject

class ChannelPipeHandler(
    private val globalId: String,
    private val cloudChannelId: String,
) : BasePipeHandler() {

    override fun getCmd(): String {
        return "game_channel_req"
    }

    private fun createGameChannelData(channelName: String): String {
        val game = JsonObject()
        game.addProperty("gameChannel", channelName)
        game.addProperty("globalId", globalId)
        gameRunLog("createGameChannelData: $game")
        // Returns the JSON encrypted and Base64-encoded, or an empty string if encryption fails.
        return PipeUtils.encodeContent(game.toString())
    }

    private fun sendChannelData(pipData: PipeBaseDataBean) {
        var game = ""
        try{
            game = createGameChannelData(cloudChannelId).toString()
        }catch (e : Exception){
            e.printStackTrace()
        }
        //将游戏渠道id写入应答数据
        val gsData = pipData.copy("game_channel_rsp", pipData.sid, SystemClock.elapsedRealtime(), game)
        // No reply is sent when the payload is empty, whether from an exception above or an
        // encodeContent failure.
        if (!TextUtils.isEmpty(game)){
            var data = ""
            try {
                // A serialization failure here still sends the empty string.
                data = GsonUtils.toJson(gsData)
            }catch (e : Exception){
                e.printStackTrace()
            }
            sendDataToGame(data)
        }

    }

    override fun process(data: PipeBaseDataBean) {
        sendChannelData(data)
    }
}
