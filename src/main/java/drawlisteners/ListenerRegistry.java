package drawlisteners;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import autospeed.OnAutoSpeedDrawnListener;

/** The drawn listeners of an auto-speed layout; each draw pass is handed to every one of them. */
public final class ListenerRegistry {

    public final Set<OnAutoSpeedDrawnListener> listeners = new CopyOnWriteArraySet<>();

    public void dispatch(@NonNull ViewGroup layout) {
        for (OnAutoSpeedDrawnListener listener : listeners) {
            listener.onAutoSpeedDrawn(layout);
        }
    }
}
