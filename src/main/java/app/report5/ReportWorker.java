/*
 * Base WorkManager worker that sends one report to a server in a single blocking call. doWorkImpl
 * reads the URL, a sign parameter and a compressed JSON message from the input data, signs and
 * decompresses them, and POSTs the JSON with a "sign" header. The server's parsed reply decides
 * the outcome: success when it reports success; retry on an unsuccessful reply, a null response or
 * an IOException; failure on any other exception.
 */
package app.report5;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.WLHttpBase;
import com.obrevo.utils.WLCGCompressUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

abstract public class ReportWorker extends Worker {

    /**
     * Replaced in the constructor with a tag built from the concrete subclass's simple name.
     */
    public String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("Worker");

    public static final String KEY_SIGN_PARAM = "report_sign";
    public static final String KEY_REPORT_MESSAGE = "report_message";
    public static final String KEY_REPORTURL = "report_url";
    public static final String KEY_EXTRA_INFO = "extra_info";


    public ReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(getClass().getSimpleName());
    }

    @NonNull
    public ListenableWorker.Result doWorkImpl() {
        String workInfo = getWorkerInfo();
        WLLog.d(TAG, workInfo + "doWorkImpl -------- start");

        final Data inputData = getInputData();
        // Missing input cannot change between attempts, so this fails instead of retrying.
        if (inputData == null) {
            WLLog.w(TAG, "inputData is null");
            return Result.failure();
        }

        // Errors from signing, decompressing, building the request or parsing the reply land in
        // the outer catch and end the work as failure.
        try {
            final String reportURL = inputData.getString(KEY_REPORTURL);
            final String sign = WLCGSignUtils.signRequest(inputData.getString(KEY_SIGN_PARAM));
            final String reportMessage = WLCGCompressUtils.unCompressString(inputData.getString(KEY_REPORT_MESSAGE));
            String extraInfo = inputData.getString(KEY_EXTRA_INFO);
            WLLog.d(TAG, workInfo + "extraInfo=" + extraInfo + "----");

            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reportMessage);
            Request request = new Request.Builder()
                    .url(reportURL)
                    .post(requestBody)
                    .addHeader("sign", sign)
                    .build();

            // Sends through the client that HttpRequestFactory keeps for WorkManager requests, not
            // a new client per call.
            final Call call = HttpRequestFactory.INSTANCE.getWorkManagerHttpRequest().getOkHttpClient().newCall(request);
            try {
                // 发送同步请求
                Response response = call.execute();
                if (null == response) {
                    return Result.retry();
                }

                // A missing body or a null parsed object throws a NullPointerException, which is
                // not an IOException and so leads to failure rather than retry.
                String responseStr = response.body().string();
                WLLog.d(TAG, workInfo + "response=" + responseStr);
                WLHttpBase httpBase = WLCGGsonUtils.parseObject(responseStr, WLHttpBase.class);
                boolean check = httpBase.isResponseSuccess();
                if (!check) {
                    WLLog.d(TAG, workInfo + "doWorkImpl ---- retry");
                    return Result.retry();
                }

                WLLog.d(TAG, workInfo + "doWorkImpl ---- success");
                return Result.success();

            } catch (IOException e) {
                // Network errors and timeouts return retry, letting WorkManager run the work again
                // later.
                e.printStackTrace();
                WLLog.e(TAG, workInfo + "request has expetion", e);
                WLLog.d(TAG, workInfo + "doWorkImpl ---- retry");
                return Result.retry();
            }

        } catch (Exception e) {
            e.getLocalizedMessage();
            WLLog.e(TAG, workInfo + "has expetion", e);
            WLLog.d(TAG, workInfo + "doWorkImpl ---- failure");
            return Result.failure();
        }


    }

    /**
     * Builds a log prefix from the work's tags, minus its fully qualified class name, plus its id,
     * e.g. tags {the class name, "crash"} give "[[crash]--id] ".
     */
    private String getWorkerInfo() {

        Set<String> tags = getTags();
        // Without tags the prefix holds only the work id.
        if (tags == null) {
            return "[" + getId() + "] ";
        }

        Set<String> remaineTags = new HashSet<>();
        for (String tag : tags) {
            if (TextUtils.equals(tag, getClass().getName())) {
                continue;
            }
            remaineTags.add(tag);
        }

        return "[" + remaineTags + "--" + getId() + "] ";
    }
}
