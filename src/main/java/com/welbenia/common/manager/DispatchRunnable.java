/*
 * Runs one of four fixed static calls on a stored target, chosen by a tag set at construction.
 * Each branch casts target to the type its call takes, so pairing a tag with the wrong target
 * throws ClassCastException at run time.
 */
package com.welbenia.common.manager;

import com.welbenia.common.widget.localedit.KeyEventEditText;
import com.xiaomi.tinygame.hr.fragment.SearchSuggestFragment;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * 按 tag 把任务分发到对应目标的 Runnable
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;

    public final int tag;

    public DispatchRunnable(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0:
                AppActivityManager.runFunction((Function0<kotlin.Unit>) target);
                break;
            case 1:
                KeyEventEditText.runInputLoop((KeyEventEditText) target);
                break;
            case 2:
                SearchSuggestFragment.refreshSuggestOnInit((SearchSuggestFragment) target);
                break;
            case 3:
            // Tag 3 and every other unlisted value end up here.
            default:
                SettingsActivity.hideChannelInfo((SettingsActivity) target);
                break;
        }
    }
}
