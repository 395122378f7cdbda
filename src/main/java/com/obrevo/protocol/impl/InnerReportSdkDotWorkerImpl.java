/*
 * Turns report requests arriving as Bundles into WorkManager jobs run through RemoteWorkManager,
 * or cancels jobs by tag. offerWorker reads the Bundle, checks the required fields, picks a unique
 * or ordinary job by receiver type, and hands a WorkerEntity to enqueueUniqueWorker or
 * enqueueWorker. Both of these compress the report message and pass it as worker input data along
 * with the URL, sign parameter and extra info. createWorkRequest builds each job with the shared
 * constraints and backoff set in the constructor.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.multiprocess.RemoteWorkManager;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGCompressUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.worker.CommonWorker;
import com.obrevo.worker.UniqueWorker;
import com.eldanex.bridge.entity.WorkerEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import protocol.ReportWorkerProtocol;

/**
 * Description: 上报工作任务服务
 */

public class InnerReportSdkDotWorkerImpl implements ReportWorkerProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("InnerReportWorker");
    /**
     * Backoff base of 10 000 ms. With the LINEAR policy WorkManager multiplies this by the attempt
     * count, giving waits of 10 s, 20 s, 30 s and so on between retries.
     */
    public static final long TIME_MILLSENONDS_RETRY = 10 * 1000;
    public Constraints mConstraints;
    public BackoffPolicy mBackoffPolicy;

    /**
     * Jobs wait for a connected network and for battery and storage not being low; neither
     * charging nor device idle is required.
     */
    public InnerReportSdkDotWorkerImpl() {
        //======Constraints配置，上报日志工作时Work的运行条件======
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        mConstraints = builder.build();

        //======BackoffPolicy配置，上报日志失败时任务的重试机制======
        mBackoffPolicy = BackoffPolicy.LINEAR;
    }

    /**** 参数判断 *****************************************/
    private boolean check(Context context, final WorkerEntity workerEntity) {
        // Returns false, with a warning log, when the context or entity is null or the entity's
        // own check() fails. The callers then drop the request without enqueuing anything.
        if (context == null) {
            WLLog.w(TAG, "context is null");
            return false;
        }
        if (workerEntity == null) {
            WLLog.w(TAG, "workerEntity is null");
            return false;
        }
        if (!workerEntity.check()) {
            WLLog.w(TAG, "workEntity check retrun false,workEntity=" + workerEntity.toString());
            return false;
        }
        return true;
    }

    /**** WorkRequest任务创建 *****************************************/
    private WorkRequest createWorkRequest(String workTag, Map<String, Object> params, Class<? extends ListenableWorker> worker, long delayTime) {
        // Builds a one-time request from the input map with the shared backoff and constraints,
        // and tags it with workTag so offerWorker can later cancel it by that tag. A delay of zero
        // or less, such as the -1 offerWorker uses when none is given, means no initial delay.
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putAll(params);

        OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(worker)
                .setInputData(dataBuilder.build());
        //失败重试策略
        workBuilder.setBackoffCriteria(mBackoffPolicy, TIME_MILLSENONDS_RETRY, TimeUnit.MILLISECONDS);
        workBuilder.setConstraints(mConstraints);
        workBuilder.addTag(workTag);
        if (delayTime > 0) {//配置延迟执行时间
            workBuilder.setInitialDelay(delayTime, TimeUnit.MILLISECONDS);
        }
        return workBuilder.build();
    }

    /**** Worker任务队列提交 *****************************************/
    public void enqueueUniqueWorker(Context context, String uniqueName, ExistingWorkPolicy policy, final WorkerEntity workerEntity, Class<? extends ListenableWorker> worker) {
        // Enqueues under uniqueName so the policy decides what happens to an existing job of that
        // name. The cast below holds because createWorkRequest only ever builds a
        // OneTimeWorkRequest. Any exception, compression included, is logged and the job is not
        // enqueued.
        if (!check(context, workerEntity)) {
            return;
        }
        String reportMessage = workerEntity.reportMessage;
        String workerTag = workerEntity.workerTag;
        try {
            reportMessage = WLCGCompressUtils.compressString(reportMessage);//压缩上报内容
            Map<String, Object> params = new HashMap<>();
            params.put("report_url", workerEntity.url);
            params.put("report_sign", workerEntity.signParam);
            params.put("report_message", reportMessage);
            params.put("extra_info", workerEntity.extraInfo);
            OneTimeWorkRequest request = (OneTimeWorkRequest) createWorkRequest(workerTag, params, worker, workerEntity.workerDelayTime);
            RemoteWorkManager
                    .getInstance(context)
                    .enqueueUniqueWork(uniqueName, policy, request);
            WLLog.d(TAG, workerEntity.getLogInfo() + "\nworkId=" + request.getId() + "\nenqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, workerEntity.getLogInfo() + "\nhas expetion", e);
        }
    }

    /**
     * Same steps as enqueueUniqueWorker but enqueued without a name, so repeated calls each add a
     * separate job.
     */
    public void enqueueWorker(Context context, final WorkerEntity workerEntity, Class<? extends ListenableWorker> worker) {
        if (!check(context, workerEntity)) {
            return;
        }
        String reportMessage = workerEntity.reportMessage;
        String workerTag = workerEntity.workerTag;
        try {
            reportMessage = WLCGCompressUtils.compressString(reportMessage);//压缩上报内容
            Map<String, Object> params = new HashMap<>();
            params.put("report_url", workerEntity.url);
            params.put("report_sign", workerEntity.signParam);
            params.put("report_message", reportMessage);
            params.put("extra_info", workerEntity.extraInfo);
            WorkRequest request = createWorkRequest(workerTag, params, worker, workerEntity.workerDelayTime);
            RemoteWorkManager
                    .getInstance(context)
                    .enqueue(request);
            WLLog.d(TAG, workerEntity.getLogInfo() + "\nworkId=" + request.getId() + "\nenqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, workerEntity.getLogInfo() + "\nhas expetion", e);
        }
    }

    /**
     * Does nothing until WLCGStartService.appContext is set. Receiver type 304 cancels all work
     * carrying worker_tag; 288 enqueues a UniqueWorker job and 272 a CommonWorker job. Any other
     * type is logged and dropped, but only after the URL, sign parameter, message and tag have
     * passed the emptiness check.
     */
    @Override
    public void offerWorker(Bundle bundle) {
        if (WLCGStartService.appContext == null) {
            return;
        }

        int receiverType = bundle.getInt("receiver_type", -1);//接收事件的类型
        WLLog.e(TAG, "onReceive: " + receiverType);

        String workerTag = bundle.getString("worker_tag");//WorkTag用来取消Work运行
        if (receiverType == 304) {
            //根据Tag取消Worker工作任务
            WLLog.d(TAG, "will cancel[" + workerTag + "]Worker");
            RemoteWorkManager
                    .getInstance(WLCGStartService.appContext)
                    .cancelAllWorkByTag(workerTag);
        } else {
            String reportUrl = bundle.getString("report_url");//上报地址
            String signParam = bundle.getString("report_sign_param");//签名参数
            String reportMessage = bundle.getString("report_message");//上报消息内容
            String extraInfo = bundle.getString("extra_info");//额外信息
            // -1 when the key is absent, which createWorkRequest treats as no delay.
            long workerDelayTime = bundle.getLong("worker_delay_time", -1);//延迟时间
            if (TextUtils.isEmpty(reportUrl) || TextUtils.isEmpty(signParam) || TextUtils.isEmpty(reportMessage) || TextUtils.isEmpty(workerTag)) {
                WLLog.w(TAG, "onReceive: url/signParam/reportMessage/workerTag is Empty!!!");
                return;
            }
            WorkerEntity workerEntity = new WorkerEntity();
            workerEntity.workerTag = workerTag;
            workerEntity.url = reportUrl;
            workerEntity.signParam = signParam;
            workerEntity.reportMessage = reportMessage;
            workerEntity.workerDelayTime = workerDelayTime;
            workerEntity.extraInfo = extraInfo;

            boolean onlyOne;//true:启动一个唯一Worker；false:启动一个普通Worker
            switch (receiverType) {
                case 288:
                    onlyOne = true;
                    break;
                case 272:
                    onlyOne = false;
                    break;
                default:
                    WLLog.e(TAG, "");
                    return;
            }

            if (onlyOne) {
                String uniqueWokerName = bundle.getString("unique_worker_name");
                String uniqueWokerPolicy = bundle.getString("unique_worker_type", "");
                if (TextUtils.isEmpty(uniqueWokerName)) {
                    WLLog.e(TAG, "uniqueWoker必须要有uniqueName！！！！");
                    //注意：只有运行一个Unique的worker才需要加这个验证
                    return;
                }
                // unique_worker_type "append" or "keep" selects APPEND or KEEP. Any other value,
                // or none, leaves REPLACE, which cancels a pending job of the same name before
                // enqueuing the new one.
                ExistingWorkPolicy workPolicy = ExistingWorkPolicy.REPLACE;
                switch (uniqueWokerPolicy) {
                    case "append":
                        workPolicy = ExistingWorkPolicy.APPEND;
                        break;
                    case "keep":
                        workPolicy = ExistingWorkPolicy.KEEP;
                        break;
                }
                enqueueUniqueWorker(WLCGStartService.appContext, uniqueWokerName, workPolicy, workerEntity, UniqueWorker.class);
            } else {
                enqueueWorker(WLCGStartService.appContext, workerEntity, CommonWorker.class);
            }
        }
    }
}
