/*
 * MiLayout that is also its own click listener, yet every lifecycle hook is empty and onKeyDown
 * never consumes a key. onClick only runs the override check before an empty switch on the view
 * id.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.MiLayout;

import app.hook.PatchManager2;

public class ViewSelectAccount extends MiLayout implements View.OnClickListener {


    public final void onResume() {
    }

    public final void release() {
    }

    public final void onConfigChanged() {
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public final void onClick(View view) {
        if (PatchManager2.override(new Object[]{view}, this, null, false, 1343, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        // With no cases, every id falls through with no effect.
        switch (view.getId()) {
        }
    }
}
