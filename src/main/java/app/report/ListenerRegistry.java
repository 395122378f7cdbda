package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;

import java.util.concurrent.CopyOnWriteArraySet;

import app.connect.CallEventListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;
import drariro.callback.CallResultListener;

/**
 * The call report listeners of all long-link clients. As an event listener factory it gives each
 * call a listener that hands the call's result to every registered listener; with none
 * registered, calls get no listener.
 */
public final class ListenerRegistry implements CallEventListener.EventListenerFactory {
    public final CopyOnWriteArraySet<CallResultListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(CallResultListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Nullable
    @Override
    public CallEventListener create(final int clientId, @NonNull LinkCall call) {
        if (listeners.isEmpty()) {
            return null;
        }
        return new CallEventListener() {
            @Override
            public void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
                for (CallResultListener listener : listeners) {
                    listener.onResponse(clientId, call, response);
                }
            }

            @Override
            public void onFailure(@NonNull LinkCall call, @NonNull CoreException ex) {
                for (CallResultListener listener : listeners) {
                    listener.onFailure(clientId, call, ex);
                }
            }
        };
    }
}
