package helper;

import android.view.SurfaceView;
import api.IGameAdapter;
import android.view.View;

import app.control.GameAdapter;
import com.obrevo.service.WLCGStartService;

/**
 * Set on the game's container: when the container changes size, the running game's screen
 * adaptation is worked out again for the new size.
 */
public class InnerLayoutChangeListener implements View.OnLayoutChangeListener {

    public final SurfaceView surfaceView;

    public InnerLayoutChangeListener(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return;
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        if (gameAdapter != null && surfaceView.getParent() == v) {
            gameAdapter.applyScreenAdaptation(true);
        }
    }
}
