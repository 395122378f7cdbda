/*
 * Exposes the SDK's public static calls for a cloud-game session and routes each one to the
 * WLCGStartService singleton, to the IGameAdapter it holds in gameCore, to GameConfigManager2, or
 * to optional services looked up through WLCGProtocolService. Many calls report an event code
 * first and then forward to gameCore only when it is non-null, so with no adapter in place they do
 * nothing beyond the report. Settings that must outlast a missing adapter, such as the pause and
 * resume flags, OAID, UA, device type, WeChat callbacks and low-delay audio, are parked on
 * WLCGStartService fields, and startGame replays them onto the adapter it creates. Storage-backed
 * switches write StorageProtol keys that startGame later reads or overwrites.
 */
package com.obrevo.game.wlcg;

import android.app.Activity;
import api.IGameAdapter;
import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;


import com.obrevo.check_playperformance.protocol.CheckPlayPerformanceProtocol;
import com.obrevo.entities.ImeResendEntity;
import com.obrevo.entities.ImeResendTypeEnum;
import com.obrevo.entities.ResendDataEnum;
import com.obrevo.entities.SdkSendDataEnum;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.game.utils.GamePadConverMouse;
import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.solid.entity._enum.CodecTypeEnum;
import com.obrevo.solid.entity._enum.SdkMethodCallType;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.GameDataChannelProtocol;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.IGameLife;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.control.GameAdapter;

import game.obrevo.MockAliAdapter;

import app.callbacks.GameConfigManager2;
import app.callbacks.PingResultCallback;
import app.callbacks.PlayPerformanceProxy;
import app.callbacks.ProtobufFailReporterV1;
import app.callbacks.ProtobufFailReporterV2;

import app.network.speed.NetworkSpeedMonitor;


import report.ErrorJsonFactory;
import debug.DebugListenerWrapper;
import report.ErrorReporter;


import protocol.TenantConfigProtocol;
import protocol.CloudImeProtocol;
import protocol.GameParamProtocol;
import protocol.RequestSuperResolutionProtocol;
import protocol.ResendDataProtocol;

/**
 * Holds no state of its own; every value these methods read or write lives on the WLCGStartService
 * singleton or the other singletons it calls, so all callers share one set of session fields.
 */
public class WLCGConfig {


    /**
     * 切换麦克风
     */
    public static void switchAudioChannel(boolean isOpen, int sampleRate, int channelCount) {
        // Event 6412 is reported even when no adapter exists, so the report records the request
        // rather than its effect.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6412, "switchAudioChannel=" + isOpen + ",sampleRate=" + sampleRate + ",channel=" + channelCount);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.switchAudioChannel(isOpen, sampleRate, channelCount);
        }
    }

    /**
     * 切换鼠标指针样式
     *
     * @param cursorType 类型
     */
    public static void setCursorMode(int cursorType) {
        // Reported as 6410 first; the cursor type goes to the adapter with no range check and is
        // dropped when gameCore is null.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6410, "setCursorMode:" + cursorType);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setCursorMode(cursorType);
        }
    }

    /**
     * 设置视频画面大小
     */
    public static void setVideoScreen(int videoScreen) {
        // Unlike openVibration, the value is not persisted, so a call made while gameCore is null
        // is lost.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6401, "setVideoSize:" + videoScreen);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setVideoScreen(videoScreen);
        }
    }

    /**
     * 是否开启震动
     *
     * @param pause true 开启 ，false 关闭
     */
    public static void openVibration(boolean pause) {
        // Only persists the flag under wlcg_OpenVibration. The parameter named pause carries the
        // switch, with true meaning vibration on; nothing is sent to the adapter here.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6421, "openVibration=" + pause);
        StorageProtol storageProtol = wilinkData.storage;
        if (storageProtol != null) {
            storageProtol.save("wlcg_OpenVibration", Boolean.valueOf(pause));
        }
    }

    /**
     * 设置音频声道类型
     */
    public static void setAudioChannelType(AudioChannelTypeEnum audioChannelTypeEnum) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // audioChannelTypeEnum.toString() runs before the adapter check, so a null argument throws
        // NullPointerException even when no game is running.
        wilinkData.reportEvent(6420, new StringBuilder("audioChannelType=").append(audioChannelTypeEnum.toString()).toString());
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setAudioChannelType(audioChannelTypeEnum);
        }
    }

    /**
     * 暂停游戏
     */
    public static void onPause() {
        // pingFlag true with startFlag false marks the paused state. The flags are set before the
        // adapter check so they are kept with no adapter; startGame reads both and replays onPause
        // on the adapter it creates.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.pingFlag = Boolean.TRUE;
        wilinkData.startFlag = Boolean.FALSE;
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.onPause();
        }

        // IGameLife is optional; when none is registered the pause reaches only the adapter and
        // possibly the crash catcher.
        IGameLife iGameLife = WLCGProtocolService.getService(IGameLife.class);
        if (iGameLife != null) {
            iGameLife.onGamePause();
        }

        // Only the NoHotfix mode forwards the pause to the crash catcher; every other mode skips
        // it. onResume follows the same rule.
        switch (ErrorJsonFactory.getHotfixMode()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().callGamePause();
                break;
            default:
                break;
        }
    }

    /**
     * 恢复游戏
     */
    public static void onResume() {
        // Mirror of onPause: startFlag true and pingFlag false, so startGame replays onResume
        // instead. Calling onPause then onResume with no adapter leaves only the resume to be
        // replayed.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.startFlag = Boolean.TRUE;
        wilinkData.pingFlag = Boolean.FALSE;
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.onResume();
        }

        IGameLife iGameLife = WLCGProtocolService.getService(IGameLife.class);
        if (iGameLife != null) {
            iGameLife.onGameResume();
        }

        switch (ErrorJsonFactory.getHotfixMode()) {
            case NoHotfix:
                CrashCatchFactory.getInstance().callGameResume();
                break;
            default:
                break;
        }
    }

    /**
     * 是否使用新的输入法
     *
     * @param isUse true:使用新的输入法 false:使用之前的输入法
     */
    public static void openNewInputMethod(boolean isUse) {
        // The requireNonNull only checks that the GameConfigManager2 singleton exists and throws
        // NullPointerException if getInstance returns null; the flag itself is stored on
        // WLCGStartService.
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService.getInstance().setOpenNewInputMethod(isUse);
    }

    /**
     * 发送给game的cmd指令
     */
    public static void sendMSGToGame(String value) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService instance = WLCGStartService.getInstance();
        // The message is forwarded first and only then cached with the cloud IME service as a
        // sendMsg resend entry. With no adapter nothing is forwarded or cached.
        instance.reportEvent(6320, "sendMSGToGame");
        IGameAdapter gameAdapter = instance.gameCore;
        if (gameAdapter != null) {
            gameAdapter.sendMSGToGame(value);
            CloudImeProtocol cloudImeProtocol = WLCGProtocolService.getService(CloudImeProtocol.class);
            if (cloudImeProtocol != null) {
                ImeResendEntity entity = new ImeResendEntity();
                entity.setSendMsg(value);
                entity.setImeResendTypeEnum(ImeResendTypeEnum.sendMsg);
                cloudImeProtocol.cacheImeRelatedData(entity);
            }
        }
    }

    /**
     * init 接口说明
     *
     * @param context       context
     * @param applicationId applicationId
     * @param token         token
     */
    @Deprecated
    public static void init(Application context, String applicationId, String token) {
        // Passes null as initSdk's first argument and this token into the last slot, the one the
        // four-argument init fills with secret; both overloads end in the same initSdk call.
        GameConfigManager2.getInstance().initSdk(null, context, applicationId, token);
    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        // Equivalent to exitGame(true).
        GameConfigManager2.getInstance().exitGame(true);
    }

    public static void exitGame(boolean isExit) {
        // isExit is passed through untouched; its effect lies in GameConfigManager2.exitGame.
        GameConfigManager2.getInstance().exitGame(isExit);
    }

    public static void reStartGame() {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService instance = WLCGStartService.getInstance();
        instance.reportEvent(6319, "app call reStartGame");
        // The scheme check only logs. The restart is still forwarded for any scheme, X86 included,
        // when an adapter exists.
        if (instance.gameScheme != GameSchemeEnum.ARM_GAME) {
            WLLog.d(WLCGStartService.logTag, "reStartGame:当前不是arm游戏，可能不支持这个指令");
        }
        IGameAdapter gameAdapter = instance.gameCore;
        if (gameAdapter != null) {
            gameAdapter.reStartGame();
        }
    }


    /**
     * 增强版 init 接口说明
     *
     * @param token         token
     * @param context       context
     * @param applicationId applicationId
     * @param secret        secret
     */
    public static void init(String token, Application context, String applicationId, String secret) {
        // Argument order is token, context, applicationId, secret, the same order initSdk takes.
        GameConfigManager2.getInstance().initSdk(token, context, applicationId, secret);
    }

    /**
     * 是否opengl surfaceView监听touch事件
     */
    public static void openTouchForSurfaceView(boolean isOpen) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // Persists the switch under wlcg_open_touch without telling the adapter, so it only
        // matters to code that reads that key.
        wilinkData.reportEvent(6416, "openTouchForSurfaceView:" + isOpen);
        StorageProtol storageProtol = wilinkData.storage;
        if (storageProtol != null) {
            storageProtol.save("wlcg_open_touch", Boolean.valueOf(isOpen));
        }
    }

    /**
     * 设置接收时间
     */
    public static void setReceiveDateTime(Context context, int value) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // The integer is stored as given under wlcg_ReceiveDateTime; nothing is stored when the
        // service has no storage.
        wilinkData.reportEvent(6415, "setReceiveDateTime:" + value);
        StorageProtol storageProtol = wilinkData.storage;
        if (storageProtol != null) {
            storageProtol.save("wlcg_ReceiveDateTime", Integer.valueOf(value));
        }
    }

    /**
     * 获取当前sdk版本
     */
    public static String getSDKVersion() {
        // The two requireNonNull calls only fail fast when a singleton is missing. The version
        // string is a constant that getBizData also sends as clientVer, so both must change
        // together.
        Objects.requireNonNull(GameConfigManager2.getInstance());
        Objects.requireNonNull(WLCGStartService.getInstance());
        return "5.2.4-20240528_20.20.04";
    }

    /**
     * 是否开启发送传感器数据
     */
    public static void openSensor(boolean isOpen) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // Unlike openVibration, the switch is both persisted under wlcg_open_sensor and applied to
        // a live adapter.
        wilinkData.reportEvent(6322, "openSensor:" + isOpen);
        StorageProtol storageProtol = wilinkData.storage;
        if (storageProtol != null) {
            storageProtol.save("wlcg_open_sensor", Boolean.valueOf(isOpen));
        }
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.openSensor(isOpen);
        }
    }

    /**
     * 发送键盘按键
     *
     * @param keyCode 按键数据
     * @param action  按键状态
     */
    public static void onKeyBoardEvent(int keyCode, int action) {
        // No event is reported for key presses. The key is forwarded and then cached as a
        // sendKeyEvent resend entry with the cloud IME service, in that order, and only while an
        // adapter exists.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onKeyBoardEvent(keyCode, action);
            CloudImeProtocol cloudImeProtocol = WLCGProtocolService.getService(CloudImeProtocol.class);
            if (cloudImeProtocol != null) {
                ImeResendEntity entity = new ImeResendEntity();
                entity.setKeyAction(action);
                entity.setKeyCode(keyCode);
                entity.setImeResendTypeEnum(ImeResendTypeEnum.sendKeyEvent);
                cloudImeProtocol.cacheImeRelatedData(entity);
            }
        }
    }


    /**
     * 是否开启重连游戏服务
     */
    public static void openAutoReconnectServer(boolean isOpen) {
        // Uses the SDK's default reconnect count and timeout constants; only isOpen comes from the
        // caller.
        GameConfigManager2.getInstance().setAutoReconnect(isOpen, WLCGSDKConstants.Count.AUTO_RECONNECT_COUNT, WLCGSDKConstants.Time.AUTO_RECONNECT_TIMEOUT);
    }

    /**
     * 是否开启重连游戏服务，并指定重连次数和超时时间
     */
    public static void openAutoReconnectServer(boolean isOpen, int count, int timeout) {
        // count and timeout reach setAutoReconnect unchecked, so zero or negative values get no
        // special handling here.
        GameConfigManager2.getInstance().setAutoReconnect(isOpen, count, timeout);
    }


    public void setAVLagThreshold(int loss) {
        // Unlike the rest of the class this is an instance method, so callers need a WLCGConfig
        // object. This form fixes the delay threshold at 80, and only the loss threshold varies.
        GameConfigManager2.getInstance().setAVLagThreshold(loss, 80);
    }

    public void setAVLagThreshold(int loss, int delay) {
        // Both thresholds pass through with no range check.
        GameConfigManager2.getInstance().setAVLagThreshold(loss, delay);
    }

    /**
     * 游戏设置code
     *
     * @param gameCode
     */
    public static String setBitrateByLevel(int gameCode) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6400, "setBitrateByLevel:" + gameCode);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        // Returns the adapter's answer for the level, or an empty string with no adapter, so an
        // empty result can come from either case.
        return gameAdapter != null ? gameAdapter.setBitrateByLevel(gameCode) : "";
    }

    public static void setBitrate(int bitrate) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        // Delegates to WLCGStartService.setBitrate after the usual GameConfigManager2 existence
        // check.
        WLCGStartService.getInstance().setBitrate(bitrate);
    }

    /**
     * 设置建议音视频码流上下限值
     *
     * @param min 最小值
     * @param max 最大值
     */
    public static void setBitrateRange(int min, int max) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // min greater than max throws IllegalArgumentException before anything changes; equal
        // values are accepted.
        if (min > max)
            throw new IllegalArgumentException("please check your input arguments, min must be lower than max");
        // lastErrorCode holds the min stored by the previous call and decides the order of the two
        // calls. Example: previous min 2000 and range 3000..5000, where 5000 exceeds 2000, so the
        // upper bound is set before the lower one. With previous min 8000 and the same range, the
        // lower bound goes first.
        if (max > wilinkData.lastErrorCode) {
            wilinkData.setBitrate(max);
            wilinkData.autoBitrateAdjust(min);
        } else {
            wilinkData.autoBitrateAdjust(min);
            wilinkData.setBitrate(max);
        }
        // Stored so the next call can choose its order; this overwrites lastErrorCode for any
        // other reader of that field.
        wilinkData.lastErrorCode = min;
    }

    /**
     * 自动调整码率
     *
     * @param bitrate 码率
     */
    public static void autoBitrateAdjust(int bitrate) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        // Passes the bitrate straight to WLCGStartService.autoBitrateAdjust, the same call
        // setBitrateRange makes for its lower bound.
        WLCGStartService.getInstance().autoBitrateAdjust(bitrate);
    }

    /**
     * 设置码率档位
     *
     * @param bitRateGear 不大于 100 的码率档位
     */
    public static void setBitrateGear(int bitRateGear) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6405, "setBitrateGear:" + bitRateGear);
        // Accepted gears run from -1 to 100 inclusive. Values such as 101 or -2 are logged as
        // errors and dropped, after event 6405 has already been reported for them.
        if (bitRateGear > 100 || bitRateGear < -1) {
            WLLog.e(WLCGStartService.logTag, "when setBitrateGear found not suport bitrateGear=" + bitRateGear);
            return;
        }
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setBitrateGear(bitRateGear);
        }
    }

    /**
     * 查询码率范围
     */
    public static void getBitrateConfig(ResultCallBackListener resultCallBackListener) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        // When no TenantConfigProtocol is registered the listener is never called, with neither a
        // result nor an error.
        TenantConfigProtocol bitrateProtocol = WLCGProtocolService.getService(TenantConfigProtocol.class);
        if (bitrateProtocol != null) {
            bitrateProtocol.getBitrate(resultCallBackListener);
        }
    }

    /**
     * 流畅优先 画质增强 等模式
     *
     * @param gameMode 模式值
     */
    public static void customOperatorForType(String gameMode) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // The mode string goes to the adapter as given, with no validation here.
        wilinkData.reportEvent(6324, "customOperatorForType:" + gameMode);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.customOperatorForType(gameMode);
        }
    }

    /**
     * 设置游戏分辨率
     *
     * @param width  宽度
     * @param height 高度
     */
    public static void setGameResolution(int width, int height) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // The event text is just width and height joined by x, for example 1280x720.
        wilinkData.reportEvent(6426, "" + width + "x" + height);
        // With no adapter nothing happens, not even caching.
        if (wilinkData.gameCore != null) {
            ResendDataProtocol resendDataProtocol = WLCGProtocolService.getService(ResendDataProtocol.class);
            if (resendDataProtocol != null) {
                // Builds JSON such as {"width":1280,"height":720} and caches it under
                // SetGameResolution in the resend service before applying it. A JSONException is
                // only printed, and whatever the object holds is still cached.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("width", width);
                    jsonObject.put("height", height);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                resendDataProtocol.cache(ResendDataEnum.SetGameResolution, jsonObject.toString());
            }
            wilinkData.gameCore.setGameResolution(width, height);
        }
    }

    /**
     * 设置游戏设备类型
     *
     * @param deviceType 设备类型
     */
    public static void setDeviceType(int deviceType) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // With an adapter the type is applied at once. Otherwise it is parked in lastTestResult,
        // and startGame passes it on only if it is zero or more, so negative values are never
        // replayed.
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setDeviceType(deviceType);
        } else {
            wilinkData.lastTestResult = deviceType;
        }
    }

    public static void setDownloadWithPlay(DownloadWithPlayListener downloadWithPlay) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // A null listener stops the shared NetworkSpeedMonitor; a non-null one records a baseline
        // and starts it.
        if (downloadWithPlay == null) {
            int pollIntervalMs = NetworkSpeedMonitor.pollIntervalMs;
            NetworkSpeedMonitor.InstanceHolder.INSTANCE.stop();
        } else {
            int pollIntervalMs = NetworkSpeedMonitor.pollIntervalMs;
            // 网络速度监测启动：记录起始时间和流量，再投递监测任务
            NetworkSpeedMonitor speedMonitor = NetworkSpeedMonitor.InstanceHolder.INSTANCE;
            Objects.requireNonNull(speedMonitor);
            // The baseline time and TrafficStats received-byte total are set before reset and
            // before the speed and network-type runnables are posted. Each non-null call posts
            // both runnables again.
            speedMonitor.lastTimeMillis = System.currentTimeMillis();
            speedMonitor.lastRxBytes = TrafficStats.getTotalRxBytes();
            speedMonitor.reset();
            speedMonitor.handler.post(speedMonitor.speedCalcRunnable);
            speedMonitor.handler.post(speedMonitor.networkTypeWatcher);
        }
        // The listener, null included, reaches the adapter after the monitor change.
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setDownloadWithPlay(downloadWithPlay);
        }
    }

    /**
     * 设置画面大小
     *
     * @param left   左边
     * @param top    上边
     * @param width  宽度
     * @param height 高度
     */
    public static void setVideoArea(short left, short top, short width, short height) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // The values are shorts, so each coordinate and size must fit -32768..32767 before the
        // call.
        wilinkData.reportEvent(6406, "x=" + left + ",y=" + top + ",width=" + width + ",height=" + height);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setVideoArea(left, top, width, height);
        }
    }

    /**
     * 设置帧率
     *
     * @param fps 帧率
     */
    public static void setFps(int fps) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // fps is reported as 6407 and forwarded with no range check.
        wilinkData.reportEvent(6407, "setFps:" + fps);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setFps(fps);
        }
    }

    /**
     * 手柄转鼠标
     */
    public static void gamePadConvertMouse(boolean gamePad) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // The GamePadConverMouse singleton is updated even without an adapter, so the conversion
        // setting is kept; the adapter is only told whether to show the mouse.
        GamePadConverMouse.getInstance().setUseGamePad2Mouse(gamePad);
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.showMouseState(gamePad);
        }
    }

    /**
     * 重连游戏服务
     */
    public static void reconnectServer() {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // Reported as 6321 before the check, so the event is logged even when no adapter exists to
        // reconnect.
        wilinkData.reportEvent(6321, "app call reconnectServer");
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.reconnectServer();
        }
    }

    /**
     * 发送数据到游戏端
     *
     * @param data    数据
     * @param dataLen 长度
     */
    public static void sendDataToGame(byte[] data, int dataLen) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        // Goes through WLCGStartService.sendDataToGame, the same path sendStrToClipboard uses for
        // ARM games.
        WLCGStartService.getInstance().sendDataToGame(data, dataLen);
    }

    /**
     * SDK 默认处理 keyUp
     *
     * @param keyCode 按键
     * @param event   按键事件
     */
    public static void defaultOnKeyUp(int keyCode, KeyEvent event) {
        // With no adapter the event is dropped with no report; the same holds for the key-down and
        // generic-motion wrappers below.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.defaultOnKeyUp(keyCode, event);
        }
    }

    /**
     * SDK 默认处理 keyDown
     *
     * @param keyCode 按键
     * @param event   按键事件
     */
    public static void defaultOnKeyDown(int keyCode, KeyEvent event) {
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.defaultOnKeyDown(keyCode, event);
        }
    }

    /**
     * SDK 默认处理 GenericMotionEvent
     */
    public static void defaultOnGenericMotionEvent(MotionEvent event) {
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.defaultOnGenericMotionEvent(event);
        }
    }

    /**
     * 发送摇杆事件
     *
     * @param gamePadId    手柄userid
     * @param AXISindex    手柄AXIS指向
     * @param xAxisValue   X轴数值
     * @param yAxisValue:Y 轴数值
     */
    public static void onGamePadAxis(int gamePadId, int AXISindex, int xAxisValue, int yAxisValue) {
        // Axis values are ints here and reach the adapter unchanged.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onGamePadAxis(gamePadId, AXISindex, xAxisValue, yAxisValue);
        }
    }

    /**
     * 发送手柄按键
     *
     * @param gamePadId  手柄id
     * @param keyCode    手柄key
     * @param keyAction: 手柄点击事件
     */
    public static void onGamePadButton(int gamePadId, int keyCode, int keyAction) {
        // Button events are forwarded as given; there is no resend caching as with keyboard
        // events.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onGamePadButton(gamePadId, keyCode, keyAction);
        }
    }

    /**
     * 设置手柄用户索引
     *
     * @param gamePadId 游戏手柄id
     */
    public static void setGamePadUserIndex(int gamePadId) {
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.setGamePadUserIndex(gamePadId);
        }
    }

    /**
     * 发送遥控器按键
     *
     * @param gamePadIndex       手柄id
     * @param remoteControlValue 对用值
     */
    public static void onRemoteControllButton(int gamePadIndex, int remoteControlValue) {
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onRemoteControllButton(gamePadIndex, remoteControlValue);
        }
    }

    /**
     * 发送鼠标事件
     *
     * @param mobileScene   场景
     * @param mouseActionId 事件
     * @param xAxisValue:   X轴对应数值
     * @param yAxisValue:   Y 轴对应数值
     * @param x             x位置
     * @param y             y位置
     */
    public static void onMouseEventKeyCode(int mobileScene, int mouseActionId, float xAxisValue, float yAxisValue, float x, float y) {
        // The adapter's onMouseEvent takes the position before the axis values, so the arguments
        // are reordered: x and y move ahead of xAxisValue and yAxisValue. Keep this mapping if
        // either signature changes.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onMouseEvent(mobileScene, mouseActionId, x, y, xAxisValue, yAxisValue);
        }
    }

    /**
     * 是否开启数据重传
     *
     * @param openMatrix true 开启 false 关闭
     */
    public static void switchDataRetransmission(boolean openMatrix) {
        // openMatrix is the on/off switch. The value is not stored, so a call made while gameCore
        // is null has no later effect.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.switchDataRetransmission(openMatrix);
        }
    }

    /**
     * 是否开启前向纠错
     *
     * @param isCorrect true 开启 false 关闭
     */
    public static void switchForwardErrorCorrection(boolean isCorrect) {
        // Like retransmission, forward error correction is applied only to a live adapter and not
        // kept.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.switchForwardErrorCorrection(isCorrect);
        }
    }


    /**
     * SDK是否监听输入法
     *
     * @param sdkListenIme true 开启 false 不开启
     */
    public static void sdkListenIme(boolean sdkListenIme) {
        // Sent as the string true or false through handleGenericMethod; the generic-method
        // wrappers below turn their arguments into strings the same way.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.sdkListenIme, String.valueOf(sdkListenIme));
    }

    /**
     * 设置sdk云端输入法键盘的高度比例
     *
     * @param value 高度比例
     */
    public static void setCloudImeHeightRatio(float value) {
        // String.valueOf turns the ratio into text such as 0.4, which the receiving side must
        // parse back.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.setCloudImeHeightRatio, String.valueOf(value));
    }

    /**
     * sendActionId2CloudIme 发送云端ime Action
     *
     * @param imeAction:ime状态
     */
    public static void sendActionId2CloudIme(int imeAction) {
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.sendActionId2CloudIme, String.valueOf(imeAction));
    }

    /**
     * 设置gps数据
     *
     * @param gpsData gps数据
     */
    public static void setGPSData(String gpsData) {
        // The GPS string is passed unchanged, null included.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.setGPSData, gpsData);
    }

    /**
     * 是否开启超分
     *
     * @param aiStatus 是否开启的AI超分
     */
    public static void openSuperResolution(boolean aiStatus) {
        // true or false as text selects the openSR generic method's state.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.openSR, String.valueOf(aiStatus));
    }

    /**
     * 初始化超分的配置信息
     */
    public static void initSuperResolution(String config) {
        // The configuration string is passed unchanged as the initSR argument.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.initSR, config);
    }

    /**
     * 是否开启低延时音频
     *
     * @param lowDelayAudio
     */
    public static void enableLowDelayAudio(boolean lowDelayAudio) {
        // Only stored on the service. startGame passes it to each new adapter through
        // enableLowDelayAudio, so a change made here after a start does not reach the running
        // adapter.
        WLCGStartService.getInstance().lowDelayAudio = lowDelayAudio;
    }


    /**
     * 发送摄像头数据
     *
     * @param buf 二进制视图
     */
    public static void sendCameraEncodeStream(byte[] buf) {
        // Camera bytes are forwarded as given with no length argument, unlike sendDataToGame.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.sendCameraEncodeStream(buf);
        }
    }

    /**
     * 设置摄像头的编码
     *
     * @param cameraEncodeEntity 发送段宽高，以及编码格式相关数据
     */
    public static void setCameraEncodeConfig(String cameraEncodeEntity) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        WLLog.i(WLCGStartService.logTag, "setCameraEncodeConfig: " + cameraEncodeEntity);
        // The encode settings go to the adapter as the first video command with CAMERA_CMD's
        // callCmd. Event 6622 is reported afterwards whether or not an adapter existed.
        String callCmd = CMDEnum.CAMERA_CMD.callCmd;
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.sendFirstVideoCmd(callCmd, cameraEncodeEntity);
        }
        wilinkData.reportEvent(6622, cameraEncodeEntity);
    }


    /**
     * 发送音频数据
     *
     * @param samples pcm数据
     */
    public static void sendAudioPCMDataToGame(short[] samples) {
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            // PCM samples go straight to the adapter; nothing is buffered when none exists.
            gameAdapter.sendAudioPCMDataToGame(samples);
        }
    }

    /**
     * 开启debug日志
     *
     * @param isDebug  是否开启
     * @param logLevel 日志级别
     */
    public static void openDebug(boolean isDebug, int logLevel) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService instance = WLCGStartService.getInstance();
        Objects.requireNonNull(instance);
        // Logging is configured before the 6417 event is reported. debugEnabled is the value
        // startGame later saves under wlcg_open_debug, overwriting the value saved here.
        WLLog.openLog(isDebug, logLevel);
        instance.reportEvent(6417, "openDebug:" + isDebug + ",logLevel:" + logLevel);
        instance.debugEnabled = isDebug;
        StorageProtol storageProtol = instance.storage;
        if (storageProtol != null) {
            storageProtol.save("wlcg_open_debug", Boolean.valueOf(isDebug));
        }
    }

    /**
     * 检测是否支持HEVC的播放性能
     */
    public static void checkHevcPlayPerformance(Activity activity, boolean isShowVideo, CheckPlayPerformanceListener checkPlayPerformanceListener) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // A null listener is the only hard stop. A missing application context or activity is only
        // logged, and startPlay is still called with the null value.
        if (checkPlayPerformanceListener == null) {
            WLLog.e(WLCGStartService.logTag, "checkHevcPlayPerformance: checkPlayPerformanceListener is null");
            return;
        }
        if (WLCGStartService.appContext == null) {
            WLLog.e(WLCGStartService.logTag, "checkHevcPlayPerformance: application is null");
        }
        if (activity == null) {
            WLLog.e(WLCGStartService.logTag, "checkHevcPlayPerformance: activity is null");
        }
        CheckPlayPerformanceProtocol checkPlayPerformanceProtocol = WLCGProtocolService.getService(CheckPlayPerformanceProtocol.class);
        if (checkPlayPerformanceProtocol != null) {
            // PlayPerformanceProxy wraps the caller's listener together with the service. If no
            // CheckPlayPerformanceProtocol is registered the listener is never called.
            checkPlayPerformanceProtocol.startPlay(WLCGStartService.appContext, activity, isShowVideo, new PlayPerformanceProxy(wilinkData, checkPlayPerformanceListener));
        }
    }


    /**
     * 心跳保活，累计到一定次数后上报
     */
    public static void keepAliveForGame() {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService instance = WLCGStartService.getInstance();
        Objects.requireNonNull(instance);
        try {
            // The record list is created on first use. Each call appends a timestamp; when the
            // list reaches KEEP_ALIVE_MAX_COUNT entries, the whole list is reported as JSON under
            // 6323 and cleared, so one report covers that many calls.
            if (instance.keepAliveRecords == null) {
                instance.keepAliveRecords = new ArrayList<>();
            }
            instance.keepAliveRecords.add(WLCGSDKConstants.Format.timeFormat_full.format(Long.valueOf(System.currentTimeMillis())));
            if (instance.keepAliveRecords.size() >= WLCGSDKConstants.Count.KEEP_ALIVE_MAX_COUNT) {
                instance.reportEvent(6323, "keepAliveForGame:" + WLCGGsonUtils.toJSONString(instance.keepAliveRecords));
                instance.keepAliveRecords.clear();
            }
        } catch (Exception e) {
            // Any failure in the bookkeeping is printed and ignored, and the keep-alive below is
            // still sent.
            e.printStackTrace();
        }
        IGameAdapter gameAdapter = instance.gameCore;
        if (gameAdapter != null) {
            gameAdapter.sendKeepAlive();
        }
    }

    /**
     * 发送带key的数据到游戏端
     *
     * @param localData data byte数组
     */
    public static void sendDataToGameWithKey(String keyCode, byte[] localData, int localDataLen) {
        // The data goes through the adapter and, separately, through a registered
        // GameDataChannelProtocol; the second path runs even with no adapter, and both get the
        // same key, array and length.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.sendDataToGameWithKey(keyCode, localData, localDataLen);
        }

        GameDataChannelProtocol gameDataChannelProtocol = WLCGProtocolService.getService(GameDataChannelProtocol.class);
        if (gameDataChannelProtocol != null) {
            gameDataChannelProtocol.sendDataToGameWithKey(keyCode, localData, localDataLen);
        }
    }

    public static void sendHighFqDataToGame(String keyCode, byte[] localData, int localDataLen) {
        // Unlike sendDataToGameWithKey, only the adapter path is used.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.sendHighFqDataToGame(keyCode, localData, localDataLen);
        }
    }

    /**
     * 自定义交互协议
     * 发送鼠标事件
     *
     * @param event 事件
     * @param x     x位置
     * @param y     y位置
     * @param extra 附加值
     */
    public static void onCustomMouseEvent(int event, int x, int y, int extra) {
        // Event, coordinates and extra are ints passed unchanged to the adapter's custom mouse
        // handler.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onCustomMouseEvent(event, x, y, extra);
        }
    }

    /**
     * 自定义交互协议
     * 发送触摸事件
     */
    public static void onCustomTouchEvent(MotionEvent event) {
        // The MotionEvent is handed over as is; with no adapter it is ignored.
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null) {
            gameAdapter.onCustomTouchEvent(event);
        }
    }

    /**
     * 关闭云端输入法
     */
    public static void closeCloudIme() {
        // Uses the same generic-method route as the other cloud IME calls.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.closeCloudIme, "");
    }


    /**
     * 是否校验上次游戏数据
     *
     * @param opoen
     */
    public static void openVerificationForLastGameData(boolean opoen) {

        WLCGStartService wilinkData = WLCGStartService.getInstance();
        wilinkData.reportEvent(6414, "openVerification:" + opoen);
        // The switch is saved only while gameStarted is false. startGame sets gameStarted from the
        // entity's openVerification flag and writes this key itself, so once that flag is true,
        // calls here leave the stored value alone.
        if (!wilinkData.gameStarted) {
            StorageProtol storageProtol = wilinkData.storage;
            if (storageProtol != null) {
                storageProtol.save("verificationForlastgamedatamd5", Boolean.valueOf(opoen));
            }
        }
    }

    /**
     * 开启画面自适应
     *
     * @param opoen
     */
    public static void setGameScreenAdaptation(boolean opoen) {
        // true or false as text goes to the gameScreenAdaptation generic method.
        GameConfigManager2.getInstance().handleGenericMethod(GenericMethodEnum.gameScreenAdaptation, String.valueOf(opoen));
    }

    /**
     * 获取bizdata的数据
     *
     * @return json 字符串
     */
    public static String getBizData() {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // Collects the client description sent as bizdata: fixed OS names, device model and type,
        // the SDK version, the OS release joined to the API level (for example 14_34), and
        // isOneLine set to 1.
        Application application = WLCGStartService.appContext;
        String supportTag = ErrorJsonFactory.TAG;
        HashMap<String, String> map = new HashMap<>();
        map.put("osCategory", "ANDROID");
        map.put("os", "Android");
        map.put("btype", Build.MODEL);
        map.put("deviceType", WLCGDeviceUtil.INSTANCE.getDeviceType(application));
        Objects.requireNonNull(WLCGStartService.getInstance());
        map.put("clientVer", "5.2.4-20240528_20.20.04");
        map.put("osVer", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        String enabledValue = "1";
        map.put("isOneLine", "1");
        StorageProtol storageProtocol = WLStorageFactory.getInstance()
                .getStorageProtocol(application, "wlcg_sdk_setting");
        // 首次生成唯一标识并持久化
        String uniqueId = storageProtocol.getString("uniqueId", "");
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
            storageProtocol.save("uniqueId", uniqueId);
        }
        map.put("uniqueId", uniqueId);
        map.put("uuid", wilinkData.requestUuid);
        RequestSuperResolutionProtocol superResolutionProtocol = WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
        // Super-resolution fields are added only when that service is registered.
        // superResolutionEnable is 1 or 0, and superResolutionExtParams is a JSON array of each
        // download info's ext params in list order.
        if (superResolutionProtocol != null) {
            List<SuperReslutionDownInfo> superResolutionDownInfoList = superResolutionProtocol.getSuperResolutionDownInfoList();
            List<Object> extParamsList = new ArrayList<>();
            for (SuperReslutionDownInfo info : superResolutionDownInfoList) {
                extParamsList.add(info.getSuperResolutionInfo().getSuperResolutionExtParams());
            }
            map.put("superResolutionEnable", !superResolutionProtocol.superResolutionEnable() ? "0" : enabledValue);
            map.put("superResolutionExtParams", WLCGGsonUtils.toJSONString(extParamsList));
        }
        String bizData = WLCGGsonUtils.toJSONString(map);
        WLLog.debug_jsonLog(WLCGStartService.logTag, "bizData:" + bizData);
        return bizData;
    }

    /**
     * 返回扩展字段
     */
    public static String getExtData() {
        // Returns a one-key JSON object whose aliData entry is empty; the requireNonNull calls
        // only check that the two singletons exist.
        Objects.requireNonNull(GameConfigManager2.getInstance());
        Objects.requireNonNull(WLCGStartService.getInstance());
        HashMap<String, String> map = new HashMap<>();
        map.put("aliData", "");
        return WLCGGsonUtils.toJSONString(map);
    }

    /**
     * 获取解码类型
     *
     * @return 编码类型值
     */
    public static int getMediaCodecType() {
        int value;
        // forceH264 overrides device capability. Otherwise H265 is chosen when WLCGDeviceUtil
        // reports the device can use an H265 codec, else H264. The chosen value is reported as
        // 6418 before it is returned.
        if (WLCGStartService.getInstance().forceH264) {
            value = CodecTypeEnum.H264.value;
        } else {
            Objects.requireNonNull(WLCGStartService.getInstance());
            WLLog.w(GameConfigManager2.TAG,
                    "getMediaCodecType: DeviceWhiteEntity is null,\u8fd9\u4e2a\u7c7b\u76ee\u524d\u7531\u58f3\u4f20\u8fc7\u6765\u5b57\u7b26\u4e32\u89e3\u6790----");
            if (WLCGDeviceUtil.INSTANCE.isCanUseH265Codec()) {
                value = CodecTypeEnum.H265.value;
            } else {
                value = CodecTypeEnum.H264.value;
            }
        }
        String codecMsg = "getMediaCodecType=" + value;
        WLCGStartService.getInstance().reportEvent(6418, codecMsg);
        return value;
    }

    /**
     * UDP 是否已连接
     */
    public static boolean isUDPConnected() {
        // startGame resets this flag to false at each start that passes its checks.
        return WLCGStartService.getInstance().udpConnected;
    }

    /**
     * 设置OAID，游戏未启动时先缓存
     */
    public static void setOAID(String oaid) {
        // While an adapter exists the OAID goes straight to it and the cached field is left
        // unchanged. Only with no adapter is it kept, and startGame replays it only when it is
        // non-empty.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setOAID(oaid);
        } else {
            wilinkData.oaid = oaid;
        }
    }

    /**
     * 设置UA，游戏未启动时先缓存
     */
    public static void setUA(String userAgent) {
        // Same rule as setOAID: the cache is written only with no adapter, and startGame replays a
        // non-empty value.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setUA(userAgent);
        } else {
            wilinkData.userAgent = userAgent;
        }
    }

    /**
     * 设置微信功能回调，游戏未启动时先缓存
     */
    public static void setWeChatFunCallback(IWeChatFactor factor, IWeChatFunCallback callback) {
        // With no adapter both callback and factor are cached. startGame replays them only when
        // the cached callback is non-null and passes the factor with it.
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        IGameAdapter gameAdapter = wilinkData.gameCore;
        if (gameAdapter != null) {
            gameAdapter.setWechatCallbacks(factor, callback);
        } else {
            wilinkData.weChatCallback = callback;
            wilinkData.weChatFactor = factor;
        }
    }

    /**
     * 启动游戏
     */
    public static void startGame(Activity activity, FrameLayout layout, StartGameEntity entity, WLCGListener listener) {
        // gameListener starts as the caller's listener and may be replaced by a debug wrapper
        // before reaching the adapter; error reports in this method always use the original
        // listener.
        WLCGListener gameListener = listener;
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        Application application = WLCGStartService.appContext;
        boolean sameSdkMsg = false;
        // The application context, all four arguments and the entity's sdkMsg must be present;
        // otherwise the else branch lists the null ones and reports 6100. The listener is stored
        // before verifyInitParams runs, and a false result there ends the call with nothing more
        // done here.
        if (application != null && activity != null && layout != null && entity != null && entity.getSdkMsg() != null
                && listener != null) {
            wilinkData.gameListener = listener;
            if (wilinkData.verifyInitParams()) {
                // udpConnected is cleared for each start that passes the checks, so isUDPConnected
                // reads false until it is set again.
                wilinkData.udpConnected = false;
                String sdkMsg = entity.getSdkMsg();
                String onlineUserId = entity.getOnlineUserId();
                wilinkData.controlClient = entity.isControlClient();
                String sdkMsgMd5 = WLCGSignUtils.md5FromContent(sdkMsg);
                // 开启校验时，与上次启动的 sdkMsg 相同则拒绝启动
                try {
                    // With verification on, the MD5 of this sdkMsg is compared with the hash saved
                    // under lastgamedatamd5 by the previous start; a non-empty match rejects the
                    // start with 6120. A storage failure, a null storage included, is printed and
                    // treated as no match.
                    if (wilinkData.storage.getBoolean("verificationForlastgamedatamd5", false)) {
                        String lastSdkMsgMd5 = wilinkData.storage.getString("lastgamedatamd5", "");
                        if (WLCGStringUtils.isNotEmpty(lastSdkMsgMd5) && sdkMsgMd5.equals(lastSdkMsgMd5)) {
                            sameSdkMsg = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sameSdkMsg) {
                    wilinkData.reportStartGameError(6120, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_startgame_same_sdkmsg),
                            listener);
                } else {
                    try {
                        // Any exception from here on, including a NullPointerException from a
                        // missing field in the parsed parameters, is caught below and reported as
                        // 6104 with the sdkMsg and stack trace.
                        GameParamProtocol gameParamProtocol = WLCGProtocolService.getService(GameParamProtocol.class);
                        // With no GameParamProtocol the start fails with code -1. When parseSDKMsg
                        // returns false nothing more is done here; the listener was passed to
                        // parseSDKMsg.
                        if (gameParamProtocol == null) {
                            wilinkData.reportStartGameError(-1,
                                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_start_game_no_register_StartGameParamProtocol),
                                    listener);
                        } else if (gameParamProtocol.parseSDKMsg(sdkMsg, entity.connectType.value, onlineUserId, listener)) {
                            WLCGSDKGameParam sdkGameParam = gameParamProtocol.getSDKGameParam();
                            // An empty report URL keeps the existing reportDomain.
                            if (!TextUtils.isEmpty(sdkGameParam.getReportUrl())) {
                                WLCGStartService.reportDomain = sdkGameParam.getReportUrl();
                            }
                            wilinkData.gameScheme = GameSchemeEnum.create(sdkGameParam.getSchemeType());
                            wilinkData.limitCode = sdkGameParam.getLimitCode();
                            int providerType;
                            // Any provider string containing "ali" selects MockAliAdapter;
                            // everything else uses GameAdapter. A null provider throws
                            // here and ends up in the 6104 handler below.
                            if (sdkGameParam.getProvide().contains("ali")) {
                                providerType = 2;
                            } else {
                                providerType = 1;
                            }
                            if (providerType == 1) {
                                // Each successful parse creates a new adapter and overwrites
                                // gameCore.
                                wilinkData.gameCore = new GameAdapter();
                            } else if (providerType == 2) {
                                wilinkData.gameCore = new MockAliAdapter();
                            } else {
                                wilinkData.gameCore = new GameAdapter();
                            }
                            // 把启动前缓存的状态同步给新的游戏实现
                            Boolean paused = wilinkData.pingFlag;
                            // pingFlag and startFlag are Boolean objects, hence the null checks
                            // before unboxing; after onPause or onResume exactly one of them is
                            // true.
                            if (paused != null && paused) {
                                wilinkData.gameCore.onPause();
                            }
                            Boolean resumed = wilinkData.startFlag;
                            if (resumed != null && resumed) {
                                wilinkData.gameCore.onResume();
                            }
                            if (!TextUtils.isEmpty(wilinkData.oaid)) {
                                wilinkData.gameCore.setOAID(wilinkData.oaid);
                            }
                            if (!TextUtils.isEmpty(wilinkData.userAgent)) {
                                wilinkData.gameCore.setUA(wilinkData.userAgent);
                            }
                            // lastTestResult holds the device type parked by setDeviceType; only
                            // values of zero or more are replayed.
                            int deviceType = wilinkData.lastTestResult;
                            if (deviceType >= 0) {
                                wilinkData.gameCore.setDeviceType(deviceType);
                            }
                            IWeChatFunCallback callback = wilinkData.weChatCallback;
                            if (callback != null) {
                                wilinkData.gameCore.setWechatCallbacks(wilinkData.weChatFactor, callback);
                            }
                            // Low-delay audio is applied on every start, unlike the optional
                            // values above.
                            wilinkData.gameCore.enableLowDelayAudio(wilinkData.lowDelayAudio);
                            // In a debug SDK the listener seen by the adapter and the
                            // super-resolution service is wrapped in DebugListenerWrapper with the
                            // activity, layout and provider type.
                            if (WLCGConfigUtils.isDebugSdk()) {
                                gameListener = new DebugListenerWrapper(listener, activity, layout, providerType);
                            }
                            // Crash catching gets the start time, record id, user id and scheme
                            // only in NoHotfix mode, the same rule onPause and onResume follow.
                            switch (ErrorJsonFactory.getHotfixMode()) {
                                case NoHotfix:
                                    CrashCatchFactory.getInstance().setStartGameTime(System.currentTimeMillis());
                                    CrashCatchFactory.getInstance().setRecordId(sdkGameParam.getRecordId());
                                    CrashCatchFactory.getInstance().setUserId(sdkGameParam.getUserId());
                                    CrashCatchFactory.getInstance().callGameStart(wilinkData.gameScheme);
                                    break;
                                default:
                                    break;
                            }
                            String reporterTag = ErrorReporter.TAG;
                            ErrorReporter errorReporter = ErrorReporter.Holder.INSTANCE;
                            // 6180 and 6153 go through ErrorReporter, not reportEvent; 6153
                            // carries the requestUuid that bizdata also sends.
                            errorReporter.report(WLCGStartService.appContext, 6180, "call startGame");
                            errorReporter.report(WLCGStartService.appContext, 6153, wilinkData.requestUuid);
                            RequestSuperResolutionProtocol superResolutionProtocol = WLCGProtocolService.getService(RequestSuperResolutionProtocol.class);
                            // With no super-resolution service, support is switched off on
                            // GameSuperClass.
                            if (superResolutionProtocol != null) {
                                superResolutionProtocol.parsePassSdkMsg(sdkGameParam, wilinkData.gameCore, gameListener);
                            } else {
                                GameSuperClass.setSuportSr(false);
                            }
                            IGameLife iGameLife = WLCGProtocolService.getService(IGameLife.class);
                            if (iGameLife != null) {
                                iGameLife.onGameStart(wilinkData.gameScheme);
                            }
                            wilinkData.channelEncrypt = entity.isOpenChannelEncrypt();
                            // gameStarted takes the entity's openVerification flag, which
                            // openVerificationForLastGameData then checks.
                            wilinkData.gameStarted = entity.isOpenVerification();
                            wilinkData.reportEvent(6411, "channelEncrypt=" + wilinkData.channelEncrypt);
                            wilinkData.reportEvent(6414, "openVerification=" + wilinkData.gameStarted);
                            wilinkData.reportEvent(6413, WLCGGsonUtils.toJSONString(wilinkData.adapterParam));
                            wilinkData.reportEvent(6419, "isControlClient=" + wilinkData.controlClient);
                            wilinkData.gameCore.switchChannelEncrypt(wilinkData.channelEncrypt);
                            wilinkData.gameCore.setAdapterParam(wilinkData.adapterParam);
                            // The three saves happen before the adapter's startGame, so this
                            // sdkMsg's MD5 is already recorded as the last one even if the
                            // adapter's start then throws.
                            wilinkData.storage.save("verificationForlastgamedatamd5", Boolean.valueOf(wilinkData.gameStarted));
                            wilinkData.storage.save("wlcg_open_debug", Boolean.valueOf(wilinkData.debugEnabled));
                            wilinkData.storage.save("lastgamedatamd5", sdkMsgMd5);
                            // The possibly wrapped listener is used here; the protobuf
                            // serialize-failure listeners are installed only after startGame
                            // returns.
                            wilinkData.gameCore.startGame(activity, layout, sdkGameParam, wilinkData.controlClient, gameListener);
                            ProtoBufUtils.getInstance().setProtobufSerializeFailListener(new ProtobufFailReporterV1(wilinkData));
                            ProtoBufUtilsV2.getInstance().setProtobufSerializeFailListener(new ProtobufFailReporterV2(wilinkData));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The sdkMsg and the exception's stack go into one JSON object that fills
                        // the missing-parameter message for 6104.
                        JSONObject errorObject = new JSONObject();
                        try {
                            errorObject.put("sdkMsg", sdkMsg);
                            errorObject.put("error", WLCGCommonUtils.getStackFromException(e));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        wilinkData.reportStartGameError(6104,
                                WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_startgame_missing_parameter,
                                        errorObject.toString()), listener);
                    }
                }
            }
        } else {
            // 记录缺失的参数
            JSONObject missingObject = new JSONObject();
            try {
                // Each null input becomes a key with the string value null, for example
                // {"activity":"null","listener":"null"}; a present entity with a null sdkMsg adds
                // sdkMsg instead.
                if (WLCGStartService.appContext == null) {
                    missingObject.put("application", "null");
                }
                if (activity == null) {
                    missingObject.put("activity", "null");
                }
                if (layout == null) {
                    missingObject.put("frameLayout", "null");
                }
                if (entity == null) {
                    missingObject.put("startGameEntity", "null");
                } else if (entity.sdkMsg == null) {
                    missingObject.put("sdkMsg", "null");
                }
                if (listener == null) {
                    missingObject.put("listener", "null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // listener may itself be null here and is passed to reportStartGameError as given.
            wilinkData.reportStartGameError(6100,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_startgame_missing_parameter, missingObject.toString()),
                    listener);
        }
    }

    /**
     * 获取节点列表
     */
    public static void getNodeList(ResultCallBackListener listener) {
        SdkMethodCallType sdkMethodCallType = SdkMethodCallType.APP_CALL;
        // false selects the list form of requestNodeList; getNode(listener) passes true.
        WLCGStartService.getInstance().requestNodeList(false, sdkMethodCallType, listener);
    }

    public static void getNodeList(String gameId, ResultCallBackListener listener) {
        // distributeGetNode gets false, false here; getNode(gameId, listener) passes true, false,
        // and the four-argument getNode passes the caller's isGetNode with true.
        WLCGStartService.getInstance().distributeGetNode(gameId, MeasureSpeedConfigEnum.ALL, false, false, listener);
    }

    /**
     * 获取节点
     */
    public static void getNode(ResultCallBackListener listener) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        SdkMethodCallType sdkMethodCallType = SdkMethodCallType.APP_CALL;
        Objects.requireNonNull(wilinkData);
        // Without a network the listener gets 6114 at once. Otherwise the call is counted as a
        // speed-test mark and the node list is requested through PingResultCallback.
        if (!NetworkFactory.getInstance().isNetworkConnected()) {
            // listener is used without a null check, so a null listener throws
            // NullPointerException when the network is down.
            listener.error(6114, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_for_network_error));
        } else {
            // Each call gets a random mark id and the current time. The mark is recorded only when
            // a TestSpeedMarkProtocol is registered, but the node request goes ahead either way.
            String markId = UUID.randomUUID().toString();
            long currentTimeMillis = System.currentTimeMillis();
            JSONObject markObject = WLCGConfigUtils.genJOSNObj(markId, "getNode[listener]", MeasureSpeedConfigEnum.ALL.name(),
                    String.valueOf(currentTimeMillis),
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_call_get_node_count), Boolean.TRUE);
            TestSpeedMarkProtocol testSpeedMarkProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
            if (testSpeedMarkProtocol != null) {
                testSpeedMarkProtocol.markTestSpeedCount(markObject);
            }
            // PingResultCallback wraps the caller's listener with the service, so results reach
            // the caller through it.
            wilinkData.requestNodeList(true, sdkMethodCallType, new PingResultCallback(wilinkData, listener));
        }
    }

    public static void getNode(String gameId, ResultCallBackListener listener) {
        WLCGStartService.getInstance().distributeGetNode(gameId, MeasureSpeedConfigEnum.ALL, true, false, listener);
    }

    public static void getNode(String gameId, MeasureSpeedConfigEnum measureSpeedConfig, boolean isGetNode, ResultCallBackListener listener) {
        Objects.requireNonNull(GameConfigManager2.getInstance());
        WLCGStartService.getInstance().distributeGetNode(gameId, measureSpeedConfig, isGetNode, true, listener);
    }

    /**
     * SDK内部的剪贴板操作
     */
    public static void sendStrToClipboard(String content) {
        WLCGStartService wilinkData = WLCGStartService.getInstance();
        // gameScheme must be set, as startGame does, before this runs; switching on a null enum
        // throws NullPointerException. Schemes other than ARM_GAME and X86_GAME do nothing.
        switch (wilinkData.gameScheme) {

            case ARM_GAME:
                if (wilinkData.gameCore != null) {
                    // For ARM games event 6165 goes through the adapter even when content is
                    // empty.
                    wilinkData.gameCore.reportEvent(6165, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_send_to_clipboard_arm));
                }
                if (TextUtils.isEmpty(content)) {
                    WLLog.w(WLCGStartService.logTag, "when sendStrToArmClipboad found data is empty");
                    return;
                }
                // Text is encoded as UTF-8 and wrapped by ErrorJsonFactory.buildData as a
                // COPY_CLIPBOARD payload, and a null result is skipped. Example: the text ab gives
                // 2 bytes before wrapping.
                byte[] data = content.getBytes(StandardCharsets.UTF_8);
                data = ErrorJsonFactory.buildData(SdkSendDataEnum.COPY_CLIPBOARD, data, data.length);
                if (data != null) {
                    wilinkData.sendDataToGame(data, data.length);
                }
                break;
            case X86_GAME:
                IGameAdapter gameAdapter = wilinkData.gameCore;
                if (gameAdapter != null) {
                    // X86 games hand the raw string to the adapter and report 6133 only when an
                    // adapter exists; empty strings are not filtered on this path.
                    gameAdapter.sendStrToClipboard(content);
                    wilinkData.gameCore.reportEvent(6133, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_send_to_clipboard_x86));
                }

                break;
        }
    }

}
