/*
 * Binds the game session to native code. Each ...Abs override from GameSuperClass passes its
 * arguments unchanged to a native method of the same base name. The private forwarders send calls
 * the other way, into the base class's ...Abs handlers. Sending the start key picks one of two
 * native overloads by platform. Exiting runs the base teardown and then the static native
 * destroySrEngine. Apart from its log tag, the class keeps no state of its own.
 */
package com.obrevo.mobile;

import android.view.Surface;

import com.obrevo.utils.WLCGTAGUtils;
import com.eldanex.bridge.entity.SdkPlatformEnum;

public class GameActivity extends GameSuperClass {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("GameActivity");

    @Override
    public void SendStartGameKeyAbs(byte[] key, int route, String engine) {
        // The platform comes from a fixed literal, not from key, route or engine. Every call
        // therefore takes the same branch, and which branch depends only on what
        // SdkPlatformEnum.create returns for that literal.
        SdkPlatformEnum platform = SdkPlatformEnum.create("ARM");
        switch (platform) {
            // On CLOUD_GENSHIN the engine argument is dropped and the two-argument native overload
            // is used. Every other platform value passes engine through to the three-argument
            // overload.
            case CLOUD_GENSHIN:
                SendStartGameKey(key, route);
                break;
            default:
                SendStartGameKey(key, route, engine);
                break;
        }
    }

    @Override
    public void exitGame(boolean isInit) {
        // The base teardown runs first with the same isInit flag, and only then is the SR engine
        // released. destroySrEngine is static, so the release is not tied to this instance.
        super.exitGame(isInit);
        destroySrEngine();
    }

    /**
     * This method is private and nothing in this class calls it, so it can only be reached through
     * reflection or JNI. It passes all four strings to MsgFromCppAbs unchanged. MsgFromGame,
     * MsgFromGameWithKey, Vibration and onVideoDecode follow the same pattern with their own Abs
     * handlers.
     */
    private void MsgFromCpp(String cmd, String arg, String arg1, String arg2) {
        MsgFromCppAbs(cmd, arg, arg1, arg2);
    }

    private void MsgFromGame(byte[] msg, int len) {
        MsgFromGameAbs(msg, len);
    }

    private void MsgFromGameWithKey(String key, byte[] msg, int len) {
        MsgFromGameWithKeyAbs(key, msg, len);
    }

    private void Vibration(int left_large_motor, int right_small_motor, int duration_ms) {
        VibrationAbs(left_large_motor, right_small_motor, duration_ms);
    }

    /**
     * Static natives are bound to the class rather than to an instance, so they need no
     * GameActivity object to be called. The int from loadSrEngine is returned exactly as the
     * native side produces it.
     */
    public static native int loadSrEngine(String srEnginePath, String qnnHtpLib, String qnnSystemLib, String cdspRpcLib);

    public static native void destroySrEngine();

    private void onVideoDecode(byte[] data) {
        onVideoDecodeAbs(data);
    }

    public static native void setAdspLibPath(String soDirPath, String adspLibPath);

    /**
     * Instance natives get this object as their JNI receiver. Java code reaches each of them
     * through its matching ...Abs override further down.
     */
    public native int AndroidCmd(String cmd, String arg, String arg1, String arg2);

    public native void HighFqDataToGame(String key, byte[] data, int length);

    /**
     * Base-class callers use this hook to reach the native HighFqDataToGame. Key, data and length
     * are passed through without copying or checks.
     */
    @Override
    public void HighFqDataToGameAbs(String key, byte[] data, int length) {
        HighFqDataToGame(key, data, length);
    }

    public native void Input(byte[] buf_input, int length);

    public native void InputSensor(byte[] buf_input, int length);

    public native void InputSensorV2(byte[] buf_input, int length);

    public native void InputString(String inputStr);

    public native void InputV2(byte[] buf_input, int length);

    public native void SendAudio(short[] audio_data);

    public native void SendDataToGame(byte[] buf, int offset, int len);

    public native void SendDataToGameWithKey(int id, String tag, byte[] data, int datalen);
    /**
     * Two overloads share this name and differ only by the engine string. SendStartGameKeyAbs is
     * what chooses between them.
     */
    public native void SendStartGameKey(byte[] key, int route);

    public native void SendStartGameKey(byte[] key, int route, String engine);

    public native void SendVideo(byte[] nalu_data);

    public native void SetVideoArea(short left, short top, short right, short bottom);

    public native void TouchEvent(int touchAction, int id, int x, int y, int pressure, int areaSize);

    public native void initRender(Surface surface, int surface_width, int surface_height);

    public native boolean runOnce();

    public native void setChannelType(String type);

    public native void switchAVC(boolean enable, boolean supportEnable, boolean openDebug);

    /**
     * The int from native AndroidCmd comes back to the base caller unchanged, so any status it
     * encodes is interpreted there.
     */
    @Override
    public int AndroidCmdAbs(String cmd, String arg, String arg1, String arg2) {
        return AndroidCmd(cmd, arg, arg1, arg2);
    }

    @Override
    public void InputAbs(byte[] buf_input, int length) {
        Input(buf_input, length);
    }

    @Override
    public void InputSensorAbs(byte[] buf_input, int length) {
        InputSensor(buf_input, length);
    }

    @Override
    public void InputSensorV2Abs(byte[] buf_input, int length) {
        InputSensorV2(buf_input, length);
    }

    @Override
    public void InputStringAbs(String inputStr) {
        InputString(inputStr);
    }

    @Override
    public void InputV2Abs(byte[] buf_input, int length) {
        InputV2(buf_input, length);
    }

    @Override
    public void SendAudioAbs(short[] audio_data) {
        SendAudio(audio_data);
    }

    @Override
    public void SendDataToGameAbs(byte[] buf, int offset, int len) {
        SendDataToGame(buf, offset, len);
    }

    @Override
    public void SendDataToGameWithKeyAbs(int id, String tag, byte[] data, int datalen) {
        SendDataToGameWithKey(id, tag, data, datalen);
    }

    @Override
    public void SendVideoAbs(byte[] nalu_data) {
        SendVideo(nalu_data);
    }

    @Override
    public void SetVideoAreaAbs(short left, short top, short right, short bottom) {
        SetVideoArea(left, top, right, bottom);
    }

    @Override
    public void TouchEventAbs(int touchAction, int id, int x, int y, int pressure, int areaSize) {
        TouchEvent(touchAction, id, x, y, pressure, areaSize);
    }

    @Override
    public void initRenderAbs(Surface surface, int surface_width, int surface_height) {
        initRender(surface, surface_width, surface_height);
    }

    /**
     * The boolean from native runOnce is passed straight back to the base caller.
     */
    @Override
    public boolean runOnceAbs() {
        return runOnce();
    }

    @Override
    public void setChannelTypeAbs(String type) {
        setChannelType(type);
    }

    @Override
    public void switchAVCAbs(boolean enable, boolean supportEnable, boolean openDebug) {
        switchAVC(enable, supportEnable, openDebug);
    }

}
