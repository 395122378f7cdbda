/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.services.handler;

import android.os.Handler;
import android.os.Looper;

import com.ksyun.ks3.exception.Ks3Error;

import http.HttpHeader;

/**
 * Hears how one upload goes: start, progress in percent, then success or failure, then finish, on
 * the thread that made it when that thread has a looper (the app makes it on the main thread and
 * shows the result), else on the uploading thread.
 */
public abstract class PutObjectResponseHandler {
    private final Handler thread = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;

    /** Runs one of the calls below on the thread that hears them. */
    public void post(Runnable call) {
        if (thread == null) {
            call.run();
        } else {
            thread.post(call);
        }
    }

    public abstract void onTaskStart();

    public abstract void onTaskFinish();

    public abstract void onTaskCancel();

    public abstract void onTaskProgress(double progress);

    public abstract void onTaskFailure(int statusCode, Ks3Error error, HttpHeader[] headers,
            String response, Throwable throwable);

    public abstract void onTaskSuccess(int statusCode, HttpHeader[] headers);
}
