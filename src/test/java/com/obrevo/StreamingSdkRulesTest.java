package com.obrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrevo.entities.NetworkStateEnum;
import com.obrevo.media.utils.VideoCsd0Util;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.protocol.impl.ProxyGameStateImpl;
import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;
import com.obrevo.utils.WLCGCheckIFrame;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.WLCGProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import handler.GameListenerHandler;

/** Rules the streaming SDK's jobs rest on: key frames, the PaaS text encryption, fan-out, events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamingSdkRulesTest {

    @Test
    public void keyFrameIsFoundByNalType() {
        byte[] h264Idr = {0, 0, 0, 1, 0x67, 1, 2, 0, 0, 1, 0x65, 9};
        byte[] h264P = {0, 0, 0, 1, 0x41, 7, 7, 7};
        byte[] h265Idr = {0, 0, 0, 1, 0x26, 1, 5, 5};
        byte[] h265P = {0, 0, 0, 1, 0x02, 1, 5, 5};
        assertTrue(WLCGCheckIFrame.isIFrame(h264Idr));
        assertFalse(WLCGCheckIFrame.isIFrame(h264P));
        assertTrue(WLCGCheckIFrame.isIFrameH265(h265Idr));
        assertFalse(WLCGCheckIFrame.isIFrameH265(h265P));
        assertFalse(WLCGCheckIFrame.isIFrame(null));
    }

    @Test
    public void h265CodecConfigRunsFromTheVpsThroughThePps() {
        byte[] frame = {0, 0, 0, 1, 0x40, 1, 0, 0, 0, 1, 0x42, 1, 0, 0, 0, 1, 0x44, 1, 0, 0, 0, 1, 0x26, 1, 5, 5};
        assertEquals(18, VideoCsd0Util.H265.getCsd0(frame, 0, frame.length).length);
    }

    @Test
    public void paasTextDecryptsOnlyWithTheSameKey() {
        String cipher = WLCGSignUtils.encryptByAES("{\"ping\":1}", "tenant",
                EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.SEND_PARAMS_TO_PAAS);
        assertEquals("{\"ping\":1}", WLCGSignUtils.decryptByAES(cipher, "tenant",
                EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS));
        boolean failed = false;
        try {
            String wrong = WLCGSignUtils.decryptByAES(cipher, "other",
                    EncryptModeEnum.METHODKEY_AESKEY_MD5, Base64ModeEnum.DECRYPT_DATA_FROM_PAAS);
            failed = !"{\"ping\":1}".equals(wrong);
        } catch (Throwable expected) {
            failed = true;
        }
        assertTrue(failed);
    }

    @Test
    public void networkScoreAndSchemeNames() {
        assertEquals(NetworkStateEnum.GOOD, NetworkStateEnum.create(0.9));
        assertEquals(NetworkStateEnum.NORMAL, NetworkStateEnum.create(0.5));
        assertEquals(NetworkStateEnum.POOR, NetworkStateEnum.create(0.1));
        assertEquals(GameSchemeEnum.ARM_GAME, GameSchemeEnum.create("arm_game"));
        assertEquals(GameSchemeEnum.UNKNOW_GAME_SCHEME, GameSchemeEnum.create(null));
    }

    @Test
    public void proxyStateReachesEveryOtherRegisteredProtocol() {
        final List<String> calls = new ArrayList<>();
        GameStateProtocol recorder = new GameStateProtocol() {
            @Override
            public void connectSuccess(boolean reconnect) {
                calls.add("connect " + reconnect);
            }

            @Override
            public void disConnect() {
                calls.add("disconnect");
            }

            @Override
            public void onStartGameScreen() {
                calls.add("screen");
            }
        };
        // a new process: no protocol of an earlier game is registered
        WLCGProtocolService.getGameStateProtocols().clear();
        ProxyGameStateImpl proxy = new ProxyGameStateImpl();
        WLCGProtocolService.registerService(GameStateProtocol.class, proxy);
        WLCGProtocolService.registerService(RecorderKey.class, recorder);
        WLCGProtocolService.getService(GameStateProtocol.class).connectSuccess(true);
        WLCGProtocolService.getService(GameStateProtocol.class).disConnect();
        assertEquals(2, calls.size());
        assertEquals("connect true", calls.get(0));
        WLCGProtocolService.getGameStateProtocols().remove(proxy);
        WLCGProtocolService.getGameStateProtocols().remove(recorder);
    }

    private interface RecorderKey {
    }

    @Test
    public void gameEventsReachTheListenerUnlessStopped() {
        final List<String> events = new ArrayList<>();
        GameListenerHandler handler = new GameListenerHandler(new RecordingListener(events));
        handler.obtainMessage(100, 6080, 0, "auth").sendToTarget();
        handler.obtainMessage(101, 6041, 0, "connect failed").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("info 6080 auth", events.get(0));
        assertEquals("error 6041 connect failed", events.get(1));

        GameListenerHandler.isStopped = true;
        handler.obtainMessage(19).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        GameListenerHandler.isStopped = false;
        assertEquals(2, events.size());
    }

    @Test
    public void aGameAdapterStartsAgainAfterItsExit() {
        androidx.activity.ComponentActivity activity = org.robolectric.Robolectric
                .buildActivity(androidx.activity.ComponentActivity.class).setup().get();
        android.widget.FrameLayout layout = new android.widget.FrameLayout(activity);
        final List<Integer> errors = new ArrayList<>();
        com.eldanex.bridge.listener.WLCGListener listener = (com.eldanex.bridge.listener.WLCGListener)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{com.eldanex.bridge.listener.WLCGListener.class}, (proxy, method, args) -> {
                            if (method.getName().equals("startGameError")) {
                                errors.add((Integer) args[0]);
                            }
                            return null;
                        });
        // a start without the game server's address ends in 6103, each time the adapter starts
        com.obrevo.entities.WLCGSDKGameParam param = new com.obrevo.entities.WLCGSDKGameParam();
        param.setOtherParams("{\"tcpPort\":\"9000\",\"m\":\"token\"}");
        // the SDK's init has given it the application, as GameConfigManager2.initSdk does
        Application given = com.obrevo.service.WLCGStartService.appContext;
        com.obrevo.service.WLCGStartService.appContext = activity.getApplication();
        try {
            app.control.GameAdapter adapter = new app.control.GameAdapter();
            adapter.startGame(activity, layout, param, false, listener);
            adapter.exitGame(false);
            adapter.startGame(activity, layout, param, false, listener);
            adapter.exitGame(false);
        } finally {
            com.obrevo.service.WLCGStartService.appContext = given;
        }
        assertEquals(java.util.Arrays.asList(6103, 6103), errors);
    }

    private static final class RecordingListener implements GameListener {
        private final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override public void startGameInfo(int callbackType, String message) { events.add("info " + callbackType + " " + message); }
        @Override public void startGameError(int code, String message) { events.add("error " + code + " " + message); }
        @Override public void startGameScreen() { events.add("screen"); }
        @Override public void showGameStatisticsData(String stateDataJson) { }
        @Override public void onGameData(byte[] data) { }
        @Override public void onGameDataWithKey(String key, byte[] data) { }
        @Override public void videoCodecError(String codec) { }
        @Override public void onCursorData(String cursorData) { }
        @Override public void onCursorPos(int x, int y) { }
        @Override public void OnGamePadVibration(int leftMotor, int rightMotor, int index) { }
        @Override public void showMouseState(boolean isShowMouse) { }
        @Override public void showConfigView() { }
    }
}
