/*
 * Adapter that can be registered under three unrelated callback types, each of which casts target
 * to a different class: RecommendGameListActivity, DurationRecordDialog, or KvStoreImpl for run.
 * An instance therefore serves only the callback whose class matches its target.
 */
package com.cloud.mobilecloud.dialog;

import com.mi.drariro.kv.KvStoreImpl;
import com.xiaomi.tinygame.hr.activity.RecommendGameListActivity;

import task.CancelableTask;

/**
 * 三个回调接口共用同一个 target，各自转给对应的处理方法
 */
public final class RecommendCallbackAdapter implements m1.j_2, CancelableTask, m4.f_2 {
    public final Object target;

    public RecommendCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void b(k4.e_2 layout) {
        RecommendGameListActivity.onRefreshEvent((RecommendGameListActivity) this.target, layout);
    }

    @Override
    public final void a() {
        DurationRecordDialog.reloadDurationRecordList((DurationRecordDialog) this.target);
    }

    @Override
    public final void run() {
        ((KvStoreImpl) this.target).loadStoreFromFile();
    }
}
