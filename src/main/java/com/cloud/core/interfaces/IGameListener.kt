/*
 * Receives stream events from startGame. Six methods have no body and must be implemented:
 * showGameStatisticsData, startGameInfo, startGameScreen, startGameError, onGameData and
 * onGameBilling. Every other method defaults to an empty body, so those events are ignored unless
 * overridden.
 */
package com.cloud.core.interfaces

import com.cloud.core.bean.GameBilling
import com.cloud.core.bean.NodeResultItem

interface IGameListener {
    fun showGameStatisticsData(data: String?)
    fun startGameInfo(code:Int,message:String?)
    fun startGameScreen()
    /**
     * The error code is a nullable String here, while startGameInfo takes an Int code.
     */
    fun startGameError(type: Int,code:String?,message:String?)
    fun onGameData(gameDataByteArray: ByteArray?)
    fun onServerMessage(messages: Array<String?>?) {}
    fun onVirtualGamePadOnkKey(controllerID: Int, keyCode: Int, value: Int){}
    fun onVirtualGamePadAxisEvent(controllerID: Int, code: Int, valueX: Int, valueY: Int){}
    fun showConfigView(){}
    fun onGameDataWithKey(key:String?,data: ByteArray?){}
    /**
     * billingId is non-null, but gameBilling may be null.
     */
    fun onGameBilling(time:Int,billingId:String,gameBilling: GameBilling?)
    fun onCursorPos(x: Int, y: Int) {}
    fun onGamePadVibration(controllerID:Int, leftMagnitude: Int, rightMagnitude: Int) {}
    fun onVirtualConnect(controllerID:Int, ipAddress: String?, macAddress: String?) { }
    fun onVirtualDisConnect(controllerID:Int, ipAddress: String?, macAddress: String?) {}
    fun onCursorData(type: Int, data: String?, dataLen: Int) {}
    fun videoCodecError(error: String?){}

    fun onSpeedAgain(newNode: NodeResultItem,isSameNode: Boolean){

    }

    /**
     * 微信二维码数据
     */
    fun onWechatVirtualQrData(qrData: String?){}

    /**
     * 反馈是否使用后台代码控制鼠标
     */
    fun onGamePadSwitchMouse(switchMouse: Boolean,errMsg :String?){}
}
