/*
 * Stand-in for the push SDK's message receiver base (the push SDK is not served by any registry):
 * the callbacks an app's receiver overrides. The push service (or this build's registration
 * stand-in, app.report4.d_2) sends the app's receiver an ACTION_RECEIVE_MESSAGE broadcast whose
 * KEY_TYPE names what it carries in KEY_MESSAGE; onReceive hands it to the matching callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_TYPE = "message_type";
    public static final String KEY_MESSAGE = "key_message";
    /** KEY_MESSAGE is a MiPushCommandMessage. */
    public static final String TYPE_COMMAND = "command";
    /** KEY_MESSAGE is a MiPushMessage. */
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(KEY_TYPE);
        Object message = intent.getSerializableExtra(KEY_MESSAGE);
        if (TYPE_COMMAND.equals(type) && message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (message instanceof MiPushMessage) {
            if (TYPE_PASS_THROUGH.equals(type)) {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
