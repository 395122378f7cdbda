/*
 * Process-wide hub that sends a string message to each listener, holding listeners only through
 * weak references so that registering does not keep a listener alive. Cleared references are
 * purged on every add and every notify.
 */
package com.miui.zeus.mimo.sdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WeakCallbackHub {
    private final List<WeakReference<HubListener>> listeners = new ArrayList<>();


    public static WeakCallbackHub getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily and thread-safely under JVM class-loading rules.
     */
    public static class InstanceHolder {
        private static final WeakCallbackHub INSTANCE = new WeakCallbackHub();

        private InstanceHolder() {
        }

        public static WeakCallbackHub getInstance() {
            return INSTANCE;
        }
    }


    private WeakCallbackHub() {
    }

    /**
     * Adding the same listener twice means it is called twice per message. Nothing here removes a
     * listener that is still reachable.
     */
    public void addListener(HubListener listener) {
        purgeCleared();
        listeners.add(new WeakReference<>(listener));
    }

    public void notifyListeners(String value) {
        purgeCleared();
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<HubListener> ref = listeners.get(i);
            HubListener l;
            if (ref != null && (l = ref.get()) != null) {
                l.onMessage(value);
            }
        }

    }


    private void purgeCleared() {
        List<WeakReference<HubListener>> toRemove = new ArrayList<>();
        // The null entry in the removal list makes removeAll also drop any null references from
        // the listener list.
        toRemove.add(null);
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<HubListener> ref = listeners.get(i);
            if (ref != null && ref.get() == null) {
                toRemove.add(ref);
            }
        }
        listeners.removeAll(toRemove);
    }
}
