/*
 * Forwards each Observer change to a fragment's static handler, chosen by id. Id 0 passes a
 * Stateful value to ClassificationChildFragment, and any other id passes a List to
 * SearchNavigationFragment. The fragment supplied at construction must match the type its id
 * expects, or the cast fails.
 */
package com.xiaomi.tinygame.hr.fragment;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.base.BaseBindingFragment;
import com.xiaomi.tinygame.base.mvvm.Stateful;

import java.util.List;

public final class FragmentObserverSwitch implements Observer {
    public final int id;

    public final BaseBindingFragment fragment;

    public FragmentObserverSwitch(BaseBindingFragment baseBindingFragment, int id) {
        this.id = id;
        this.fragment = baseBindingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                ClassificationChildFragment.onLoadMoreResult$invoke((ClassificationChildFragment) this.fragment, (Stateful) obj);
                return;
            default:
                SearchNavigationFragment.initTags$lambda$13((SearchNavigationFragment) this.fragment, (List) obj);
                return;
        }
    }
}
