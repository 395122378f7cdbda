/*
 * Runs one of four deferred tasks on two stored objects, chosen by the constructor's id. It can
 * hand a remote camera message to the running fragment, send a decoder-released notice to an audio
 * event dispatcher, or pass cancellation between two futures. For any other id it shows a login
 * error dialog whose buttons answer a LoginCallback.
 */
package com.cloud.mobilecloud.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennorio.xianjian.mi.bean.RemoteCameraMsg;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import app.dialog.DialogCancelListener;
import app.hook.PatchManager2;
import com.welbenia.common.widget.ActionClickListener;
import app.patch2.LoginCallback;
import resource.ResourceLookup;

public final class RunningLoginErrorRunnable implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public RunningLoginErrorRunnable(Object first, Object second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                GameRunningFragment.processRemoteCameraMsg((GameRunningFragment) this.first, (RemoteCameraMsg) this.second);
                return;
            case 1:
                ((AudioRendererEventListener.EventDispatcher) this.first).decoderReleased((String) this.second);
                return;
            case 2:
                // Cancellation flows one way: if the first future was cancelled, the second is
                // cancelled with mayInterruptIfRunning false, so a running task is not
                // interrupted. Otherwise nothing happens.
                if (((SettableFuture) this.first).isCancelled()) {
                    ((ListenableFuture) this.second).cancel(false);
                }
                return;
            default:
                {
                    Activity activity = (Activity) this.first;
                    LoginCallback callback = (LoginCallback) this.second;
                    // Show the error dialog only when the hook did not handle this call
                    if (!PatchManager2.dispatch(new Object[]{activity, callback}, null, null, true, 1632,
                            new Class[]{Activity.class, LoginCallback.class}, void.class).handled) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        View view = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "mio_dialog_login_error"), null);
                        if (view != null) {
                            View closeButton = (Button) view.findViewById(ResourceLookup.getViewId(activity, "btn_close"));
                            Button button = (Button) view.findViewById(ResourceLookup.getViewId(activity, "btn"));
                            TextView titleView = (TextView) view.findViewById(ResourceLookup.getViewId(activity, "tv_title"));
                            TextView infoView = (TextView) view.findViewById(ResourceLookup.getViewId(activity, "tv_info"));
                            // All four views must be found; if any is missing, or the inflated
                            // view is null, no dialog is shown and control drops to the -102
                            // result below.
                            if (titleView != null && infoView != null && button != null && closeButton != null) {
                                titleView.setText("\u6846\u67b6\u5f02\u5e38");
                                infoView.setText("\u5f53\u524d\u8fd0\u884c\u6846\u67b6\u5b58\u5728\u5f02\u5e38\uff0c\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u8fd0\u884c\u72b6\u6001\uff0c\u8bf7\u8054\u7cfb\u5f00\u53d1\u8005\uff01");
                                button.setText("\u786e\u8ba4");
                                AlertDialog dialog = builder.create();
                                // show() runs before setContentView so that the dialog's window
                                // has been set up, and the inflated layout then replaces its
                                // default content.
                                dialog.show();
                                dialog.getWindow().setContentView(view);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                // Neither back nor an outside touch dismisses the dialog, so it
                                // closes only through its two buttons, which both receive the
                                // callback and the dialog.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                button.setOnClickListener(new DialogCancelListener(callback, dialog));
                                closeButton.setOnClickListener(new ActionClickListener(callback, dialog, 1));
                                // Returning here skips the error result, leaving the callback to
                                // the button listeners.
                                return;
                            }
                        }
                        // Fallback when the layout or a view could not be found: the callback gets
                        // -102 and a null second argument at once.
                        callback.onLoginResult(-102, null);
                    }
                    return;
                }
        }
    }
}
