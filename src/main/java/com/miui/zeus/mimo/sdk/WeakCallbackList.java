/*
 * Keeps one process-wide list of StateListener callbacks held by weak reference, so registering
 * does not keep a listener alive. register and notifyAll both prune references whose listener was
 * collected before they act. notifyAll then passes the boolean to each live listener in
 * registration order. getInstance returns the single instance that Holder builds.
 */
package com.miui.zeus.mimo.sdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WeakCallbackList {
    private final List<WeakReference<StateListener>> references = new ArrayList<WeakReference<StateListener>>();

    /**
     * Registering the same callback twice adds two references, so that callback is notified twice.
     */
    public void register(StateListener callback) {
        removeClearedReferences();
        references.add(new WeakReference<StateListener>(callback));
    }

    public void notifyAll(boolean isMuted) {
        removeClearedReferences();
        for (int i = 0; i < references.size(); i++) {
            WeakReference<StateListener> ref = references.get(i);
            // Callbacks collected after the pruning above are skipped here.
            if (ref != null) {
                StateListener callback = ref.get();
                if (callback != null) {
                    callback.onStateChanged(isMuted);
                }
            }
        }
    }

    // drops null entries as well as references whose callback was collected
    private void removeClearedReferences() {
        // Entries are gathered in a separate list and removed with one removeAll, so the list is
        // not changed while it is walked; the null added first is what lets removeAll remove null
        // entries.
        List<WeakReference<StateListener>> clearedRefs = new ArrayList<WeakReference<StateListener>>();
        clearedRefs.add(null);
        for (int i = 0; i < references.size(); i++) {
            WeakReference<StateListener> ref = references.get(i);
            if (ref != null) {
                StateListener callback = ref.get();
                if (callback == null) {
                    clearedRefs.add(ref);
                }
            }
        }
        references.removeAll(clearedRefs);
    }

    private WeakCallbackList() {
    }

    public static WeakCallbackList getInstance() {
        return Holder.get();
    }

    /**
     * INSTANCE is built when Holder is first initialized, and JVM class initialization runs only
     * once, even across threads.
     */
    public static class Holder {
        private static final WeakCallbackList INSTANCE = new WeakCallbackList();

        private Holder() {
        }

        public static WeakCallbackList get() {
            return INSTANCE;
        }
    }
}
