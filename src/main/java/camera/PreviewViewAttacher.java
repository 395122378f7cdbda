package camera;

import android.view.ViewGroup;

/**
 * Adds the session's preview surface to the game container (posted, so it runs after layout).
 */
public final class PreviewViewAttacher implements Runnable {

    private final CameraSession session;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams params;

    public PreviewViewAttacher(CameraSession session, ViewGroup container, ViewGroup.LayoutParams params) {
        this.session = session;
        this.container = container;
        this.params = params;
    }

    @Override
    public void run() {
        if (session.surfaceView != null && session.surfaceView.getParent() == null) {
            container.addView(session.surfaceView, params);
        }
    }
}
