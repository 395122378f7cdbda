/*
 * Lifecycle observer that routes every change to one of four static handlers on other classes,
 * chosen by the kind given at construction.
 */
package com.xiaomi.tinygame.base.base;

import androidx.lifecycle.Observer;

import com.cloud.mobilecloud.fragment.GameFloatWindowFragment;
import com.xiaomi.tinygame.hr.activity.RecommendGameListActivity;
import com.xiaomi.tinygame.hr.fragment.RecommendFragment;

import kotlin.jvm.functions.Function1;

/**
 * Observer that forwards each change to one of several handlers, chosen by {@code kind}.
 */
public final class DispatchObserver implements Observer {

    public final int kind;
    public final Object target;

    public DispatchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0 to 2 treat target as a Function1 and pass the value through. Any other kind,
        // negatives included, goes to the floating-window handler. That handler needs target to be
        // a GameFloatWindowFragment and the value a Boolean, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                BaseActivity.callListener$lambda$0$lambda$1((Function1) target, value);
                break;
            case 1:
                RecommendGameListActivity.initViewModel$lambda$5$lambda$3$lambda$0((Function1) target, value);
                break;
            case 2:
                RecommendFragment.observeSpecialGameList$lambda$3$lambda$2$lambda$1((Function1) target, value);
                break;
            default:
                GameFloatWindowFragment.initObserver$lambda$5$1$1((GameFloatWindowFragment) target, (Boolean) value);
                break;
        }
    }
}
