package handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrevo.mobile.game.GameListener;
import com.obrevo.utils.log.WLLog;

/**
 * Hands the messages of GameSuperClass to its GameListener on the main thread:
 * 100 startGameInfo(arg1, obj), 101 startGameError(arg1, obj), 19 startGameScreen,
 * 24 showGameStatisticsData(obj), 26 videoCodecError(data "mime"), 27 onGameData(obj),
 * 28 onGameDataWithKey(data "key", obj), 30 OnGamePadVibration(obj "left,right", arg2 index),
 * 35 onCursorData(obj), 36 onCursorPos(arg1, arg2). Nothing reaches the listener while
 * isStopped.
 */
public class GameListenerHandler extends Handler {

    private static final String TAG = "GameListenerHandler";

    /** Set when the game is left, cleared when a connection starts. */
    public static volatile boolean isStopped = false;

    public final GameListener listener;

    public GameListenerHandler(GameListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (isStopped || listener == null) {
            return;
        }
        String text = msg.obj instanceof String ? (String) msg.obj : (msg.obj == null ? "" : String.valueOf(msg.obj));
        Bundle data = msg.peekData();
        switch (msg.what) {
            case 100:
                listener.startGameInfo(msg.arg1, text);
                break;
            case 101:
                listener.startGameError(msg.arg1, text);
                break;
            case 19:
                listener.startGameScreen();
                break;
            case 24:
                listener.showGameStatisticsData(text);
                break;
            case 26:
                listener.videoCodecError(data == null ? "" : data.getString("mime"));
                break;
            case 27:
                listener.onGameData((byte[]) msg.obj);
                break;
            case 28:
                listener.onGameDataWithKey(data == null ? "" : data.getString("key"), (byte[]) msg.obj);
                break;
            case 30: {
                String[] motors = text.split(",");
                int left = 0;
                int right = 0;
                try {
                    left = Integer.parseInt(motors[0].trim());
                    right = motors.length > 1 ? Integer.parseInt(motors[1].trim()) : 0;
                } catch (NumberFormatException e) {
                    WLLog.w(TAG, "bad vibration " + text);
                }
                listener.OnGamePadVibration(left, right, msg.arg2);
                break;
            }
            case 35:
                listener.onCursorData(text);
                break;
            case 36:
                listener.onCursorPos(msg.arg1, msg.arg2);
                break;
            default:
                WLLog.d(TAG, "message " + msg.what + " has no listener call: " + text);
                break;
        }
    }
}
