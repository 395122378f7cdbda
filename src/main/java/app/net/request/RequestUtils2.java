/*
 * Builds form-style request bodies and a map of shared device parameters, and sends POST requests
 * off the main thread. Each public method, and each runnable it posts, first calls
 * PatchManager2.dispatch and returns early when the result reports supported; only otherwise does
 * the local logic run. On the local path, postRequest runs params through buildQueryString on a
 * new thread and sends the bytes with HttpUtils. It then hands the outcome to the AccountHandler
 * on the main looper through mainHandler, so the callback is never invoked on the worker thread.
 */
package app.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.net.DebugModeConfig;
import app.patch2.DeviceInfo2;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net3.HttpResponse2;
import app.net3.HttpUtils;
import text.TextBuilder;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RequestUtils2 {
    public static volatile RequestUtils2 instance;
    /**
     * Bound to the main looper when the class loads; every callback on the local postRequest path
     * is posted through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 参数构造成字符串
     */
    public static String buildQueryString(Map<String, String> params) {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[]{params}, null, null, true, 760,
                new Class[]{Map.class}, String.class);
        if (invokeResult.supported) {
            return (String) invokeResult.result;
        }
        // Sorting the keys first makes the output independent of map order. Example: {b=2, a=1,
        // c=""} gives "a=1&b=2", because c is dropped for its empty value; an empty map, or one
        // with only empty values, yields "". Keys and values are joined as they are, without
        // percent-encoding.
        String queryString = "";

        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (queryString.length() > 0) {//拼接时，不包括最后一个&字符
                queryString = queryString + "&";
            }
            queryString = queryString + key + "=" + value;
        }
        return queryString;
    }

    /**
     * 创建公共参数
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> buildCommonParams(Context context) {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[]{context}, null, null, true, 759,
                new Class[]{Context.class}, Map.class);
        if (invokeResult.supported) {
            return (Map<String, Object>) invokeResult.result;
        }
        // A new HashMap is built on each call, and nonceStr and timeStamp get new values every
        // time.
        Map<String, Object> params = new HashMap<>();
        params.put("imei", DeviceInfo2.rawId);//机器码
        try {
            params.put("imsi", DeviceInfo2.imsiId);
        } catch (Exception e) {
        }
        params.put("ua", DeviceInfo2.systemInfo);
        params.put("clientType", "android");
        params.put("carrierInfo", "UNKNOW");//默认未知运营商
        params.put("channelId", DeviceInfo2.getChannel(context));//渠道号

        params.put("sdkVersion", "SDK_MI_SP_3.4.5.4");
        params.put("nonceStr", UUID.randomUUID().toString());//随机字符串
        params.put("timeStamp", "" + System.currentTimeMillis());//时间戳
        // remoteIp is added only while DebugModeConfig.testMode is set; otherwise the key is
        // absent.
        if (DebugModeConfig.testMode) {
            params.put("remoteIp", "203.0.113.10");
        }
        params.put("publishChannel", "mi");
        params.put("oaid", DeviceInfo2.getDeviceId());
        return params;
    }

    /**
     * 异步请求
     */
    public static void postRequest(final String url, final Map<String, String> params, final AccountHandler callback) {
        if (PatchManager2.dispatch(new Object[]{url, params, callback}, null, null, true, 758,
                new Class[]{String.class, Map.class, AccountHandler.class}, void.class).supported) {
            return;
        }
        // All network work runs on this thread, one thread per call, so postRequest itself returns
        // immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchManager2.dispatch(new Object[0], this, null, false, 761, new Class[0], void.class).supported) {
                    return;
                }
                byte[] postData = null;
                try {
                    postData = RequestUtils2.buildQueryString(params).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                // postData stays null only if getBytes threw; the error still reaches the callback
                // on the main looper.
                if (postData == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchManager2.dispatch(new Object[0], this, null, false, 762, new Class[0], void.class).supported) {
                                return;
                            }
                            callback.onError("http 错误");
                        }
                    });
                    return;
                }

                final QHttpRequest request = QHttpRequest.create(url, QHttpRequest.RequestMethod.POST, postData, null, false);
                // send runs synchronously on this worker thread, and its result is captured as a
                // final so the main-thread runnable can read it.
                final HttpResponse2 response = new HttpUtils().send(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchManager2.dispatch(new Object[0], this, null, false, 763, new Class[0], void.class).supported) {
                            return;
                        }
                        if (response != null) {
                            // Only status 200 counts as success, with the body decoded in the
                            // platform default charset. Any other code, including other 2xx codes,
                            // reaches onError with the code appended.
                            if (response.responseCode == 200) {
                                callback.onSuccess(new String(response.content));
                            } else {
                                callback.onError(TextBuilder.begin("request error ").append(response.responseCode).toString());
                            }
                        } else {
                            callback.onError(TextBuilder.begin("request error ").append(response).toString());
                        }
                    }
                });
            }
        }).start();
    }
}
