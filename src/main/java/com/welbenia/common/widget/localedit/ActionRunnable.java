/*
 * One Runnable class dispatches to one of two static calls by an action code, casting the target
 * to the type that action needs.
 */
package com.welbenia.common.widget.localedit;

import com.xiaomi.tinygame.mine.activity.SettingsActivity;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable{
    public final int action;
    public final Object target;
    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        // Any value other than 0 treats the target as a SettingsActivity, so a mismatched target
        // throws ClassCastException.
        switch (action) {
            case 0: {
                //(target)(Function0)block
                KeyEventEditText$mTextWatcher$1.runSelectionTask((Function0) target);
                return;
            }
            default:{
                //(target)(SettingsActivity)
                SettingsActivity.displayChannelInfo((SettingsActivity) target);
                    return;
            }
        }
    }
}
