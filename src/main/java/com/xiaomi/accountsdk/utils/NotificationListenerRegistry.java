package com.xiaomi.accountsdk.utils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The listeners that want to hear of account notification pages.
 */
public final class NotificationListenerRegistry {

    public static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();

    private NotificationListenerRegistry() {
    }

    public interface Listener {
    }
}
