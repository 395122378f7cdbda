/*
 * Acts as a process-wide facade over one IGameEngine. init builds that engine once, registers
 * activity lifecycle tracking and fills DeviceIdUtils with device and build details. After that,
 * nearly every IGameEngine call is forwarded to the engine; before init most calls do nothing and
 * a few throw. A pipe object, built on first use from the global variables, handles pipe data and
 * activity results, and exitGame clears it. Call init first, then initEnvVariables before the
 * first handlePipeData, so the pipe gets the intended globalId and cloudChannelId.
 */
package com.cloud.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import com.cloud.common.track.RTLoggerManager
import com.cloud.core.bean.ConfigInfoParam
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.GlobalVariables
import com.cloud.core.bean.InitParamBean
import com.cloud.core.bean.Interest
import com.cloud.core.bean.LoadGameParam
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.bean.PipeParams
import com.cloud.core.bean.StartGameParam
import com.cloud.core.interfaces.ZennoRioStatus
import com.cloud.core.interfaces.IZennoRioSDK
import com.cloud.core.interfaces.IGameEngine
import com.cloud.core.interfaces.IGameInitListener
import com.cloud.core.interfaces.IGameListener
import com.cloud.core.interfaces.ILoadGameListener
import com.cloud.core.interfaces.ILocalInfoCreator
import com.cloud.core.interfaces.INodeQueueStateListener
import com.cloud.core.pipe.IPipe
import com.cloud.core.pipe.IPipeResultCallback
import com.cloud.core.pipe.PipeManager
import com.cloud.core.utils.AppActivityManager
import com.cloud.core.utils.Utils
import com.cloud.core.utils.DeviceIdUtils
import com.cloud.core.utils.SystemPropUtils
import com.cloud.core.utils.mmkv.CoreMMKV
import com.eldanex.bridge.entity.AudioChannelTypeEnum

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MI Cloud Core Class
 */
object MICloudClient : IGameEngine {
    /**
     * Set once init registers the lifecycle callbacks and cleared again by exitGame; init only
     * checks it inside its one-time block.
     */
    private var mHasRegister = false
    /**
     * compareAndSet on this flag lets exactly one init call do the setup, even when several
     * threads call init at the same moment.
     */
    private var isInitClient = AtomicBoolean(false)
    private lateinit var mApplication: Application
    /**
     * Before init, reading this throws IllegalStateException from checkInit rather than the
     * lateinit error, because init assigns mEngine first and mApplication right after.
     */
    val application: Application
        get() {
            checkInit()
            return mApplication
        }

    /**
     * Null until init runs. Forwarding methods that use mEngine?. do nothing when it is null.
     * loadGame, setGameResolution, getCloudSDK and getCurStatus throw
     * UninitializedPropertyAccessException instead.
     */
    private var mEngine: IGameEngine? = null
    /**
     * Created on the first handlePipeData call and dropped by exitGame, so the next handlePipeData
     * after an exit builds a fresh pipe.
     */
    private var mPipe: IPipe? = null

    /**
     * Only mEngine decides whether init has happened, so a non-null engine counts as initialized.
     */
    private fun checkInit() {
        mEngine ?: throw IllegalStateException("MICloudClient 未调用init方法")
    }

    override fun cancelQueue() {
        mEngine?.cancelQueue()
    }


    override fun closeCloudIme() {
        mEngine?.closeCloudIme()
    }


    override fun defaultOnGenericMotionEvent(event: MotionEvent) {
        mEngine?.defaultOnGenericMotionEvent(event)
    }

    override fun defaultOnKeyDown(keyCode: Int, event: KeyEvent) {
        mEngine?.defaultOnKeyDown(keyCode, event)
    }

    override fun defaultOnKeyUp(keyCode: Int, event: KeyEvent) {
        mEngine?.defaultOnKeyUp(keyCode, event)
    }


    override fun exitGame() {
        // Before init this returns at once, so the pipe and the "MiZennoRio_Run" log are left
        // untouched.
        val engine = mEngine ?: return
        // The engine exits first. Only then is registration state reset, the pipe cleared and
        // nulled, and the "MiZennoRio_Run" log ended.
        engine.exitGame()
        mHasRegister = false
        mPipe?.clear()
        mPipe = null
        RTLoggerManager.get().endLog("MiZennoRio_Run")
    }

    override fun getNodeQueueState(nodeList: List<NodeResultItem>, listener: INodeQueueStateListener) {
        mEngine?.getNodeQueueState(nodeList, listener)
    }

    /**
     * Returns the literal "N/A" until init has created the engine.
     */
    override fun getSdkVersion(): String {
        return mEngine?.getSdkVersion() ?: "N/A"
    }


    override fun initConfig(configInfo: ConfigInfoParam?) {
        mEngine?.initConfig(configInfo)
    }

    override fun initSDK(initParam: InitParamBean, listener: IGameInitListener) {
        mEngine?.initSDK(initParam, listener)
    }

    override fun keepAliveForGame() {
        mEngine?.keepAliveForGame()
    }

    /**
     * Holds the parameter of the latest loadGame call. Reading loadGameParam before any loadGame
     * throws the lateinit UninitializedPropertyAccessException.
     */
    private lateinit var mLoadGameParam: LoadGameParam
    internal val loadGameParam: LoadGameParam
        get() = mLoadGameParam

    override fun loadGame(loadGameParam: LoadGameParam, listener: ILoadGameListener) {
        // The parameter is stored before the engine check, so a loadGame call made before init
        // still records it and then throws.
        mLoadGameParam = loadGameParam
        (mEngine ?: throw UninitializedPropertyAccessException("lateinit property mEngine has not been initialized"))
            .loadGame(loadGameParam, listener)
    }

    override fun onGamePadButton(keyCode: Int, action: Int) {
    }


    override fun onKeyBoardEvent(keyCode: Int, action: Int) {
        mEngine?.onKeyBoardEvent(keyCode, action)
    }

    override fun onPause() {
        mEngine?.onPause()
    }

    override fun onResume() {
        mEngine?.onResume()
    }


    /**
     * Throws rather than silently ignoring, unlike most forwarding methods here.
     */
    override fun setGameResolution(w: Int, h: Int) {
        (mEngine ?: throw UninitializedPropertyAccessException("lateinit property mEngine has not been initialized"))
            .setGameResolution(w, h)
    }

    override fun openDebug(debug: Boolean) {
        mEngine?.openDebug(debug)
    }

    override fun reconnectServer() {
        mEngine?.reconnectServer()
    }

    override fun sendActionId2CloudIme(actionId: Int) {
        mEngine?.sendActionId2CloudIme(actionId)
    }

    override fun sendAudioPCMDataToGame(pcmData: ShortArray) {
        mEngine?.sendAudioPCMDataToGame(pcmData)
    }

    override fun sendDataToGame(data: String) {
        mEngine?.sendDataToGame(data)
    }

    override fun sendMSGToGame(message: String) {
        mEngine?.sendMSGToGame(message)
    }

    override fun sendStrToClipboard(content: String) {
        mEngine?.sendStrToClipboard(content)
    }

    override fun setAudioChannelType(channelType: AudioChannelTypeEnum) {
        mEngine?.setAudioChannelType(channelType)
    }

    override fun setCloudImeHeightRatio(ratio: Float) {
        mEngine?.setCloudImeHeightRatio(ratio)
    }

    override fun setDeviceType(deviceType: Int) {
        mEngine?.setDeviceType(deviceType)
    }

    override fun setGameDisplay(gameDisplay: GameDisplay) {
        mEngine?.setGameDisplay(gameDisplay)
    }

    override fun startGame(
        activity: Activity,
        container: FrameLayout,
        startGameParam: StartGameParam,
        listener: IGameListener
    ) {
        mEngine?.startGame(activity, container, startGameParam, listener)
    }

    override fun startQueue(nodeItem: NodeResultItem, quickQueue: Boolean, interest: Interest?, needKick: Boolean) {
        mEngine?.startQueue(nodeItem, quickQueue, interest, needKick)
    }

    override fun switchAudioChannel(open: Boolean, sampleRate: Int, channel: Int) {
        mEngine?.switchAudioChannel(open, sampleRate, channel)
    }

    override fun getCloudSDK(): IZennoRioSDK {
        return (mEngine ?: throw UninitializedPropertyAccessException("lateinit property mEngine has not been initialized"))
            .getCloudSDK()
    }

    override fun getCurStatus(): ZennoRioStatus {
        return (mEngine ?: throw UninitializedPropertyAccessException("lateinit property mEngine has not been initialized"))
            .getCurStatus()
    }

    /**
     * 转发PipeResult
     */
    fun onPipeActivityResult(activityResult: ActivityResult) {
        // Does nothing when handlePipeData has not yet created a pipe, or after exitGame has
        // cleared it.
        mPipe?.onActivityResult(activityResult)
    }

    /**
     * init MICloudClient, 只能调用一次， 重复init只有第一次有效
     */
    fun init(application: Application) {
        if (isInitClient.compareAndSet(false, true)) {
            // mEngine is assigned before mApplication, so checkInit passes as soon as the engine
            // exists.
            mEngine = WLGameEngineFactory().create(application)
            this.mApplication = application
            if (!mHasRegister) {
                application.registerActivityLifecycleCallbacks(AppActivityManager.instance)
                mHasRegister = true
            }
            CloudConstants.initEnvironment()
            try {
                // When MMKV is available, a device id is generated and stored under "device_uuid"
                // only if that key is empty, so later launches keep the first value. When getMMKV
                // returns null, getDeviceId is still called, but nothing is stored.
                CoreMMKV.instance.getMMKV()?.let {
                    if (TextUtils.isEmpty(it.decodeString("device_uuid"))) {
                        val deviceUUID = DeviceIdUtils.getDeviceId()
                        CoreMMKV.instance.getMMKV()?.encode("device_uuid", deviceUUID)
                    }
                } ?: DeviceIdUtils.getDeviceId()
                DeviceIdUtils.sdkInt = Build.VERSION.SDK_INT
                val packageManager: PackageManager = application.packageManager
                try {
                    packageManager.getPackageInfo("com.miui.cloudservice", 0).applicationInfo.flags
                } catch (e: PackageManager.NameNotFoundException) {
                }
                // Falls back to 0 when the host package lookup throws NameNotFoundException.
                DeviceIdUtils.appVersionCode = try {
                    packageManager.getPackageInfo(application.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0
                }
                try {
                    packageManager.getPackageInfo(application.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                DeviceIdUtils.appPackageName = application.packageName
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            DeviceIdUtils.manufacturer = SystemPropUtils.getSystemProperty("ro.product.manufacturer")
            DeviceIdUtils.model = SystemPropUtils.getSystemProperty("ro.product.model")
            DeviceIdUtils.displayId = SystemPropUtils.getSystemProperty("ro.build.display.id")
            DeviceIdUtils.sdkVersion = SystemPropUtils.getSystemProperty("ro.build.version.sdk")
            DeviceIdUtils.device = SystemPropUtils.getSystemProperty("ro.product.device")
            // Builds release_channel_incremental. For example, release "13" on a user build that
            // is neither alpha nor develop gives "13_stable_" followed by
            // Build.VERSION.INCREMENTAL.
            val systemVersion = java.lang.StringBuilder()
            systemVersion.append(SystemPropUtils.getSystemProperty("ro.build.version.release"))
            systemVersion.append("_")
            // A device counts as alpha when ro.product.mod_device ends with "_alpha". If reading
            // the property throws, it is treated as not alpha.
            val isAlpha = try {
                SystemPropUtils.getSystemProperty("ro.product.mod_device").endsWith("_alpha")
            } catch (e1: java.lang.Exception) {
                e1.printStackTrace()
                false
            }
            // Checks run in priority order: alpha beats develop, "stable" needs Build.TYPE "user"
            // and no develop flag, and everything else becomes "na".
            if (isAlpha) {
                systemVersion.append("alpha")
            } else if (SystemPropUtils.isDevelopVersion()) {
                systemVersion.append("develop")
            } else if ("user" == Build.TYPE && !SystemPropUtils.isDevelopVersion()) {
                systemVersion.append("stable")
            } else {
                systemVersion.append("na")
            }
            systemVersion.append("_")
            systemVersion.append(Build.VERSION.INCREMENTAL)
            DeviceIdUtils.systemVersion = systemVersion.toString()
            try {
                val deviceInfoBuild = java.lang.StringBuilder()
                deviceInfoBuild.append(DeviceIdUtils.manufacturer)
                deviceInfoBuild.append("|")
                deviceInfoBuild.append(DeviceIdUtils.model)
                deviceInfoBuild.append("|")
                deviceInfoBuild.append(DeviceIdUtils.systemVersion)
                deviceInfoBuild.append("|")
                deviceInfoBuild.append(DeviceIdUtils.displayId)
                deviceInfoBuild.append("|")
                deviceInfoBuild.append(DeviceIdUtils.sdkVersion)
                deviceInfoBuild.append("|")
                deviceInfoBuild.append(DeviceIdUtils.device)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            try {
                application.resources.configuration.locale.language
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                Locale.getDefault().country
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            (Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
        }
    }

    /**
     * 初始化环境变量
     */
    fun initEnvVariables(
        fromApp: String = "",
        clientIp: String = "",
        deviceType: String = "",
        guideChannelId: String = "",
        cloudChannelId: String = "",
        globalId: String = "",
        vendorId: String = "",
    ) {
        // Every field is overwritten on each call, so any argument left out resets that variable
        // to an empty string instead of keeping its earlier value.
        val variables: GlobalVariables = Environment.INSTANCE.mGlobalVariables
        variables.fromApp = fromApp
        variables.clientIp = clientIp
        variables.deviceType = deviceType
        variables.guideChannelId = guideChannelId
        variables.cloudChannelId = cloudChannelId
        variables.globalId = globalId
        variables.vendorId = vendorId
    }

    fun handlePipeData(
        activity: FragmentActivity,
        bean: PipeBaseDataBean?,
        activityLauncher: ActivityResultLauncher<Intent>,
        callback: IPipeResultCallback,
        creator: ILocalInfoCreator,
    ) {
        // The pipe is built once, so its PipeParams, launcher, callback and creator come from the
        // first call. Later calls reuse them and only pass the current activity and bean to
        // handleData.
        if (mPipe == null) {
            mPipe = PipeManager(
                PipeParams(
                    Environment.INSTANCE.mGlobalVariables.globalId,
                    Environment.INSTANCE.mGlobalVariables.cloudChannelId,
                ),
                activity,
                activityLauncher,
                callback,
                creator,
            )
        }
        mPipe?.handleData(activity, bean)
    }
}
