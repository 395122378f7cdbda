/*
 * WorkManager worker whose doWork simply runs doWorkImpl() inherited from ReportWorker and returns
 * its Result.
 */
package com.obrevo.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.report5.ReportWorker;

public class CommonWorker extends ReportWorker {

    public CommonWorker(Context context,
                        WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        return doWorkImpl();
    }
}
