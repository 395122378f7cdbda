/*
 * Acts as an Observer whose id, fixed at construction, picks one of three static handlers for each
 * changed value. Ids 0 and 1 pass the value unchanged along with a Function1 target. Any other id
 * treats the target as a BaseBindingActivity and the value as an Integer.
 */
package com.xiaomi.tinygame.hr.fragment;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.base.BaseBindingActivity;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;

import kotlin.jvm.functions.Function1;

public final class FragmentFunctionObserverSwitch implements Observer {
    public final int id;

    public final Object target;

    public FragmentFunctionObserverSwitch(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                RecommendFragment.recommendFragmentRefreshObserver$invoke((Function1) this.target, obj);
                return;
            case 1:
                EditPersonalActivity.avatarListObserver$lambda$0((Function1) this.target, obj);
                return;
            // Every id other than 0 and 1 comes here, so a non-Integer value or a target of
            // another type makes the cast throw.
            default:
                BaseBindingActivity.registerGrayScaleObserver$lambda$4((BaseBindingActivity) this.target, (Integer) obj);
                return;
        }
    }
}
