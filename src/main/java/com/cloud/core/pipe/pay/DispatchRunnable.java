/*
 * Runnable that defers one of two calls. Kind 0 passes target as a URL string and arg as the
 * WxPayActivity to WxPayActivity.DJWebViewClient.handleUrl; any other kind passes both to
 * FloatingWindowHelper.b. The casts assume the objects match the kind, and a mismatch throws
 * ClassCastException when it runs.
 */
package com.cloud.core.pipe.pay;

import com.lzf.easyfloat.core.FloatingWindowHelper;
import com.lzf.easyfloat.widget.ParentFrameLayout;

/**
 * Runs one of two actions on the target and its argument, chosen by kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                FloatingWindowHelper.b((FloatingWindowHelper) this.target, (ParentFrameLayout) this.arg);
                break;
            case 0:
                WxPayActivity.DJWebViewClient.handleUrl((String) target, (WxPayActivity) arg);
                break;
        }
    }
}
