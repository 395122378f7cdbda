/*
 * Turns the parameterless j_2 callback a() into a call to one of two fragments' static handlers.
 * The handler is chosen by the id fixed at construction, and the stored fragment is cast to the
 * type that id expects.
 */
package com.xiaomi.tinygame.hr.fragment;

import com.xiaomi.tinygame.base.base.BaseBindingFragment;

import m1.j_2;

public final class FragmentCallbackSwitch implements j_2 {
    public final int id;

    public final BaseBindingFragment fragment;

    public FragmentCallbackSwitch(BaseBindingFragment baseBindingFragment, int id) {
        this.id = id;
        this.fragment = baseBindingFragment;
    }

    @Override
    public final void a() {
        switch (this.id) {
            case 0:
                ClassificationChildFragment.observeData$lambda$3((ClassificationChildFragment) this.fragment);
                return;
            // Every id except 0 lands here, so the fragment must be a SearchNavigationFragment or
            // the cast throws ClassCastException.
            default:
                SearchNavigationFragment.initSearchNavigation$lambda$18((SearchNavigationFragment) this.fragment);
                return;
        }
    }
}
