/*
 * Declares the app-facing cloud game engine, which can hand out the lower IZennoRioSDK and repeats
 * most of that SDK's input, audio, IME and display calls. Results come back through listener
 * objects rather than lambdas. initSDK reports to IGameInitListener, loadGame to
 * ILoadGameListener, startGame to IGameListener, and getNodeQueueState to INodeQueueStateListener.
 */
package com.cloud.core.interfaces

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cloud.core.bean.ConfigInfoParam
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.InitParamBean
import com.cloud.core.bean.Interest
import com.cloud.core.bean.LoadGameParam
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.StartGameParam
import com.eldanex.bridge.entity.AudioChannelTypeEnum

/**
 * Unlike IZennoRioSDK, this adds loadGame, queueing and node queue state. Its startGame has no
 * callBackEnd and reports only through callBack.
 */
interface IGameEngine {

    fun getSdkVersion(): String
    fun getCurStatus(): ZennoRioStatus
    /**
     * Gives access to the lower SDK, which is the only route from here to calls this interface
     * lacks, such as getNodeList, getBandWidth and buildWlParams.
     */
    fun getCloudSDK(): IZennoRioSDK

    fun initConfig(config: ConfigInfoParam?)
    /**
     * Unlike IZennoRioSDK.initialize, whose callBackEnd takes no arguments, the outcome here
     * arrives as a status code and an optional message.
     */
    fun initSDK(initParam: InitParamBean,initGameListener: IGameInitListener)

    fun loadGame(loadGameParam: LoadGameParam, updownLoadGameListener: ILoadGameListener)

    fun exitGame()

    fun startGame(
        mActivity:Activity,
        mContainer: FrameLayout,
        startGameParam: StartGameParam,
        callBack: IGameListener
    )

    /**
     * 开启排队流程：
     * 用户在选取的节点上开启排队
     * @param nodeItem NodeResultItem
     */
    fun startQueue(nodeItem: NodeResultItem,quickQueue: Boolean = false, interest: Interest? = null, isKick: Boolean = false)

    /**
     * 取消排队
     */
    fun cancelQueue()


    /**
     * The listener receives a MutableList of NodeResultItem, even though the input is a read-only
     * List.
     */
    fun getNodeQueueState(nodeList : List<NodeResultItem>,nodeQueueStateListener: INodeQueueStateListener)

    fun sendMSGToGame(message: String)
    fun sendDataToGame(data: String)
    /**
     * Each PCM sample is a Kotlin Short, so each sample is 16 bits wide.
     */
    fun sendAudioPCMDataToGame(pcmData: ShortArray)
    fun onGamePadButton(typeValue: Int, button: Int)
    fun onKeyBoardEvent(typeValue: Int, button: Int)
    fun keepAliveForGame()
    fun onPause()
    fun onResume()
    fun openDebug(debug:Boolean)
    fun setDeviceType(type: Int)
    fun defaultOnKeyUp(keyCode: Int, event: KeyEvent)
    fun defaultOnKeyDown(keyCode: Int, event: KeyEvent)
    fun defaultOnGenericMotionEvent(event: MotionEvent)
    fun closeCloudIme()
    fun setCloudImeHeightRatio(ratio: Float)
    fun sendStrToClipboard(content: String)
    fun switchAudioChannel(isOpen: Boolean,sampleRate: Int,channel: Int)
    fun reconnectServer()
    fun setAudioChannelType(audioChannelType: AudioChannelTypeEnum)
    fun sendActionId2CloudIme(actionId :Int)
    fun setGameResolution(w: Int,h: Int)

    fun setGameDisplay(gameDisplay: GameDisplay)


}
