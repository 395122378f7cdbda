package rotation;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Follows the device orientation while started, as a Surface rotation (0..3) in rotation.
 */
public class WindowRotationUtils {

    public static final String TAG = "WindowRotationUtils";

    public final Context context;
    public final Handler handler;
    public OrientationEventListener orientationListener;
    public volatile int rotation = Surface.ROTATION_0;

    public WindowRotationUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        if (context != null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    rotation = toRotation(orientation);
                }
            };
        }
    }

    /** Degrees of the device (0..359, clockwise) to the nearest Surface rotation. */
    public static int toRotation(int degrees) {
        int quadrant = ((degrees + 45) % 360) / 90;
        switch (quadrant) {
            case 1:
                return Surface.ROTATION_270;
            case 2:
                return Surface.ROTATION_180;
            case 3:
                return Surface.ROTATION_90;
            default:
                return Surface.ROTATION_0;
        }
    }

    public void start() {
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
