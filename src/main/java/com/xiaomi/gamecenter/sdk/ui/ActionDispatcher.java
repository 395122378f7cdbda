/*
 * Routes a DataAction to the callback registered under its key in the shared static map, unless
 * the proxy call reports the dispatch as handled.
 */
package com.xiaomi.gamecenter.sdk.ui;

import java.util.HashMap;

import app.hook.PatchManager2;

public final class ActionDispatcher {
    public ActionDispatcher() {
    }

    public static HashMap<String, ActionTransfor.ActionCallback> handlers = new HashMap<>();

    public static void dispatch(ActionTransfor.DataAction action)
    {
        if (PatchManager2.proxy(new Object[] { action }, null, null, true, 1101, new Class[] { ActionTransfor.DataAction.class }, Void.TYPE).isSupported)
            return;
        ActionTransfor.ActionCallback callback = handlers.get(action.key);
        if (callback != null)
            callback.onAction(action);
        // The entry is removed even when no callback was found, so each registration fires at most
        // once.
        handlers.remove(action.key);
    }
}
