/*
 * Dispatches each Observer change by id. Id 0 casts the target to SearchNavigationFragment and the
 * value to Stateful. Every other id passes the raw value and a Function1 target to
 * PersonalInfoActivity's handler.
 */
package com.xiaomi.tinygame.hr.fragment;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;

import kotlin.jvm.functions.Function1;

public final class FragmentPersonalObserverSwitch implements Observer {
    public final int id;

    public final Object target;

    public FragmentPersonalObserverSwitch(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                SearchNavigationFragment.initSearchNavigation$lambda$17((SearchNavigationFragment) this.target, (Stateful) obj);
                return;
            // Any non-zero id comes here, so the target must be a Function1.
            default:
                PersonalInfoActivity.subscribeData$lambda$0((Function1) this.target, obj);
                return;
        }
    }
}
