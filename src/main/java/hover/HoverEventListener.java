package hover;

import android.view.MotionEvent;
import android.view.View;

import miuix.androidbasewidget.widget.AppCompatCheckedTextView;

/**
 * Marks the view as hovered while the pointer hovers over it; never consumes the event.
 */
public final class HoverEventListener implements View.OnHoverListener {
    public static final HoverEventListener INSTANCE = new HoverEventListener();

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        int ignored = AppCompatCheckedTextView.a;
        // Only enter and exit change the state; hover moves and other actions leave it unchanged.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            view.setHovered(true);
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            view.setHovered(false);
        }
        // Returning false lets the view's own hover handling still run.
        return false;
    }
}
