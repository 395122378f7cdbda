/*
 * A Runnable that shows the owner's a object, building it first if needed. Once shown, it queues
 * message 1 on owner.h after 10000 ms. Exceptions while showing are logged rather than thrown.
 */
package app.ui2;

import util.ErrorLog;

public final class ShowDialogTask implements Runnable {
    public final com.alipay.sdk.m.x.a owner;

    public ShowDialogTask(com.alipay.sdk.m.x.a holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        // The object is built from owner.b and made non-cancelable only when a is unset. This step
        // sits outside the try, so its exceptions propagate.
        if (this.owner.a == null) {
            com.alipay.sdk.m.x.a dialogHolder = this.owner;
            dialogHolder.a = dialogHolder.new d(dialogHolder.b);
            this.owner.a.setCancelable(false);
        }
        try {
            if (!this.owner.a.isShowing()) {
                this.owner.a.show();
                this.owner.h.sendEmptyMessageDelayed(1, 10000);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
