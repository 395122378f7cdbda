/*
 * Observer whose fixed id selects one of three static handlers for each change. Ids 0 and 1
 * forward the raw value with a Function1 target to MineFragment or BaseLoginActivity. Any other id
 * casts the target to SearchSuggestFragment and the value to Stateful.
 */
package com.xiaomi.tinygame.hr.fragment;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.login.activity.BaseLoginActivity;

import kotlin.jvm.functions.Function1;

public final class FragmentStateObserverSwitch implements Observer {
    public final int id;

    public final Object target;

    public FragmentStateObserverSwitch(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                MineFragment.observeData$lambda$22((Function1) this.target, obj);
                return;
            case 1:
                BaseLoginActivity.startGetBindingStatus$lambda$7((Function1) this.target, obj);
                return;
            default:
                SearchSuggestFragment.initObserver$lambda$14((SearchSuggestFragment) this.target, (Stateful) obj);
                return;
        }
    }
}
