package camera;

import android.hardware.display.DisplayManager;

/**
 * Display listener of the camera stream: only a change of the display (its rotation) matters;
 * displays being added or removed are ignored.
 */
public abstract class OrientationListener implements DisplayManager.DisplayListener {

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public abstract void onDisplayChanged(int displayId);
}
