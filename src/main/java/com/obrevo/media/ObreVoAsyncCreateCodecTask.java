/*
 * Runs submitted IObreVoWork jobs one at a time, in submission order, on the single background
 * thread of a lazily created shared instance. execute returns a FutureTask whose get blocks until
 * WorkThread returns, then yields true, or rethrows WorkThread's exception wrapped in
 * ExecutionException.
 */
package com.obrevo.media;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 创建解码器线程池
 */
public class ObreVoAsyncCreateCodecTask {
    public static ObreVoAsyncCreateCodecTask sObreVoAsyncCreateCodecTask;
    public ExecutorService mThreadPool;

    public ObreVoAsyncCreateCodecTask() {
        mThreadPool = Executors.newSingleThreadExecutor();
    }

    public static ObreVoAsyncCreateCodecTask getInstance() {
        if (null == sObreVoAsyncCreateCodecTask) {
            sObreVoAsyncCreateCodecTask = new ObreVoAsyncCreateCodecTask();
        }
        return sObreVoAsyncCreateCodecTask;
    }

    /**
     * 提交一个任务,并且需要返回结果
     */
    public FutureTask<Boolean> execute(final IObreVoWork iObreVoWork) {
        FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                iObreVoWork.WorkThread();
                return true;
            }
        });

        mThreadPool.execute(futureTask);
        return futureTask;
    }

    public void shutdown() {
        if (mThreadPool != null) {
            // After shutdown, queued jobs still finish, but execute on this instance throws
            // RejectedExecutionException, and getInstance keeps returning the same instance.
            mThreadPool.shutdown();
        }
    }
}
