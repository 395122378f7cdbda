/*
 * A final WebView built on PassportBaseWebView that checks the static listener set in
 * NotificationListenerRegistry: attaching throws IllegalArgumentException when that set is null,
 * and detaching removes a null entry from it before the base detach runs.
 */
package com.xiaomi.passport.uicontroller;

import android.content.Context;

import com.xiaomi.accountsdk.utils.NotificationListenerRegistry;

import java.util.concurrent.CopyOnWriteArraySet;

public class NotificationWebView extends PassportBaseWebView {

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CopyOnWriteArraySet<NotificationListenerRegistry.Listener> listeners = NotificationListenerRegistry.listeners;
        if (listeners == null) {
            throw new IllegalArgumentException("listener == null");
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        NotificationListenerRegistry.listeners.remove(null);
        super.onDetachedFromWindow();
    }


    protected NotificationWebView(Context context) {
        super(context);
    }


}
