/*
 * List item-click router that forwards the adapter, clicked view and position unchanged. Type 0
 * sends them to NodeListDialogFragment and any other value to TopRecentGameView. The position is
 * not checked here, so any bounds handling is left to the receiving handler.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaomi.tinygame.hr.views.TopRecentGameView;

/**
 * 按 type 把列表项点击分发给 target 对应的处理方法
 */
public final class ItemClickDispatcher implements m1.f_2 {
    public final int type;
    public final Object target;

    public ItemClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 0:
                NodeListDialogFragment.onNodeItemClick((NodeListDialogFragment) this.target, baseQuickAdapter, view, i);
                return;
            default:
                TopRecentGameView.onRecentGameItemClick((TopRecentGameView) this.target, baseQuickAdapter, view, i);
                return;
        }
    }
}
