/*
 * Function object that logs each message for the game and then forwards it unchanged to
 * MICloudClient.sendMSGToGame.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.core.MICloudClient
import com.welbenia.common.log.Logger

private object GameRunningFragmentStartGameInfoCallback6 : (String) -> Unit {
    override fun invoke(sendMsgToGame: String) {
        Logger.logI("sendMSGToGame: $sendMsgToGame")
        MICloudClient.sendMSGToGame(sendMsgToGame)
    }
}
