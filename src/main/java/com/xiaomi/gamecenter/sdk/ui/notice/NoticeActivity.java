/*
 * Hosts a notice screen that registers itself with the NoticeManager singleton when created. It
 * closes itself, with the transition animation suppressed, once a notice is confirmed or cancelled
 * or any touch reaches it. Every method except onNoticeDisplayed first passes its arguments to
 * PatchManager2.invoke under its own numeric id, and a successful result replaces the rest of the
 * method.
 */
package com.xiaomi.gamecenter.sdk.ui.notice;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.report.NoticeListener;
import app.report.NoticeManager;

public class NoticeActivity extends Activity implements NoticeListener {

    @Override
    public final void onNoticeDisplayed() {

    }

    @Override
    public final void onNoticeConfirmed() {
        if(PatchManager2.invoke(new Object[0],this, null,false,1615,new Class[0],void.class).success)
            return;
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onNoticeCancelled() {
        if(PatchManager2.invoke(new Object[0],this, null,false,1616,new Class[0],void.class).success)
            return;
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if(PatchManager2.invoke(new Object[]{savedInstanceState},this, null,false,1614,new Class[]{Bundle.class},void.class).success)
            return;
        try {
            super.onCreate(savedInstanceState);

            NoticeManager.getInstance().register(this, this);
        } catch (Throwable e) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{event},this, null,false,1617,new Class[]{MotionEvent.class},boolean.class);
        if(invokeResult.success)
            return (boolean)invokeResult.value;
        // Finishes on the first touch event of any kind, a down event included, yet still returns
        // the superclass's handling result.
        finish();
        overridePendingTransition(0, 0);
        return super.onTouchEvent(event);
    }
}
