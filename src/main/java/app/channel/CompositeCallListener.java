/*
 * Fans every call event out to a list of listeners, so one listener slot can feed several
 * observers. Each override walks the list in order and forwards its arguments unchanged to each
 * non-null entry; a null list turns every event into a no-op. No forwarding call is wrapped in a
 * try, so an exception from one listener stops delivery to those after it and reaches the caller.
 */
package app.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connect.CallEventListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;

import com.mi.drariro.core.exception.CoreException;

import java.util.List;

public final class CompositeCallListener extends CallEventListener {
    /**
     * Stored as the reference passed in, so later changes to that same list object show up at the
     * next event.
     */
    public final List<CallEventListener> listeners;

    /**
     * Accepts null or an empty list, and either makes every event do nothing; null entries inside
     * the list are skipped when each event is dispatched.
     */
    public CompositeCallListener(@Nullable List<CallEventListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
        // Every listener receives the same response object, so a change one listener makes to it
        // is seen by those that follow.
        if (listeners == null) {
            return;
        }

        // Iteration follows list order, so listeners earlier in the list see each event first.
        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onResponse(call, response);
            }
        }
    }

    @Override
    public final void onFailure(@NonNull LinkCall call, @NonNull CoreException e) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onFailure(call, e);
            }
        }
    }

    @Override
    public final void onCallStart(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onCallStart(call);
            }
        }
    }

    @Override
    public final void onRequestSent(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onRequestSent(call);
            }
        }
    }

    @Override
    public final void onConnectStart(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onConnectStart(call);
            }
        }
    }

    @Override
    public final void onEnd() {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    @Override
    public final void onConnectEnd(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onConnectEnd(call);
            }
        }
    }

    @Override
    public final void onResponseStart(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onResponseStart(call);
            }
        }
    }

    @Override
    public final void onResponseData(@NonNull LinkCall call, long responseDataStartTime, long responseDataEndTime) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onResponseData(call, responseDataStartTime, responseDataEndTime);
            }
        }
    }

    /**
     * timeout is passed through unchanged, in whatever unit the caller used.
     */
    @Override
    public final void onTimeout(@NonNull LinkCall call, int timeout) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onTimeout(call, timeout);
            }
        }
    }

    @Override
    public final void onCancel(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onCancel(call);
            }
        }
    }

    @Override
    public final void onClose(@NonNull LinkCall call) {
        if (listeners == null) {
            return;
        }

        for (CallEventListener listener : listeners) {
            if (listener != null) {
                listener.onClose(call);
            }
        }
    }
}
