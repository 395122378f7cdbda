package helper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.control.GameAdapter;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

/**
 * Sends the phone's gyroscope, rotation vector and accelerometer readings to the cloud game while
 * the game's sensor switch is on. Each axis goes as an int, the float value times SCALE (the base
 * that GameAdapter sends to the game with code 12544).
 */
public class GameSensorHelper implements SensorEventListener {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GameSensorHelper");

    /** Sensor codes of the game's input protocol (ProtoBufUtilsV2.setOnGyroscope). */
    public static final int TYPE_GYROSCOPE = 12289;
    public static final int TYPE_ROTATION_VECTOR = 12290;
    public static final int TYPE_ACCELEROMETER = 12292;
    public static final float SCALE = 100000f;

    public final GameAdapter gameAdapter;
    public SensorManager sensorManager;
    public Sensor gyroscope;
    public Sensor rotationVector;
    public Sensor accelerometer;
    public boolean started;

    public GameSensorHelper(GameAdapter gameAdapter) {
        this.gameAdapter = gameAdapter;
    }

    public void notifyError(int code, String message) {
        WLLog.e(TAG, code + ":" + message);
        gameAdapter.startGameInfo(code, message);
    }

    public void start() {
        if (sensorManager == null || started) return;
        started = true;
        if (gyroscope != null) sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        if (rotationVector != null) sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_GAME);
        if (accelerometer != null) sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager == null || !started) return;
        started = false;
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE:
                type = TYPE_GYROSCOPE;
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                type = TYPE_ROTATION_VECTOR;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                type = TYPE_ACCELEROMETER;
                break;
            default:
                return;
        }
        if (event.values.length < 3) return;
        gameAdapter.sendSensorData(type, (int) (event.values[0] * SCALE), (int) (event.values[1] * SCALE),
                (int) (event.values[2] * SCALE));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
