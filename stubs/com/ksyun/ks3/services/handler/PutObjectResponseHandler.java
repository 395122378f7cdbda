/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;

import http.HttpHeader;

/** Hears how one upload goes: start, progress in percent, then success or failure, then finish. */
public abstract class PutObjectResponseHandler {
    public abstract void onTaskStart();

    public abstract void onTaskFinish();

    public abstract void onTaskCancel();

    public abstract void onTaskProgress(double progress);

    public abstract void onTaskFailure(int statusCode, Ks3Error error, HttpHeader[] headers,
            String response, Throwable throwable);

    public abstract void onTaskSuccess(int statusCode, HttpHeader[] headers);
}
