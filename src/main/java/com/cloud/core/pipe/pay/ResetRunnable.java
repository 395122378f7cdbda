/*
 * Runnable for one of two deferred actions on target: kind 0 hands it to
 * WxPayActivity.DJWebViewClient.handleActivity, any other kind resets state on it.
 */
package com.cloud.core.pipe.pay;

import com.mi.drariro.kv.c_2;

import java.util.TreeSet;

/**
 * Runs one of two actions on the target, chosen by kind.
 */
public final class ResetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ResetRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // Replaces field m of t.a with a new empty TreeSet and sets o to 0, so the old set
                // is not cleared but dropped.
                c_2 t = (c_2) target;
                t.a.m = new TreeSet<>();
                t.a.o = 0L;
                break;
            case 0:
                WxPayActivity.DJWebViewClient.handleActivity((WxPayActivity) target);
                break;
        }
    }
}
