/*
 * Callback that copies the login page's result into the DataAction a LoginAccountTask is waiting
 * on, then wakes that task through the shared lock.
 */
package app.patch2;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

import app.hook.PatchManager2;

public final class LoginResultListener implements ActionTransfor.ActionCallback {
    public final ActionTransfor.DataAction action;
    public final byte[] lock;

    public LoginResultListener(ActionTransfor.DataAction action, byte[] lock) {
        this.action = action;
        this.lock = lock;
    }

    @Override
    public final void onAction(ActionTransfor.DataAction result) {
        if (PatchManager2.invoke(new Object[]{result}, this, null, false, 275, new Class[]{ActionTransfor.DataAction.class}, Void.TYPE).handled) {
            return;
        }

        // Copying before notifying means the woken thread already sees the result.
        this.action.copyFrom(result);
        byte[] lock = this.lock;

        // notifyAll must be called while holding the lock's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

}
