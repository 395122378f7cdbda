/*
 * Static entry point for the host app. Almost every method fetches the ConnectionHolder singleton
 * and forwards its arguments to the holder's game object, so all calls act on one shared session.
 * initSurfaceView checks its four object arguments before touching anything, and it is the only
 * method here that stores the application on the holder. Input events (mouse, keyboard, sensor,
 * gamepad, remote, touch) instead look up a protocol service from WLCGProtocolService on each call
 * and pass it the game. If no service is registered, the event is silently dropped.
 */
package com.obrevo.mobile;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import com.obrevo.media.ObreVoVideoUtil;
import com.obrevo.media.gamecontainer.GameContainer;
import com.obrevo.mobile.entity.ModelWhiteData;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.protocol.GamePadEventProtocol;
import com.obrevo.mobile.protocol.KeyboardEventProtocol;
import com.obrevo.mobile.protocol.MouseEventProtocol;
import com.obrevo.mobile.protocol.RemoteControllProtocol;
import com.obrevo.mobile.protocol.SensorDataProtocol;
import com.obrevo.mobile.protocol.TouchEventProtocol;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;

import connection.ConnectionHolder;

/**
 * 外部操作接口类
 */
public class WLinkConfig {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("WLinkConfig");
    /**
     * When true, onCustomMouseEvent and the keyboard, gamepad, remote and touch handlers log each
     * event before sending it. onMouseEvent and sendSensorData never log.
     */
    public static boolean openOperateLog = false;
    public static boolean openPbLog = false;

    /**
     * 初始化surfaceView到游戏引擎绘制
     * @param gameListener 流程回调
     */
    public static void initSurfaceView(
            Application application,
            Activity activity,
            GameContainer gameContainer,
            int controlMode,
            boolean enablePad,
            GameListener gameListener) {

        // The checks run in order, and only the first null argument is logged. In that case
        // nothing is stored or forwarded and no exception is thrown, so the caller gets no signal
        // beyond the log line.
        ConnectionHolder holder = ConnectionHolder.getInstance();
        if (application == null) {
            WLLog.e(ConnectionHolder.TAG, "application is null..");
        } else if (activity == null) {
            WLLog.e(ConnectionHolder.TAG, "activity is null..");
        } else if (gameContainer == null) {
            WLLog.e(ConnectionHolder.TAG, "surfaceView is null");
        } else if (gameListener == null) {
            WLLog.e(ConnectionHolder.TAG, "mGameListener is null");
        } else {
            // The application is stored before delegating, so it is already set on the holder even
            // if the game's own initSurfaceView throws.
            holder.application = application;
            holder.game.initSurfaceView(application, activity, gameContainer, controlMode, enablePad, gameListener);
        }
    }

    /**
     * 连接服务器
     * @param host 服务host
     * @param port 服务port
     * @param clientType 客户端类型
     * @param token 用户信息
     * @param extendInfo 额外信息
     * @param screenWidth 画面宽
     * @param screenHeight 画面高
     */
    public static void connectServer(String host,int port,int clientType, String token, String extendInfo,
                                     int screenWidth, int screenHeight,boolean useVideoEncode) {
        // This overload passes useVideoEncode through. The seven-argument overload below does not
        // pass it at all.
        ConnectionHolder.getInstance().game.connectServer(host, port, clientType, token, extendInfo,
                screenWidth, screenHeight, useVideoEncode);
    }

    /**
     * 连接服务器
     * @param host 服务host
     * @param port 服务port
     * @param clientType 客户端类型
     * @param token 用户信息
     * @param extendInfo 额外信息
     * @param screenWidth 画面宽
     * @param screenHeight 画面高
     */
    public static void connectServer(String host,int port,int clientType, String token, String extendInfo,
                                     int screenWidth, int screenHeight) {
        ConnectionHolder.getInstance().game.connectServer(host, port, clientType, token, extendInfo,
                screenWidth, screenHeight);
    }

    public static void setOAID(String oaid) {
        ConnectionHolder.getInstance().game.setOAID(oaid);
    }

    public static void setUA(String ua) {
        ConnectionHolder.getInstance().game.setUA(ua);
    }

    /**
     * 开启关闭fec纠错
     */
    public static void switchForwardErrorCorrection(boolean open) {
        ConnectionHolder.getInstance().game.switchForwardErrorCorrection(open);
    }

    /**
     * 设置自动码率
     * @param bitrate 码率
     */
    public static void autoBitrateAdjust(int bitrate) {
        // Three bitrate entry points exist: autoBitrateAdjust, setBitrateGear and setBitrate. Each
        // forwards to the game method of the same name with no range check here.
        ConnectionHolder.getInstance().game.autoBitrateAdjust(bitrate);
    }

    /**
     * 设置码率档位
     * @param bitrateGear  档位
     */
    public static void setBitrateGear(int bitrateGear) {
        ConnectionHolder.getInstance().game.setBitrateGear(bitrateGear);
    }

    /**
     * 设置帧率
     * @param fps 帧率
     */
    public static void setFps(int fps) {
        ConnectionHolder.getInstance().game.setFps(fps);
    }

    /**
     * 设置是否开启低延迟音频
     */
    public static void enableLowDelayAudio(boolean lowDelayAudio) {
        ConnectionHolder.getInstance().game.enableLowDelayAudio(lowDelayAudio);
    }

    /**
     * 设置游戏分辨率
     * @param width width
     * @param height height
     */
    public static void setGameResolution(int width,int height) {
        ConnectionHolder.getInstance().game.setGameResolution(width, height);
    }

    public static void openDebug(boolean debug) {
    }

    /**
     * 透传数据
     * @param data data
     */
    public static void sendAudioPCMDataToGame(short[] data) {
        ConnectionHolder.getInstance().game.sendAudioPCMDataToGame(data);
    }

    /**
     * 发送camera数据给云端
     */
    public static void sendCameraEncodeStream(byte[] data) {
        ConnectionHolder.getInstance().game.sendCameraEncodeStream(data);
    }

    /**
     * 发送字符串到剪贴板
     */
    public static void sendStrToClipboard(String content) {
        ConnectionHolder.getInstance().game.sendStrToClipboard(content);
    }

    public static void androidCmdAfterConnect(String cmd, String arg, String arg1, String arg2) {
        ConnectionHolder.getInstance().game.androidCmdAfterConnect(cmd, arg, arg1, arg2);
    }

    public static void androidCmdAfterFirstVideo(String cmd, String arg, String arg1, String arg2) {
        ConnectionHolder.getInstance().game.androidCmdAfterFirstVideo(cmd,arg,arg1,arg2);
    }

    /**
     * 自定义指令,透传给服务端
     */
    public static void sendDataToGameWithKey(String channel, byte[] data, int len) {
        ConnectionHolder.getInstance().game.sendDataToGameWithKey(channel,data,len);
    }

    /**
     * 自定义指令,透传给服务端
     */
    public static void sendHighFqDataToGame(String channel, byte[] data, int len) {
        ConnectionHolder.getInstance().game.sendHighFqDataToGame(channel,data,len);
    }

    /**
     * 自定义指令,透传给服务端
     */
    public static void sendDataToGame(byte[] data, int len) {
        ConnectionHolder.getInstance().game.sendDataToGame(data,len);
    }

    /**
     * 发送消息给game
     * @param data data
     */
    public static void sendMSGToGame(String data) {
        ConnectionHolder.getInstance().game.sendMSGToGame(data);
    }


    /**
     * sr开关
     * @param open 开启关闭sr超分开关
     */
    public static void superResolutionSwitch(boolean open) {
        ConnectionHolder.getInstance().game.superResolutionSwitch(open);
    }

    /**
     * The string is forwarded as given; nothing here parses or validates it.
     */
    public static void resize(String date) {
        ConnectionHolder.getInstance().game.resize(date);
    }

    /**
     * 穿上info上报
     * @param type type
     * @param info info
     */
    public static void reportSDKInfo(int type, String info) {
        ConnectionHolder.getInstance().game.reportSDKInfo(type, info);
    }

    /**
     * 设置缓存队列最大大小
     * @param buffer_queue_max_size buffer_queue_max_size
     */
    public static void setBufferQueueMaxSize(int buffer_queue_max_size) {
        // Unlike the other setters, this writes a static field on ObreVoVideoUtil directly rather
        // than going through the game. It applies wherever that field is read next.
        ObreVoVideoUtil.buffer_queue_max_size = buffer_queue_max_size;
    }

    /**
     * 自定义鼠标事件
     * @param keyCode 键值
     * @param statu 状态
     * @param moveX 移动多少
     * @param moveY 移动多少y:
     */
    @Deprecated
    public static void onCustomMouseEvent(int keyCode, int statu, int moveX, int moveY) {
        if (openOperateLog) {
            WLLog.d(TAG, "onCustomMouseEvent: "
                    + "keyCode=" + keyCode +"\n"
                    + "xValue=" + moveX +"\n"
                    + "yValue=" + moveY
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        // The service is looked up on every call rather than cached. A null result means this
        // mouse event is silently dropped.
        MouseEventProtocol service = WLCGProtocolService.getService(MouseEventProtocol.class);
        if (service != null) {
            service.send(holder.game, keyCode, statu, moveX, moveY);
        }
    }

    public static void sendSensorData(int sensorType,int x,int y,int z) {
        ConnectionHolder holder = ConnectionHolder.getInstance();
        // Sensor values are sent without the openOperateLog gate. As with the other input methods,
        // nothing is sent if no SensorDataProtocol service exists.
        SensorDataProtocol service = WLCGProtocolService.getService(SensorDataProtocol.class);
        if (service != null) {
            service.send(holder.game, sensorType, x, y, z);
        }
    }


    /**
     * 键盘事件
     * @param keyCode  键值
     * @param statu keyCode对应的状态 statu
     */
    public static void onKeyBoardEvent(int keyCode, int statu) {
        if (openOperateLog) {
            WLLog.d(TAG, "onKeyBoardEvent: "
                    + "keyCode=" + keyCode +"\n"
                    + "action=" + statu
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        KeyboardEventProtocol service = WLCGProtocolService.getService(KeyboardEventProtocol.class);
        if (service != null) {
            // A fixed 0 is passed ahead of keyCode and statu, and those two values are forwarded
            // unchanged.
            service.send(holder.game, 0, keyCode, statu);
        }
    }

    /**
     * 鼠标连续移动事件
     * @param eventType  事件类型
     * @param x 鼠标位置x
     * @param y 鼠标位置y
     * @param moveX 移动多少
     * @param moveY 移动多少y:
     */
    public static void onMouseEvent(int eventType,  int keyCode, float x, float y, float moveX, float moveY) {
        ConnectionHolder holder = ConnectionHolder.getInstance();
        MouseEventProtocol service = WLCGProtocolService.getService(MouseEventProtocol.class);
        if (service != null) {
            // Unlike onCustomMouseEvent, this calls sendData with float positions and deltas, and
            // it never logs.
            service.sendData(holder.game, eventType, keyCode, x, y, moveX, moveY);
        }
    }

    /**
     * 连接状态变化
     * @param controller_index 手柄索引
     * @param isConnected 是否连接
     * @param virtualControllerType 手柄类型
     */
    public static void UpdateGamePadConnectState(int controller_index, boolean isConnected, int virtualControllerType) {
        if (openOperateLog) {
            WLLog.d(TAG, "UpdateGamePadConnectState: "
                    + "index=" + controller_index +"\n"
                    + "action=" + isConnected +"\n"
                    + "gamepadMode=" + virtualControllerType
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        GamePadEventProtocol service = WLCGProtocolService.getService(GamePadEventProtocol.class);
        if (service != null) {
            // Connection-state changes go through the same GamePadEventProtocol service as the
            // button and axis events below, looked up fresh each time.
            service.UpdateGamePadConnectState(holder.game, controller_index, isConnected, virtualControllerType);
        }
    }

    /**
     * 手柄按键事件
     * @param user_index 玩家key
     * @param keyopde 键值
     */
    public static void onGamePadButton(int user_index, int keyopde, int action) {
        if (openOperateLog) {
            WLLog.d(TAG, "onGamePadButton: "
                    + "user_index=" + user_index +"\n"
                    + "keycode=" + keyopde +"\n"
                    + "action=" + action
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        GamePadEventProtocol service = WLCGProtocolService.getService(GamePadEventProtocol.class);
        if (service != null) {
            service.sendButton(holder.game, user_index, keyopde, action);
        }
    }

    /**
     * 手柄轴事件
     * @param user_index user_index
     */
    public static void onGamePadAxis(int user_index, int type, int xValue, int yValue) {
        if (openOperateLog) {
            WLLog.d(TAG, "onGamePadAxis: "
                    + "user_index=" + user_index +"\n"
                    + "type=" + type +"\n"
                    + "xValue=" + xValue +"\n"
                    + "yValue=" + yValue
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        GamePadEventProtocol service = WLCGProtocolService.getService(GamePadEventProtocol.class);
        if (service != null) {
            service.sendAxis(holder.game, user_index, type, xValue, yValue);
        }
    }

    /**
     * 遥控器数据以及事件
     */
    public static void onRemoteControllButton(int keycode, int action) {
        if (openOperateLog) {
            WLLog.d(TAG, "onRemoteControllButton："
                    + "\n"
                    + "keycode=" + keycode +"\n"
                    + "action=" + action
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        RemoteControllProtocol service = WLCGProtocolService.getService(RemoteControllProtocol.class);
        if (service != null) {
            // The event is silently dropped when no RemoteControllProtocol service is registered.
            service.send(holder.game, keycode, action);
        }
    }

    /**
     * 自定义的触摸事件
     * @param motionEvent 系统回调的对象
     */
    public static void onCustomTouchEvent(MotionEvent motionEvent) {
        if (openOperateLog) {
            // motionEvent is only dereferenced here when logging is on. With logging off, a null
            // event reaches service.send as it is.
            WLLog.d(TAG, "onCustomTouchEvent: "
                    + motionEvent.toString()
            );
        }
        ConnectionHolder holder = ConnectionHolder.getInstance();
        TouchEventProtocol service = WLCGProtocolService.getService(TouchEventProtocol.class);
        if (service != null) {
            // This is the only input path that catches exceptions from the send. A failure is
            // printed and swallowed instead of reaching the caller's touch handling.
            try {
                service.send(holder.game, motionEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置码率
     */
    public static void setBitrate(int bitrate) {
        ConnectionHolder.getInstance().game.setBitrate(bitrate);
    }

    /**
     * 选择码率档位
     * @param num -1标识动态码率
     */
    public static String setBitrateByLevel(int num) {
        // Only -1 selects the no-argument setGameDisplay; any other value, including other
        // negatives, goes to setGameDisplay(num). For example, num 2 returns the string from
        // setGameDisplay(2), while num -1 returns the string from setGameDisplay().
        if (num == -1) {
            return ConnectionHolder.getInstance().game.setGameDisplay();
        }
        else {
            return ConnectionHolder.getInstance().game.setGameDisplay(num);
        }
    }

    public static void onPause() {
        // Lifecycle calls are forwarded one-to-one, and nothing here tracks state between onPause,
        // onResume and onStop.
        ConnectionHolder.getInstance().game.onPause();
    }

    public static void onResume() {
        ConnectionHolder.getInstance().game.onResume();
    }

    public static void onStop() {
        ConnectionHolder.getInstance().game.onStop();
    }

    /**
     * 设置视频区域
     */
    public static void setVideoArea(short height,short width,short top,short offset) {
        // The arguments are forwarded in the order height, width, top, offset, exactly as
        // received, with no swapping or range checks.
        ConnectionHolder.getInstance().game.setVideoArea(height,width,top,offset);
    }

    public static void setAVLagThreshold(int audio, int video){
        ConnectionHolder.getInstance().game.setAVLagThreshold(audio,video);
    }

    /**
     * 设置客户端类型
     */
    public static void setDeviceType(int type){
        ConnectionHolder.getInstance().game.setDeviceType(type);
    }

    /**
     * 开启新的输入法
     */
    public static void openNewInputMethod(boolean open) {
        ConnectionHolder.getInstance().game.openNewInputMethod(open);
    }

    /**
     * 打开关闭GRTC输入法
     */
    @Deprecated
    public static void openGRTCInputMethod(boolean open) {
        ConnectionHolder.getInstance().game.openGRTCInputMethod(open);
    }

    /**
     * 设置是否开启多窗口模式优化
     */
    public static void setOptimizationMultiWindowMode(boolean open) {
        ConnectionHolder.getInstance().game.setOptimizationMultiWindowMode(open);
    }

    /**
     * 设置接收数据时长
     */
    public static void setReceiveDataTime(int time) {
        // No range check is done here; the time value reaches the game unchanged, as it does in
        // setDecodeFailedTime.
        ConnectionHolder.getInstance().game.setReceiveDataTime(time);
    }

    /**
     * 设置解码数据异常时长
     */
    public static void setDecodeFailedTime(int time) {
        ConnectionHolder.getInstance().game.setDecodeFailedTime(time);
    }

    /**
     * 底层类型
     */
    public static void setGameScheme(GameSchemeEnum gameSchemeEnum) {
        // The enum is passed through as is; a null value is not checked here.
        ConnectionHolder.getInstance().game.setGameScheme(gameSchemeEnum);
    }

    public static void setCursorMode(int mode) {
        ConnectionHolder.getInstance().game.setCursorMode(mode);
    }

    public static void reStartGame() {
        ConnectionHolder.getInstance().game.reStartGame();
    }

    /**
     * 开启关闭数据重传
     */
    public static void switchDataRetransmission(boolean enable) {
        ConnectionHolder.getInstance().game.switchDataRetransmission(enable);
    }

    /**
     * 开启关闭加密开关
     */
    public static void switchChannelEncrypt(boolean enable) {
        ConnectionHolder.getInstance().game.switchChannelEncrypt(enable);
    }

    /**
     * 设置底层声道
     */
    public static void setAudioChannelType(int type) {
        ConnectionHolder.getInstance().game.setAudioChannelType(type);
    }

    /**
     * 切换音频通道
     */
    public static void switchAudioChannel(boolean enable,int sampleRate,int channelCount){
        ConnectionHolder.getInstance().game.switchAudioChannel(enable,sampleRate,channelCount);
    }

    /**
     * 设置视频屏幕
     */
    public static void setVideoScreen(int screen) {
        ConnectionHolder.getInstance().game.setVideoScreen(screen);
    }

    public static void setAudioBufferLen(int bufferLen) {
        ConnectionHolder.getInstance().game.setAudioBufferLen(bufferLen);
    }

    public static void setModelWhiteData(ModelWhiteData modelWhiteData) {
        ConnectionHolder.getInstance().game.setModelWhiteData(modelWhiteData);
    }

    public static void exitGame() {
        // Same as exitGame(true): both overloads end in the game's onDestroy with the given isInit
        // flag.
        ConnectionHolder.getInstance().game.onDestroy(true);
    }

    public static void exitGame(boolean isInit) {
        ConnectionHolder.getInstance().game.onDestroy(isInit);
    }

    /**
     * 设置音视频延迟阈值，第二个值默认80
     */
    public static void setAVLagThreshold(int audio) {
        // The video threshold is fixed at 80, so setAVLagThreshold(120) behaves exactly like
        // setAVLagThreshold(120, 80).
        ConnectionHolder.getInstance().game.setAVLagThreshold(audio, 80);
    }

    public static void customeDisconnect() {
        // Forwards to the game's cusDisconnect with no extra state change here.
        ConnectionHolder.getInstance().game.cusDisconnect();
    }

    public static void startGame(String gameId) {
        ConnectionHolder.getInstance().game.startGame(gameId);
    }
}
