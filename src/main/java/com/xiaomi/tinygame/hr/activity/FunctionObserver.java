/*
 * A lifecycle observer that forwards each changed value to a static handler picked by the index,
 * and the index also fixes what type the stored target must be.
 */
package com.xiaomi.tinygame.hr.activity;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.hr.fragment.MineFragment;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer {
    // Selects which handler the observed value is forwarded to.
    public final int index;
    public final Object target;

    public FunctionObserver(Object activity, int index) {
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // With index 0 the target must be a SearchNavSecondActivity and the value a Stateful. With
        // any other index the target is used as a Function1 and the value passes uncast.
        switch (index) {
            case 0:
                SearchNavSecondActivity.handleRenderResult((SearchNavSecondActivity)target, (Stateful)value);
                return;
            default:
                MineFragment.dispatchRecommendGames((Function1)target, value);
        }
    }
}
