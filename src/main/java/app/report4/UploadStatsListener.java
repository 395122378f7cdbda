/*
 * Turns transfer outcomes into stats reports. When UploadStats.isEnabled allows it for the
 * context, onFailure schedules a FailureReportTask and onSuccess schedules a SuccessReportTask on
 * the context's TaskScheduler. onStart and onError do nothing.
 */
package app.report4;

import android.content.Context;

import java.util.List;

public final class UploadStatsListener implements TransferListener {
    public Context context;

    public UploadStatsListener(Context context) {
        this.context = context;
    }

    @Override // app.report4.TransferListener
    public final void onError(TransferSession session, Exception e) {
    }

    @Override // app.report4.TransferListener
    public final void onFailure(TransferSession session, int reason, Exception e) {
        Context context = this.context;
        String host = session.getHost();
        if (!UploadStats.isEnabled(context)) {
            List<String> records = UploadStats.records;
        } else {
            // The time and network details are captured on the calling thread, so the report
            // describes the moment of failure rather than the moment the task runs.
            long currentTimeMillis = System.currentTimeMillis();
            int networkType = NetworkState.currentType();
            boolean connected = NetworkUtils.isConnected(context);
            long serviceValue = com.xiaomi.push.service.m0_2.b(context).m;
            String typeName;
            // typeName is read under the NetworkState class lock; lastType is read without it.
            synchronized (NetworkState.class) {
                typeName = NetworkState.typeName;
            }
            int lastType = NetworkState.lastType;
            TaskScheduler.getInstance(context).schedule(new FailureReportTask(context, host, connected, currentTimeMillis, reason, serviceValue, networkType, typeName, lastType), 0);
            List<String> records = UploadStats.records;
        }
    }

    @Override // app.report4.TransferListener
    public final void onStart(TransferSession session) {
    }

    @Override // app.report4.TransferListener
    public final void onSuccess(TransferSession session) {
        Context context = this.context;
        if (!UploadStats.isEnabled(context)) {
            List<String> records = UploadStats.records;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Records the current network type as lastType, which a later onFailure passes into
            // its report.
            NetworkState.lastType = NetworkState.currentType();
            TaskScheduler.getInstance(context).schedule(new SuccessReportTask(context, currentTimeMillis), 0);
            List<String> records = UploadStats.records;
        }
    }
}
