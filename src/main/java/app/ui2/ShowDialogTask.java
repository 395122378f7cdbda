package app.ui2;

import util.ErrorLog;

/**
 * Runnable that lazily creates one non-cancelable dialog and shows it at most once while it is
 * visible.
 */
public final class ShowDialogTask implements Runnable {
    public final DialogHolder owner;

    public ShowDialogTask(DialogHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        if (this.owner.dialog == null) {
            DialogHolder dialogHolder = this.owner;
            dialogHolder.dialog = dialogHolder.new LoadingDialog(dialogHolder.context);
            this.owner.dialog.setCancelable(false);
        }
        try {
            // Skipping an already visible dialog also avoids queuing a second delayed message 1.
            if (!this.owner.dialog.isShowing()) {
                this.owner.dialog.show();
                // 10000 ms is 10 seconds.
                this.owner.handler.sendEmptyMessageDelayed(1, 10000);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
