package api;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.entities.StartGameParam;
import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.utils.prototol.GameDataChannelProtocol;

/**
 * What the SDK asks of a game adapter (app.control.GameAdapter): start, exit, input, settings and commands of a cloud game.
 */
public interface IGameAdapter extends GameDataChannelProtocol {

    void customDisConnect();

    void autoBitrateAdjust(int autoBitrate);

    void resize(String resolution);

    void customOperatorForType(String ispType);

    void defaultOnGenericMotionEvent(MotionEvent event);

    void defaultOnKeyDown(int keyCode, KeyEvent event);

    void defaultOnKeyUp(int keyCode, KeyEvent event);

    void exitGame(boolean complete);

    void sendKeepAlive();

    void reportEvent(int code, String message);

    void startGame(Activity activity, FrameLayout containerLayout, StartGameParam params, boolean localStart, WLCGListener listener);

    void setSuperResolution(boolean enable);

    void setWechatCallbacks(IWeChatFactor weChatFactor, IWeChatFunCallback wechatCb);

    void onGamePadSwitchMouse(boolean isMouse, String m);

    void onPhysicsGamepadNone(String qrData);

    void onVirtualConnect(int type, String ip, String params);

    void onVirtualDisConnect(int type, String ip, String params);

    void onVirtualGamePadAxisEvent(int deviceid, int keycode, int leftx, int lefty);

    void onVirtualGamePadOnkKey(int deviceid, int keycode, int keyEventOnAction);

    void openSensor(boolean open);

    void reconnectServer();

    void setBitrate(int gsBitRate);

    void setBitrateGear(int gear);

    void setFps(int fps);

    void setGamePadUserIndex(int index);

    void sendAndroidCmd(String cmd, String params, String subcmd);

    void switchChannelEncrypt(boolean open);

    void enableLowDelayAudio(boolean enable);

    void setAdapterParam(GameAdapterParamEntity paramEntity);

    void sendFirstVideoCmd(String cmd, String params);

    void setVideoScreen(int screenIndex);

    void sendSensorData(int sensorType, int eventAx, int eventAy, int eventAz);

    void onCustomMouseEvent(int keyCode, int status, int moveX, int moveY);

    void onCustomTouchEvent(MotionEvent motionEvent);

    void onGamePadAxis(int userIndex, int type, int xValue, int yValue);

    void onGamePadButton(int keyCode, int value, int type);

    void onKeyBoardEvent(int arg, int value);

    void onMouseEvent(int mouseType, int value, float x, float y, float z, float t);

    void onRemoteControllButton(int keyCode, int value);

    void openNewInputMethod(boolean b);

    void reStartGame();

    void sendAudioPCMDataToGame(short[] pcmData);

    void sendCameraEncodeStream(byte[] pcmData);

    void sendHighFqDataToGame(String path, byte[] data, int len);

    void sendMSGToGame(String msg);

    void sendStrToClipboard(String text);

    void setAVLagThreshold(int videoscore, int audioscore);

    void setAudioChannelType(AudioChannelTypeEnum type);

    String setBitrateByLevel(int level);

    void setCursorMode(int mode);

    void setDeviceType(int type);

    void setDownloadWithPlay(DownloadWithPlayListener listener);

    void setGameResolution(int width, int height);

    void setOAID(String oaid);

    void setUA(String ua);

    void setVideoArea(short right, short bottom, short left, short top);

    void switchAudioChannel(boolean isTrue, int left, int right);

    void switchDataRetransmission(boolean open);

    void switchForwardErrorCorrection(boolean open);

    void onPause();

    void onResume();

    void showMouseState(boolean isShowMouse);

    void applyScreenAdaptation(boolean needCalculate);
}
