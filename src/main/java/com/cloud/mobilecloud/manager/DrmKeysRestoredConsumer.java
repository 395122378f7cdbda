/*
 * Adapter that takes each object it is given as a DRM event dispatcher and fires its keys-restored
 * event; both shared instances hold no state and behave identically.
 */
package com.cloud.mobilecloud.manager;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;

public final class DrmKeysRestoredConsumer implements Consumer {
    public static final DrmKeysRestoredConsumer INSTANCE = new DrmKeysRestoredConsumer();
    public static final DrmKeysRestoredConsumer OTHER_INSTANCE = new DrmKeysRestoredConsumer();

    public DrmKeysRestoredConsumer() {}

    @Override
    public void accept(Object object) {
        ((DrmSessionEventListener.EventDispatcher)object).drmKeysRestored();
    }
}
