/*
 * Second ReportWorker subclass, identical in body: doWork returns whatever the inherited
 * doWorkImpl() produces.
 */
package com.obrevo.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.report5.ReportWorker;

public class UniqueWorker extends ReportWorker {

    public UniqueWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        return doWorkImpl();
    }
}
