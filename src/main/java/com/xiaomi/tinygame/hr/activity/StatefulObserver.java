/*
 * A lifecycle observer that forwards each changed value to a static handler chosen by index, and
 * the index also decides how the target and value are cast.
 */
package com.xiaomi.tinygame.hr.activity;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.hr.fragment.ClassificationChildFragment;

import kotlin.jvm.functions.Function1;

public final class StatefulObserver implements Observer {
    // Selects which handler the observed value is forwarded to.
    public final int index;
    public final Object target;

    public StatefulObserver(Object fragment, int index) {
        this.index = index;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Index 0 treats the target as a Function1 and passes the value unchanged. Any other index
        // needs a ClassificationChildFragment target and a Stateful value.
        switch (index) {
            case 0:
                RecommendVideoListActivity.observeValue((Function1)target, value);
                return;
            default:
                ClassificationChildFragment.onRefreshResult((ClassificationChildFragment)target, (Stateful)value);
        }
    }
}
