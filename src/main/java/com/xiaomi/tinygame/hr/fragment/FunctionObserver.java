/*
 * Observer that hands each changed value, together with the stored Function1, to a static handler
 * picked by id. Id 0 goes to RecommendFragment and any other id to EditPersonalActivity; both
 * fields are final, so one instance always routes the same way.
 */
package com.xiaomi.tinygame.hr.fragment;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer {
    public final int id;

    public final Function1 function;

    public FunctionObserver(Function1 function1, int id) {
        this.id = id;
        this.function = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                RecommendFragment.recommendFragmentLoadMoreObserver$lambda$1(this.function, obj);
                return;
            default:
                EditPersonalActivity.observeData$lambda$4(this.function, obj);
                return;
        }
    }
}
