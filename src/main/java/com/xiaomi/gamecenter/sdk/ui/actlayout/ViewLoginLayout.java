/*
 * MiLayout whose only real work is handling an activity result. Request code 1 reports ACTION_OK
 * with code -102 and finishes the activity. The other hooks are empty, resume only runs override
 * checks, and key presses are never consumed.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.content.Intent;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;

import app.hook.PatchManager2;

public class ViewLoginLayout extends MiLayout {

    @Override
    public final void onResume() {
        // The second override call runs only when the first reports no success, because ||
        // short-circuits. Either way, the method has nothing more to do.
        if (PatchManager2.override(new Object[0], this, null, false, 1286, new Class[0], Void.TYPE).success || PatchManager2.override(new Object[0], this, null, false, 1288, new Class[0], Void.TYPE).success) {
            return;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onConfigChanged() {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchManager2.override(new Object[]{requestCode, resultCode, data}, this, null, false, 1302, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).success) {
            return;
        }
        if (requestCode == 1) {
            reportResult(ActionTransfor.ActionResult.ACTION_OK, -102);
            finishActivity(null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
