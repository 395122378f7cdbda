/*
 * Receives item child clicks from a BaseQuickAdapter and forwards the adapter, view and position
 * to a static handler chosen by the stored index.
 */
package com.xiaomi.tinygame.hr.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaomi.tinygame.hr.fragment.MineFragment;

import m1.d_2;

public final class ItemChildClickForwarder implements d_2 {
    // Selects which handler the item child click is forwarded to.
    public final int index;
    public final Object target;

    public ItemChildClickForwarder(Object activity, int index) {
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int index) {
        // this.index is the stored selector, while the parameter of the same name is the clicked
        // position and is passed through. 0 routes to BaseVideoListAdapter and anything else to
        // MineFragment.
        switch (this.index) {
            case 0:
                BaseVideoListAdapter.dispatchItemChildClick((BaseVideoListAdapter)target, adapter, view, index);
                return;
            default:
                MineFragment.onItemChildClick((MineFragment)target, adapter, view, index);
        }
    }
}
