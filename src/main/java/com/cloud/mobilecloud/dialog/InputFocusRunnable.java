/*
 * Runnable that does one of three jobs picked by type: 0 starts GiveFreeTimeDialog's first play
 * animation, 1 opens the soft keyboard for an EditText, and any other value loads
 * SearchNavigationFragment's navigation data. For type 1 the target must be the EditText itself,
 * not a screen that holds it.
 */
package com.cloud.mobilecloud.dialog;

import android.widget.EditText;

import com.lzf.easyfloat.utils.InputMethodUtils;
import com.xiaomi.tinygame.hr.fragment.SearchNavigationFragment;

/**
 * 按 type 执行 target 对应的任务
 */
public final class InputFocusRunnable implements Runnable {
    public final int type;
    public final Object target;

    public InputFocusRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GiveFreeTimeDialog.runPlayAnim1((GiveFreeTimeDialog) this.target);
                return;
            case 1:
                InputMethodUtils.openInputMethod((EditText) this.target);
                return;
            default:
                SearchNavigationFragment.loadNavigationData((SearchNavigationFragment) this.target);
                return;
        }
    }
}
