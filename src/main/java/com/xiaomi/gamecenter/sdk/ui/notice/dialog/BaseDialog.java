/*
 * Base view for notice dialogs that turns a back-key release on an attached dialog into calls to a
 * report listener and a close listener. Subclasses supply the notice config and whether it is
 * dismissible. setDialog or setNoticeDialog stores the dialog and installs a key listener that
 * reads both values at press time, so the listeners may be set before or after the dialog. Both
 * dialog setters first offer their call to PatchManager2.invoke, and its success replaces the
 * body.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import listener.NoticeCloseListener;
import listener.NoticeReportListener;
import app.notice2.NoticeDialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public abstract class BaseDialog extends RelativeLayout {
    public NoticeDialog noticeDialog;
    public AlertDialog dialog;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passed unchanged as the second argument to both listeners on a back press.
     */
    public abstract boolean isDismissible();

    /**
     * Empty hook that subclasses can override; it is called after the close listener, and only
     * when one is set.
     */
    public void onKeyBack() {

    }

    public abstract NoticeConfig getNoticeConfig();

    public NoticeCloseListener closeListener;

    public void setDialog(AlertDialog dialog) {

        if(PatchManager2.invoke(new Object[]{dialog},this, null,false,1618,new Class[]{AlertDialog.class},void.class).success)
            return;
        this.dialog = dialog;
        // A null dialog is stored as is and gets no key listener.
        if (this.dialog != null) {

            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    InvokeResult invokeResult = PatchManager2.invoke(new Object[]{dialog,new Integer(keyCode),event},this, null,false,1620,new Class[]{DialogInterface.class, int.class, KeyEvent.class},boolean.class);
                if(invokeResult.success)
                    return (boolean)invokeResult.value;

                    // 监听按键
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                && event.getRepeatCount() == 0) {
                            // Reached only on the release of a back press that is not a repeat, so
                            // one press notifies the listeners once; the config is read a single
                            // time, so both listeners get the same object.
                            NoticeConfig config = getNoticeConfig();
                            if (reportListener != null) {
                                reportListener.onReport(config, isDismissible());
                            }
                            if (closeListener != null) {
                                closeListener.onClose(config, isDismissible());
                                onKeyBack();
                            }
                            // Returning true consumes the back key, so the dialog's own back
                            // handling, such as cancelling, does not run even when no listener is
                            // set.
                            return true;
                        } else {
                            // Other keys, and the back key's down events, go to the dialog's
                            // default handling.
                            return false;
                        }


                }
            });
        }
    }

    public void setNoticeDialog(NoticeDialog dialog) {
        if(PatchManager2.invoke(new Object[]{dialog},this, null,false,1619,new Class[]{NoticeDialog.class},void.class).success)
            return;
        this.noticeDialog = dialog;
        if (this.noticeDialog != null) {
            // Same back-key handling as the AlertDialog listener above, installed on the
            // NoticeDialog instead.
            this.noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    InvokeResult invokeResult = PatchManager2.invoke(new Object[]{dialog,new Integer(keyCode),event},this, null,false,1621,new Class[]{DialogInterface.class, int.class, KeyEvent.class},boolean.class);
                    if(invokeResult.success)
                        return (boolean)invokeResult.value;

                    // 监听按键
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                && event.getRepeatCount() == 0) {
                            NoticeConfig config = getNoticeConfig();
                            if (reportListener != null) {
                                reportListener.onReport(config, isDismissible());
                            }
                            if (closeListener != null) {
                                closeListener.onClose(config, isDismissible());
                                onKeyBack();
                            }
                            return true;
                        } else {
                            return false;
                        }

                }
            });
        }
    }

    /**
     * Not routed through PatchManager2; passing null stops close notifications and the onKeyBack
     * call.
     */
    public void setOnCloseListener(NoticeCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public NoticeReportListener reportListener;

    public void setOnNoticeReportListener(NoticeReportListener reportListener) {
        this.reportListener = reportListener;
    }
}
