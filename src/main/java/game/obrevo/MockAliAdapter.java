/*
 * Implements IGameAdapter so a caller can use it wherever a game adapter is expected, while it
 * keeps no state of its own. The only call with an effect is startGame. It writes a debug log
 * under TAG, sends an error report carrying code 6109 and the start parameters as JSON, then tells
 * the supplied WLCGListener that the start failed with the same code. Every other method returns
 * at once, and setBitrateByLevel, the one method with a result, gives back an empty string.
 */
package game.obrevo;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obrevo.entities.GameAdapterParamEntity;
import com.obrevo.entities.StartGameParam;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.listener.DownloadWithPlayListener;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.WLCGListener;
import report.ErrorReporter;
import api.IGameAdapter;

// Stub adapter: starting a game only reports error 6109, everything else does nothing

public final class MockAliAdapter implements IGameAdapter {
    /**
     * Built once when the class loads; startGame uses it as the tag for its debug log line.
     */
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("MockAliAdapter");

    /**
     * Key, generic-motion and touch callbacks from the host are dropped here without being
     * forwarded anywhere.
     */
    @Override
    public void defaultOnKeyDown(int i, KeyEvent keyEvent) {
    }

    @Override
    public void defaultOnKeyUp(int i, KeyEvent keyEvent) {
    }

    public void destroy() {
    }

    @Override
    public void setOAID(String s) {
    }

    @Override
    public void setUA(String s) {
    }

    @Override
    public void customOperatorForType(String s) {
    }

    public void sendMessage(String s) {
    }

    public void setQualityLevel(int i) {
    }

    /**
     * Stream settings such as bitrate, fps and resolution are accepted and ignored; nothing is
     * stored, so no later call on this adapter reflects them.
     */
    @Override
    public void setBitrate(int i) {
    }

    @Override
    public void setBitrateGear(int i) {
    }

    public void update(String s, String s1, String s2) {
    }

    @Override
    public void setAudioChannelType(AudioChannelTypeEnum audioChannelTypeEnum) {
    }

    @Override
    public void setFps(int i) {
    }

    @Override
    public void setAVLagThreshold(int i, int i1) {
    }

    @Override
    public void setGameResolution(int i, int i1) {
    }

    @Override
    public void switchForwardErrorCorrection(boolean b) {
    }

    @Override
    public void onKeyBoardEvent(int i, int i1) {
    }

    @Override
    public void onMouseEvent(int i, int i1, float v, float v1, float v2, float v3) {
    }

    @Override
    public void setCursorMode(int i) {
    }

    public void setCameraEnabled(boolean b) {
    }

    @Override
    public void sendCameraEncodeStream(byte[] bytes) {
    }

    @Override
    public void onCustomMouseEvent(int i, int i1, int i2, int i3) {
    }

    @Override
    public void onGamePadAxis(int i, int i1, int i2, int i3) {
    }

    @Override
    public void onGamePadButton(int i, int i1, int i2) {
    }

    /**
     * Does nothing, so a caller that retries after startGameError gets no second attempt from this
     * adapter.
     */
    @Override
    public void reconnectServer() {
    }

    /**
     * Stopping or exiting has nothing to release, because the adapter holds no resources or
     * session.
     */
    public void stopGame() {
    }

    public void onGameError(int i, String s) {
    }

    @Override
    public void enableLowDelayAudio(boolean b) {
    }

    @Override
    public void setDeviceType(int i) {
    }

    @Override
    public void exitGame(boolean b) {
    }

    /**
     * Returns an empty string for every level, never null, so callers can concatenate or compare
     * the result without a null check.
     */
    @Override
    public String setBitrateByLevel(int i) {
        return "";
    }

    @Override
    public void defaultOnGenericMotionEvent(MotionEvent motionEvent) {
    }

    public void setVibrationEnabled(boolean b) {
    }

    @Override
    public void sendMSGToGame(String s) {
    }

    @Override
    public void sendDataToGame(byte[] bytes, int i) {
    }

    @Override
    public void sendStrToClipboard(String s) {
    }

    @Override
    public void setDownloadWithPlay(DownloadWithPlayListener downloadWithPlayListener) {
    }

    @Override
    public void sendDataToGameWithKey(String s, byte[] bytes, int i) {
    }

    @Override
    public void sendAudioPCMDataToGame(short[] shorts) {
    }

    public void setExtraInfo(String s, String s1) {
    }

    @Override
    public void setGamePadUserIndex(int i) {
    }

    /**
     * These lifecycle hooks touch no state, so they can be called in any order or repeatedly.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void openSensor(boolean b) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setVideoArea(short i, short i1, short i2, short i3) {
    }

    @Override
    public void openNewInputMethod(boolean b) {
    }

    public void setCropRegion(int i, int i1, int i2, int i3) {
    }

    @Override
    public void autoBitrateAdjust(int i) {
    }

    @Override
    public void reStartGame() {
    }

    @Override
    public void onCustomTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void switchDataRetransmission(boolean b) {
    }

    @Override
    public void switchAudioChannel(boolean b, int i, int i1) {
    }

    public void registerWeChat(IWeChatFactor iWeChatFactor, IWeChatFunCallback iWeChatFunCallback) {
    }

    @Override
    public void onRemoteControllButton(int i, int i1) {
    }

    @Override
    public void sendHighFqDataToGame(String s, byte[] bytes, int i) {
    }

    /**
     * The activity, container and boolean flag are ignored. The report is sent before the listener
     * call, so it is recorded even if the listener throws. A null wlcgListener raises a
     * NullPointerException only after the report has gone out.
     */
    @Override
    public void startGame(Activity activity, FrameLayout frameLayout, StartGameParam startGameParam, boolean b, WLCGListener wlcgListener) {
        WLLog.d(TAG, "startGame: 阿里sdk已经剔除，不进行启动游戏操作，返回startGameError,code=6109");
        ErrorReporter errorReporter = ErrorReporter.ErrorReporterHolder.INSTANCE;
        // The report text is the resource message plus ",gameData=" and startGameParam serialized
        // to JSON, which gives more detail than the listener receives.
        errorReporter.report(WLCGStartService.appContext, 6109,
                WLCGResUtils.INSTANCE.getString(R.string.obrevo_error_dispatch_to_ali) + ",gameData="
                + WLCGGsonUtils.toJSONString(startGameParam));
        // Reuses code 6109 so the listener and the report agree; the listener gets only the plain
        // resource message with "MockAliAdapter" as its source.
        wlcgListener.startGameError(6109, "MockAliAdapter", WLCGResUtils.INSTANCE.getString(R.string.obrevo_error_dispatch_to_ali));
    }

    /**
     * Parameter updates are discarded; startGame reads nothing that is set here or through
     * setAdapterParam.
     */
    public void updateGameParam(GameAdapterParamEntity gameAdapterParamEntity) {
    }

    public void setMuted(boolean b) {
    }
    @Override
    public void customDisConnect() {
    }

    @Override
    public void resize(String resolution) {
    }

    @Override
    public void sendKeepAlive() {
    }

    @Override
    public void reportEvent(int code, String message) {
    }

    @Override
    public void setSuperResolution(boolean enable) {
    }

    @Override
    public void setWechatCallbacks(IWeChatFactor weChatFactor, IWeChatFunCallback wechatCb) {
    }

    @Override
    public void onGamePadSwitchMouse(boolean isMouse, String m) {
    }

    @Override
    public void onPhysicsGamepadNone(String qrData) {
    }

    /**
     * Virtual gamepad connects, disconnects and their events are ignored, so no device state is
     * tracked.
     */
    @Override
    public void onVirtualConnect(int type, String ip, String params) {
    }

    @Override
    public void onVirtualDisConnect(int type, String ip, String params) {
    }

    @Override
    public void onVirtualGamePadAxisEvent(int deviceid, int keycode, int leftx, int lefty) {
    }

    @Override
    public void onVirtualGamePadOnkKey(int deviceid, int keycode, int keyEventOnAction) {
    }

    @Override
    public void sendAndroidCmd(String cmd, String params, String subcmd) {
    }

    @Override
    public void switchChannelEncrypt(boolean open) {
    }

    @Override
    public void setAdapterParam(GameAdapterParamEntity paramEntity) {
    }

    @Override
    public void sendFirstVideoCmd(String cmd, String params) {
    }

    @Override
    public void setVideoScreen(int screenIndex) {
    }

    @Override
    public void sendSensorData(int sensorType, int eventAx, int eventAy, int eventAz) {
    }

    /**
     * Incoming game data buffers are dropped without being read.
     */
    @Override
    public void onGameData(byte[] buffer) {
    }

    @Override
    public void onGameDataWithKey(String key, byte[] buffer) {
    }

    @Override
    public void showMouseState(boolean isShowMouse) {
    }

    @Override
    public void applyScreenAdaptation(boolean needCalculate) {
    }
}
