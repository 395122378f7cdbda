/*
 * Declares the lower cloud SDK that IGameEngine.getCloudSDK returns. Completion of initialize and
 * startGame is signalled by a no-argument callBackEnd. getNodeList and getBandWidth answer through
 * a lambda that takes an Int and two nullable Strings. The remaining methods pass input, audio,
 * clipboard, IME and display settings through to the session.
 */
package com.cloud.core.interfaces

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cloud.core.bean.ConfigInfoParam
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.InitParamBean
import com.cloud.core.bean.StartGameParam
import com.eldanex.bridge.entity.AudioChannelTypeEnum

interface IZennoRioSDK {
    fun getSdkVersion(): String

    /**
     * callBackEnd carries no result, so success or failure can't be read from it.
     */
    fun initialize(param: InitParamBean, callBackEnd: () -> Unit)

    fun setGameResolution(w: Int,h: Int)

    /**
     * config is nullable, as in IGameEngine.initConfig.
     */
    fun initConfig(config: ConfigInfoParam?)

    /**
     * 启动游戏流程
     * @param mActivity Activity
     * @param rootContainer FrameLayout 游戏容器
     * @param startGameParams StartGameParam 启动游戏参数
     * @param callBack IGameListener
     * @param callBackEnd Function0<Unit> 游戏启动结束callback
     */
    fun startGame(mActivity:Activity, rootContainer: FrameLayout, startGameParams: StartGameParam, callBack: IGameListener, callBackEnd: ()->Unit)
    /**
     * block gets the error code, the message and the node list JSON; the list is null on failure.
     */
    fun getNodeList(block: (Int, String?, String?) -> Unit)

    /**
     * All three inputs and the result are non-null Strings.
     */
    fun buildWlParams(nodeItem: String, gameType: String, token: String): String

    fun sendMSGToGame(message: String)
    fun sendDataToGame(data: String)
    fun sendAudioPCMDataToGame(pcmData: ShortArray)
    fun onGamePadButton(typeValue: Int, button: Int)
    fun onKeyBoardEvent(typeValue: Int, button: Int)
    fun keepAliveForGame()
    fun sendActionId2CloudIme(actionId: Int)
    fun onPause()
    fun onResume()
    fun openDebug(debug:Boolean)
    fun setDeviceType(type: Int)
    /**
     * Its block has the same (Int, String?, String?) shape as the block of getNodeList.
     */
    fun getBandWidth(block: (Int, String?, String?) -> Unit)
    fun exitGame()
    fun defaultOnKeyUp(keyCode: Int, event: KeyEvent)
    fun defaultOnKeyDown(keyCode: Int, event: KeyEvent)
    fun defaultOnGenericMotionEvent(event: MotionEvent)
    fun closeCloudIme()
    fun setCloudImeHeightRatio(ratio: Float)
    fun sendStrToClipboard(content: String)
    fun switchAudioChannel(isOpen: Boolean,sampleRate: Int,channel: Int)
    fun reconnectServer()
    fun setAudioChannelType(audioChannelType: AudioChannelTypeEnum)

    /**传递显示参数给远端云
     *
     * @param gameDisplay
     */
    fun setGameDisplay(gameDisplay: GameDisplay)
}
