/*
 * A PopupWindow whose dismiss() can be diverted: it reads the name of the method that called it,
 * and when that name matches a decoded constant and a DismissListener is set, it notifies the
 * listener and leaves the window showing. Every other call, and a matching call with no listener
 * set, closes the window through dismissSuper.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import mimo_1011.xorcodec.XorCodec;

public class AdPopupWindow extends PopupWindow{

	public interface DismissListener {
		public void onDismiss();
    }
	
    private DismissListener listener;
	
	
	public AdPopupWindow(Context context) {
		super(context);
	}

	public AdPopupWindow(View contentView) {
		super(contentView);
	}

	public AdPopupWindow(int width, int height) {
		super(width, height);
	}

	public AdPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public AdPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	// Dismissals coming from one particular caller are handed to the listener instead of closing the window.
	@Override
    public void dismiss() {
        // Element 0 of the trace is dismiss itself, so element 1 is the direct caller; the length
        // check guards against a trace too short to have one.
        StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
        
        label17: {
            if (stackTrace.length >= 2) {
                String methodName = stackTrace[1].getMethodName();
                if (!XorCodec.decodeString(new byte[0], "").equals(methodName)) {
                    break label17;
                }

                DismissListener current = this.listener;
                if (current != null) {
                    current.onDismiss();
                    return;
                }
            }

            this.dismissSuper();
            return;
        }

        this.dismissSuper();
    }
	
	 /**
	  * Lets both branches of the override reach PopupWindow.dismiss directly without re-entering
	  * the caller check.
	  */
	 private void dismissSuper() {
        super.dismiss();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public DismissListener getListener() {
        return this.listener;
    }
}
