/*
 * Runnable that, when run, calls one static method on the stored target, picked by id. Id 0
 * expects a ClassificationChildFragment and any other id a SearchFlipperView; id and target are
 * final, so every run repeats the same call.
 */
package com.xiaomi.tinygame.hr.fragment;

import com.xiaomi.tinygame.hr.views.SearchFlipperView;

public final class FragmentRunnableSwitch implements Runnable {
    public final int id;

    public final Object target;

    public FragmentRunnableSwitch(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.id;
        Object obj = this.target;
        switch (index) {
            case 0:
                ClassificationChildFragment.onCreate$lambda$8((ClassificationChildFragment) obj);
                return;
            default:
                SearchFlipperView.initListener$lambda$0((SearchFlipperView) obj);
                return;
        }
    }
}
