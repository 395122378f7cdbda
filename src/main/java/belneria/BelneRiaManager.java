/*
 * Runs role-upload messages on its own background thread. The constructor starts a HandlerThread
 * and binds a RoleHandler to its looper, so every message posted to roleHandler is dispatched on
 * that thread. A message with what 1 logs the start and end of the role upload and writes a "role"
 * entry to the SDK log. Any other message goes through normal Handler dispatch.
 */
package belneria;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.log.SdkLogWriter;

import app.net.Logger2;

import app.hook.PatchManager2;

public final class BelneRiaManager {
    public final RoleHandler roleHandler;

    public BelneRiaManager() {
        HandlerThread handlerThread = new HandlerThread("BelneRiaManager");
        handlerThread.start();
        // The thread is started before getLooper is called, because a HandlerThread's looper
        // exists only once the thread runs.
        roleHandler = new RoleHandler(handlerThread.getLooper());
    }

    public final class RoleHandler extends Handler {
        public RoleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void dispatchMessage(Message message) {
            // When PatchManager2 reports the call handled, the message skips both the role-upload
            // branch and normal dispatch.
            if (PatchManager2.invoke(new Object[]{message}, this, null, false, 1070, new Class[]{Message.class}, Void.TYPE).handled) {
                return;
            }
            if (message.what == 1) {
                Logger2.infoWithTag("BelneRiaManager", "Role_upload_start");
                if (message.getData() != null && message.getData().containsKey("AppEntry")) {
                    MiAppEntry miAppEntry = (MiAppEntry) message.getData().getParcelable("AppEntry");
                }
                Logger2.infoWithTag("BelneRiaManager", "RoleHandler_MSG_ROLO_UPLOAD_end");
                // The upload is logged to the SDK log file named after the app id of GameSdk.appEntry.
                SdkLogWriter.instance.write(GameSdk.appEntry.getAppId(), "role");
            } else {
                // Messages other than what 1 reach the message's callback or handleMessage as
                // usual.
                super.dispatchMessage(message);
            }
        }
    }

    public static final class SingletonHolder {
        /**
         * INSTANCE is built the first time SingletonHolder is loaded, and class initialization
         * runs once, so concurrent first accesses share one manager.
         */
        public static final BelneRiaManager INSTANCE = new BelneRiaManager();
    }
}
