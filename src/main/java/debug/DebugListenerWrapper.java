package debug;

import android.app.Activity;
import android.widget.FrameLayout;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.game.utils.DevInfoLayout;

/**
 * The listener of a debug SDK build: hands every event on to the app's listener, and keeps the
 * game's device info (provider) and debug text in a DevInfoLayout, which shows nothing.
 */
public class DebugListenerWrapper implements WLCGListener, DebugTextListener {

    public final WLCGListener listener;
    public final DevInfoLayout devInfoLayout;

    public DebugListenerWrapper(WLCGListener listener, Activity activity, FrameLayout layout, int providerType) {
        this.listener = listener;
        devInfoLayout = new DevInfoLayout(activity);
        devInfoLayout.setProvider(providerType);
        devInfoLayout.setWLCGListener(listener);
    }

    @Override
    public void startGameScreen() {
        listener.startGameScreen();
    }

    @Override
    public void startGameError(int errCode, String errMessage, String errTime) {
        listener.startGameError(errCode, errMessage, errTime);
    }

    @Override
    public void videoCodecError(String errorMessage) {
        listener.videoCodecError(errorMessage);
    }

    @Override
    public void onServerMessage(String[] messages) {
        listener.onServerMessage(messages);
    }

    @Override
    public void showConfigView() {
        listener.showConfigView();
    }

    @Override
    public void startGameInfo(int code, String data) {
        listener.startGameInfo(code, data);
    }

    @Override
    public void showGameStatisticsData(String data) {
        listener.showGameStatisticsData(data);
    }

    @Override
    public void onGameData(byte[] data) {
        listener.onGameData(data);
    }

    @Override
    public void OnGamePadVibration(int index, int leftMotor, int rightMotor) {
        listener.OnGamePadVibration(index, leftMotor, rightMotor);
    }

    @Override
    public void onCursorData(String pos) {
        listener.onCursorData(pos);
    }

    @Override
    public void onCursorPos(int x, int y) {
        listener.onCursorPos(x, y);
    }

    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        listener.onGameDataWithKey(key, data);
    }

    @Override
    public void showDebugText(String text) {
        devInfoLayout.setSuperResolutionInfo(text);
    }
}
