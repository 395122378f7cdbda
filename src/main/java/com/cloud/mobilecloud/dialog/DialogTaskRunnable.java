/*
 * Runnable whose type picks the job run against target: 0 opens GameInputDialog's keyboard, 1
 * tells an HLS stream wrapper callback that preparation has finished, and any other value flushes
 * a key-value store's queued transactions.
 */
package com.cloud.mobilecloud.dialog;

import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.mi.drariro.kv.KvStoreImpl;

/**
 * 按 type 执行 target 对应的任务
 */
public final class DialogTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DialogTaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GameInputDialog.showInputKeyboard((GameInputDialog) this.target);
                return;
            case 1:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            default:
                // The editor reaches its store through outer; the queue checked below belongs to
                // that store, not to the editor.
                KvStoreImpl.EditorImpl editorImpl = (KvStoreImpl.EditorImpl) this.target;
                // 队列中仍有未写入的改动时才提交
                if (!editorImpl.outer.transactionQueue.isEmpty()) {
                    KvStoreImpl.commitFromTask(editorImpl.outer);
                    return;
                }
                return;
        }
    }
}
