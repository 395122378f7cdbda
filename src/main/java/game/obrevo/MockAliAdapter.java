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
import app.control.GameAdapter;

// Stub adapter: starting a game only reports error 6109, everything else does nothing

public final class MockAliAdapter implements GameAdapter {
    /**
     * There is no state here, so every empty method is a harmless no-op.
     */
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("MockAliAdapter");

    /**
     * Key, touch, mouse, pad and sensor input is dropped.
     */
    @Override
    public void defaultOnKeyDown(int i, KeyEvent keyEvent) {
    }

    @Override
    public void defaultOnKeyUp(int i, KeyEvent keyEvent) {
    }

    @Override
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

    @Override
    public void sendMessage(String s) {
    }

    @Override
    public void setQualityLevel(int i) {
    }

    @Override
    public void setBitrate(int i) {
    }

    @Override
    public void setBitrateGear(int i) {
    }

    @Override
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

    @Override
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

    @Override
    public void reconnectServer() {
    }

    /**
     * Nothing is started here, so stop, exit and destroy have nothing to release.
     */
    @Override
    public void stopGame() {
    }

    @Override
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

    @Override
    public String setBitrateByLevel(int i) {
        // Returns an empty string rather than null, so callers can use it without a null check.
        return "";
    }

    @Override
    public void defaultOnGenericMotionEvent(MotionEvent motionEvent) {
    }

    @Override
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

    /**
     * Listeners passed here are never stored or called.
     */
    @Override
    public void setDownloadWithPlay(DownloadWithPlayListener downloadWithPlayListener) {
    }

    @Override
    public void sendDataToGameWithKey(String s, byte[] bytes, int i) {
    }

    @Override
    public void sendAudioPCMDataToGame(short[] shorts) {
    }

    @Override
    public void setExtraInfo(String s, String s1) {
    }

    @Override
    public void setGamePadUserIndex(int i) {
    }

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

    @Override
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

    @Override
    public void registerWeChat(IWeChatFactor iWeChatFactor, IWeChatFunCallback iWeChatFunCallback) {
    }

    @Override
    public void onRemoteControllButton(int i, int i1) {
    }

    @Override
    public void sendHighFqDataToGame(String s, byte[] bytes, int i) {
    }

    /**
     * Never uses activity, frameLayout or the boolean. wlcgListener must be non-null or this
     * throws.
     */
    @Override
    public void startGame(Activity activity, FrameLayout frameLayout, StartGameParam startGameParam, boolean b, WLCGListener wlcgListener) {
        WLLog.d(TAG, "startGame: 阿里sdk已经剔除，不进行启动游戏操作，返回startGameError,code=6109");
        ErrorReporter errorReporter = ErrorReporter.ErrorReporterHolder.INSTANCE;
        // Reports first with the start parameters as JSON. The listener then gets the same 6109
        // code and message without them.
        errorReporter.report(WLCGStartService.appContext, 6109,
                WLCGResUtils.INSTANCE.getString(R.string.obrevo_error_dispatch_to_ali) + ",gameData="
                + WLCGGsonUtils.toJSONString(startGameParam));
        wlcgListener.startGameError(6109, "MockAliAdapter", WLCGResUtils.INSTANCE.getString(R.string.obrevo_error_dispatch_to_ali));
    }

    @Override
    public void updateGameParam(GameAdapterParamEntity gameAdapterParamEntity) {
    }

    @Override
    public void setMuted(boolean b) {
    }
}
