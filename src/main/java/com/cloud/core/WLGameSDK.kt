/*
 * Adapts the IZennoRioSDK interface onto the static WLCGConfig library, checking and storing an
 * InitParamBean and forwarding session calls to the library. Two flags split the lifecycle:
 * initTag makes the library's own init run once per instance, while mHasInit marks a live session
 * that initialize sets and exitGame clears. Until initialize has succeeded, most session methods
 * return without doing anything, so initialize must come first; the forwarding methods from
 * getSdkVersion onward skip that check. startGame stores an IGameListener and wraps it in library
 * callbacks that read the field on each event, and the two node-measurement calls retry through
 * per-instance counters.
 */
package com.cloud.core

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cloud.core.bean.ConfigInfoParam
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.InitParamBean
import com.cloud.core.bean.StartGameParam
import com.cloud.core.interfaces.IZennoRioSDK
import com.cloud.core.interfaces.IGameListener
import com.obrevo.game.wlcg.WLCGConfig
import com.obrevo.wechat.ObreVoWechatFactor
import com.eldanex.bridge.entity.AudioChannelTypeEnum
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum
import com.eldanex.bridge.entity.StartGameEntity
import com.eldanex.bridge.listener.IWeChatFunCallback
import com.eldanex.bridge.listener.ResultCallBackListener
import com.eldanex.bridge.listener.WLCGListener
import me.Logger2 as Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * 玩链游戏SDK代理类
 */
class WLGameSDK(private val application: Application) : IZennoRioSDK {

    /**
     * Every library callback reads this field when its event arrives rather than capturing it, so
     * once exitGame nulls it any later event is dropped. Only startGame sets it.
     */
    private var mGameListener : IGameListener? = null

    /**
     * True from a completed initialize until the next exitGame, and checked by the session calls.
     * Unlike initTag, which is never reset, this is cleared on every exit.
     */
    private var mHasInit = false

    /**
     * 库是否已经初始化过了
     */
    private var initTag = false


    /**
     * 初始化参数
     */
    private lateinit var initParam : InitParamBean


    /**
     * 检查初始化的入参是否合法
     */
    private fun checkParams() {
        // 调用 checkParams() 之前 ， initParam 必须初始化了
        val initParamBean = if (::initParam.isInitialized) initParam else throw IllegalStateException()
        // Each of the three required strings is checked with TextUtils.isEmpty, so null and ""
        // both fail. The first empty one throws, and initialize stops before the library is
        // touched, leaving mHasInit unchanged.
        initParamBean.apply {
            if (TextUtils.isEmpty(this.mWLPassUrl)) {
                throw IllegalArgumentException("mWLPassUrl不能为空")
            }
            if (TextUtils.isEmpty(this.mWlTenantKey)) {
                throw IllegalArgumentException("mWlTenantKey不能为空")
            }
            if (TextUtils.isEmpty(this.mWlParameters)) {
                throw IllegalArgumentException("mWlParameters不能为空")
            }
        }

    }

    /**
     * 获取玩链的业务系统数据
     */
    private val bizData: String
        get() {
            // Before initialize, or after exitGame, this returns an empty string without querying
            // the library, which makes buildWlParams throw.
            if (!mHasInit) return ""
            return WLCGConfig.getBizData()
        }

    /**
     * 获取登录扩展字段数据
     */
    private val extData: String
        get() {
            // Same guard as bizData, but an empty value here is still put into the JSON without
            // error.
            if (!mHasInit) return ""
            return WLCGConfig.getExtData()
        }

    /**
     *  组装玩链云手机所需的入参数据
     */
    override fun buildWlParams(
        nodeJson: String,
        resolution: String,
        ipAddress: String
    ): String {
        // There is no mHasInit check in this method; an uninitialized session shows up as an empty
        // bizData and the IllegalStateException below.
        val bizData = bizData

        if (TextUtils.isEmpty(bizData)) {
            throw IllegalStateException("BizData为空，资源调度失败")
        }
        // 解码器模式
        val mediaCodecType =
            if (CloudConstants.platform == "tv") 0x12 else WLCGConfig.getMediaCodecType()


        // Bit rate 4000 and 60 fps are fixed, and only resolution, client IP, node list and codec
        // vary. nodeJson must be JSON array text: unparsable input makes JSONArray throw
        // JSONException, which is caught and turns the whole result into an empty string instead
        // of an exception.
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("bizData", bizData)
            // 游戏分辨率
            jsonObject.put("resolution", resolution)
            jsonObject.put("codecType", mediaCodecType) // 解码器模式
            jsonObject.put("bitRate", 4000)
            jsonObject.put("fps", 60) // 默认60
            jsonObject.put("clientIp", ipAddress)
            jsonObject.put("extData", extData)
            jsonObject.put("sortNodes", JSONArray(nodeJson))
            jsonObject.put("adapterTerminal", "phone")
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    override fun exitGame() {
        if (!mHasInit)
            return
        // mHasInit is cleared in finally, so a throwing exitGame still ends the session, but the
        // listener is only nulled when the library call returns normally. initTag stays true, so a
        // later initialize skips the library init.
        try {
            WLCGConfig.exitGame()
            mGameListener = null
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            mHasInit = false
        }



    }

    override fun getBandWidth(callback: (errCode: Int, message: String?, lines: String?) -> Unit ){
        if (!mHasInit)
            return

        // Retry trace with the counter at 1: the first error reads 1 and retries, the second reads
        // 2 and retries, and the third reads 3, logs, resets to 1 and reports the error, so there
        // are three attempts in all. The counter belongs to the instance, so overlapping bandwidth
        // requests share one retry budget.
        val iResultListener = object : ResultCallBackListener {
            override fun error(errcode: Int, message: String?) {
                if (bandWidthRetryCount.getAndIncrement() <= 2){
                    getBandWidth(callback)
                    return
                }
                Logger.tag("CLOUD_CORE_LIB")
                Logger.log("带宽获取失败 errCode=$errcode,message=$message")
                bandWidthRetryCount.getAndSet(1)
                callback(errcode,message,null)
            }

            override fun success(lines: String?) {
                // A null or empty line list is reported as code 1100 even though the library
                // reported success; only a non-empty string is passed on with code 0.
                if (!TextUtils.isEmpty(lines)) {
                    Logger.tag("CLOUD_CORE_LIB")
                    Logger.log("带宽获取成功 lines=$lines")
                    callback(0,"success",lines?:"")
                } else {
                    Logger.tag("CLOUD_CORE_LIB")
                    Logger.log("带宽获取成功 数据为空")
                    callback(1100,"带宽数据为空！",null)
                }
                // The counter is reset on success and after a final failure, so later requests
                // retry again.
                bandWidthRetryCount.getAndSet(1)
            }

        }
        // initParam is always set when mHasInit is true, because initialize assigns it first. When
        // the vendor source id is empty, no measurement starts and the callback is never invoked.
        val vendorSourceId = initParam.mVendorSourceId

        if (!TextUtils.isEmpty(vendorSourceId)) {
            WLCGConfig.getNode(
                vendorSourceId,
                MeasureSpeedConfigEnum.ONLY_BANDWIDTH,
                false,
                iResultListener
            )
        }

    }

    override fun getNodeList(callback: (errCode: Int, message: String?, lines: String?) -> Unit) {
        if (!mHasInit)
            return

        // Same three-attempt retry as getBandWidth, but counted on its own counter,
        // nodeSpeedRetryCount.
        val iResultListener = object : ResultCallBackListener {
            override fun error(errcode: Int, message: String?) {
                if (nodeSpeedRetryCount.getAndIncrement() <= 2){
                    getNodeList(callback)
                    return
                }
                Logger.tag("CLOUD_CORE_LIB")
                Logger.log("测速失败 errCode=$errcode,message=$message")
                nodeSpeedRetryCount.getAndSet(1)
                callback(errcode,message,null)
            }

            override fun success(lines: String?) {
                if (!TextUtils.isEmpty(lines)) {
                    Logger.tag("CLOUD_CORE_LIB")
                    Logger.log("测速成功 lines=$lines")
                    callback(0,"success",lines?:"")
                } else {
                    Logger.tag("CLOUD_CORE_LIB")
                    Logger.log("测速成功 节点测速列表为空")
                    callback(1100,"节点测速列表为空！",null)
                }
                nodeSpeedRetryCount.getAndSet(1)
            }

        }


        val vendorSourceId = initParam.mVendorSourceId

        // Without a vendor source id the generic node list is requested; with one, only that
        // source is measured in ping-only mode. Either way the result arrives in iResultListener.
        if (TextUtils.isEmpty(vendorSourceId)) {
            WLCGConfig.getNodeList(iResultListener)
        } else {
            WLCGConfig.getNode(
                vendorSourceId,
                MeasureSpeedConfigEnum.ONLY_PING, false, iResultListener
            )
        }
    }


    override fun initConfig(configInfo: ConfigInfoParam?) {
        if (!mHasInit)
            return
        // A null configInfo is ignored. The OAID set here is replaced when startGame later calls
        // setOAID with the value from Environment.
        configInfo?.let {

            Logger.tag("CLOUD_CORE_LIB")
            Logger.log("基础信息 oaid=${it.oaid},ua=${it.ua}")
            WLCGConfig.setOAID(it.oaid);
            WLCGConfig.setUA(it.ua);
        }

    }

    override fun initialize(
        initParam: InitParamBean,
        callBack: () -> Unit
    ) {
        // Assigned before validation so checkParams can read it; a failed check leaves the new
        // params stored but mHasInit untouched.
        this.initParam = initParam
        checkParams()
        Logger.tag("CLOUD_CORE_LIB")
        Logger.log("初始化WLCGConfig ")
        // The library init runs once per instance. Re-initializing after exitGame only reapplies
        // super resolution and reopens the session, so a changed URL, tenant key or parameters
        // string does not reach the library again.
        if (!initTag) {
            // 初始化库
            Logger.tag("CLOUD_CORE_LIB")
            Logger.log("WLSDK 开始初始化")
            WLCGConfig.init(
                initParam.mWLPassUrl,
                application,
                initParam.mWlTenantKey,
                initParam.mWlParameters
            )
            initTag = true
        } else {
            Logger.tag("CLOUD_CORE_LIB")
            Logger.log("WLSDK 已经初始化过了")
        }
        WLCGConfig.initSuperResolution(initParam.mVendorSourceId)
        mHasInit = true
        // Runs synchronously after the flag is set; if checkParams or the library throws, callBack
        // never runs.
        callBack()
    }

    override fun keepAliveForGame() {
        if (!mHasInit)
            return
        WLCGConfig.keepAliveForGame()
    }

    override fun onPause() {
        if (!mHasInit)
            return
        WLCGConfig.onPause()
    }

    override fun onResume() {
        if (!mHasInit)
            return
        WLCGConfig.onResume()
    }

    override fun openDebug(debug: Boolean) {
        if (!mHasInit)
            return
        Logger.tag("CLOUD_CORE_LIB")
        Logger.log("openDebug debug=$debug")
        WLCGConfig.openDebug(debug, 2)
    }

    override fun reconnectServer() {
        if (!mHasInit)
            return
        WLCGConfig.reconnectServer()
    }

    override fun sendDataToGame(data: String) {
        if (!mHasInit)
            return
        if (TextUtils.isEmpty(data)) {
            return
        }
        // Kotlin's toByteArray encodes UTF-8, so the length passed is in bytes, not characters:
        // "é" gives 2.
        val s = data.toByteArray()
        WLCGConfig.sendDataToGame(s, s.size)
    }


    override fun sendStrToClipboard(content: String) {
        var content = content
        if (!mHasInit)
            return
        if (TextUtils.isEmpty(content)) {
            return
        }
        // Text is cut to its first 200 characters before the duplicate check, so two strings that
        // differ only after position 200 count as equal and the second is skipped.
        if (content.length > 200) {
            content = content.substring(0, 200)
        }
        if (lastPasteContent == content) {
            return
        }
        // Recorded before sending, so if the send throws, a repeat call with the same text is
        // still skipped.
        lastPasteContent = content
        try {
            Logger.tag("CLOUD_CORE_LIB")
            Logger.log("s length=" + content.length)
            WLCGConfig.sendStrToClipboard(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the last clipboard text after truncation. exitGame does not clear it, so the duplicate
     * check carries over between sessions.
     */
    private var lastPasteContent = ""

    override fun setGameDisplay(gameDisplay: GameDisplay) {
        if (!mHasInit)
            return
        // The high value becomes the fixed bit rate, and the low value goes to automatic bit rate
        // adjustment.
        WLCGConfig.setBitrate(gameDisplay.high)
        WLCGConfig.autoBitrateAdjust(gameDisplay.low)
    }

    override fun startGame(activity: Activity, container: FrameLayout, startGameParam: StartGameParam, gameListener: IGameListener, callback: () -> Unit) {

        if (!mHasInit)
            return

        // When not initialized, or when the activity is finishing or destroyed, this returns
        // without calling callback or the listener, whereas an empty sdkMsg throws.
        if (activity.isDestroyed || activity.isFinishing) return

        val sdkMsg = startGameParam.sdkMsg

        // 透传字段必须不能为空
        if (TextUtils.isEmpty(sdkMsg) ){
            throw IllegalArgumentException("sdkMessage 不能为空")
        }
        val startGameEntity = StartGameEntity()

        startGameEntity.sdkMsg = sdkMsg

        // Replaces any earlier listener, and every wrapper callback below forwards to whichever
        // listener is current when its event arrives.
        mGameListener = gameListener

        // 设置虚拟设备 的回调
        val weChatFunCallback = object : IWeChatFunCallback {
            // 返回二维码的信息
            override fun onWechatVirtualQrData(data: String?) {
                mGameListener?.onWechatVirtualQrData(data)
            }

            // 虚拟手柄 的连接
            override fun onVirtualConnect(type: Int, ip: String?, params: String?) {
                mGameListener?.onVirtualConnect(type,ip,params)
            }

            // 虚拟 手柄的 断连接
            override fun onVirtualDisConnect(type: Int, ip: String?, params: String?) {
                mGameListener?.onVirtualDisConnect(type,ip,params)
            }

            // 虚拟手柄的 鼠标切换
            override fun onGamePadSwitchMouse(isMouse: Boolean, params: String?) {
                mGameListener?.onGamePadSwitchMouse(isMouse,params)
            }

            // 虚拟手柄的 摇杆反馈
            override fun onVirtualGamePadAxisEvent(deviceId: Int, keycode: Int, x: Int, y: Int) {
                mGameListener?.onVirtualGamePadAxisEvent(deviceId,keycode,x,y)
            }

            // 虚拟手柄的 按键反馈
            override fun onVirtualGamePadOnkKey(deviceId: Int, keycode: Int, action: Int) {
                mGameListener?.onVirtualGamePadOnkKey(deviceId,keycode,action)
            }
        }
        // The WeChat virtual device callbacks are registered before startGame, so QR and virtual
        // pad events from this session reach mGameListener.
        WLCGConfig.setWeChatFunCallback(ObreVoWechatFactor.create(), weChatFunCallback)
        // 事件监听回调
        val listener = object : WLCGListener {
            // 游戏开始 回调
            override fun startGameScreen() {
                // callback fires only here, when the game screen starts; startGameError does not
                // call it.
                mGameListener?.startGameScreen()
                callback()
            }

            // 错误提示
            override fun startGameError(errCode: Int, errMessage: String?, errTime: String?) {
                mGameListener?.startGameError(errCode, errMessage, errTime)
            }

            override fun videoCodecError(errorMessage: String?) {
                mGameListener?.videoCodecError(errorMessage)
            }

            // 服务器返回的消息
            override fun onServerMessage(s: Array<String?>?) {
                mGameListener?.onServerMessage(s)
            }

            override fun showConfigView() {
                mGameListener?.showConfigView()
            }

            // 状态信息
            override fun startGameInfo(code: Int, data: String?) {
                mGameListener?.startGameInfo(code, data)
            }

            // 具体状态信息
            override fun showGameStatisticsData(s: String?) {
                mGameListener?.showGameStatisticsData(s)
            }

            // 游戏内的 数据
            override fun onGameData(bytes: ByteArray?) {
                mGameListener?.onGameData(bytes)
            }

            // 手柄 振动反馈
            override fun OnGamePadVibration(index: Int, leftMotor: Int, rightMotor: Int) {
                // The library's capitalised OnGamePadVibration maps to the listener's
                // onGamePadVibration.
                mGameListener?.onGamePadVibration(index, leftMotor, rightMotor)
            }

            // 游戏内的光标数据，不处理
            override fun onCursorData(pos: String?) {
            }

            // 游戏内的光标坐标反馈
            override fun onCursorPos(x: Int, y: Int) {
                mGameListener?.onCursorPos(x, y)
            }

            // 透传数据
            // key 透传数据的key V为数据的内容
            override fun onGameDataWithKey(k: String?, v: ByteArray?) {
                mGameListener?.onGameDataWithKey(k, v)
            }


        }
        // Applied on every start, before WLCGConfig.startGame: automatic reconnect off, sensors
        // on, and the OAID from Environment, which replaces the one initConfig set.
        WLCGConfig.setReceiveDateTime(application, 1)
        WLCGConfig.openAutoReconnectServer(false)
        WLCGConfig.openSensor(true)
        WLCGConfig.setOAID(Environment.INSTANCE.getOAID())
        WLCGConfig.setVideoScreen(startGameParam.screenType)
        WLCGConfig.startGame(
            activity,
            container,
            startGameEntity,
            listener
        )


    }

    /**
     * Both counters start at 1 and go back to 1 after each final result; the trace is in
     * getBandWidth's listener.
     */
    private val nodeSpeedRetryCount = AtomicInteger(1)
    private val bandWidthRetryCount = AtomicInteger(1)

    /**
     * From here on, calls go straight to WLCGConfig without the mHasInit check, so they reach the
     * library even outside a session.
     */
    override fun getSdkVersion(): String {
        return WLCGConfig.getSDKVersion()
    }

    override fun sendMSGToGame(message: String) {
        WLCGConfig.sendMSGToGame(message)
    }

    override fun setAudioChannelType(channelType: AudioChannelTypeEnum) {
        WLCGConfig.setAudioChannelType(channelType)
    }

    override fun switchAudioChannel(open: Boolean, sampleRate: Int, channel: Int) {
        WLCGConfig.switchAudioChannel(open, sampleRate, channel)
    }

    override fun defaultOnGenericMotionEvent(event: MotionEvent) {
        WLCGConfig.defaultOnGenericMotionEvent(event)
    }

    override fun defaultOnKeyDown(keyCode: Int, event: KeyEvent) {
        WLCGConfig.defaultOnKeyDown(keyCode, event)
    }

    override fun defaultOnKeyUp(keyCode: Int, event: KeyEvent) {
        WLCGConfig.defaultOnKeyUp(keyCode, event)
    }

    override fun sendAudioPCMDataToGame(pcmData: ShortArray) {
        WLCGConfig.sendAudioPCMDataToGame(pcmData)

    }

    override fun setGameResolution(w: Int, h: Int) {
        WLCGConfig.setGameResolution(w, h)
    }

    /**
     * Always passes 1 as the library's first argument, ahead of the key code and action.
     */
    override fun onGamePadButton(keyCode: Int, action: Int) {
        WLCGConfig.onGamePadButton(1,keyCode,action)
    }

    override fun onKeyBoardEvent(keyCode: Int, action: Int) {
        WLCGConfig.onKeyBoardEvent(keyCode,action)
    }

    override fun sendActionId2CloudIme(actionId: Int) {
        WLCGConfig.sendActionId2CloudIme(actionId)
    }

    override fun closeCloudIme() {
        WLCGConfig.closeCloudIme()
    }

    override fun setCloudImeHeightRatio(ratio: Float) {
        WLCGConfig.setCloudImeHeightRatio(ratio)
    }

    override fun setDeviceType(deviceType: Int) {
        WLCGConfig.setDeviceType(deviceType)
    }
}
