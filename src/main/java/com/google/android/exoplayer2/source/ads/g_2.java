/*
 * Runs one of two deferred tasks, chosen by the integer kind passed at construction. Kind 0 passes
 * the stored ServerSideAdInsertionMediaSource and ImmutableMap to a static method on that class.
 * Any other kind performs an SDK init. Each of its steps first offers itself to
 * PatchManager2.proxy with a numeric id, and runs its own body only when the result reports
 * isSupported as false. The default body posts device identifiers and app info as JSON to a config
 * endpoint. It then copies the response's heartbeat and crash-reporting switches into shared
 * static fields.
 */
package com.google.android.exoplayer2.source.ads;

import android.text.TextUtils;

import androidx.room.f_2;

import com.google.common.collect.ImmutableMap;
import com.xiaomi.gamecenter.sdk.b_2;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.utils.a_2;

import app.net.DebugModeConfig;
import app.net.CrashLogReporter;
import app.net.Logger2;
import app.net3.HttpResponse2;
import app.net3.HttpUtils;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.patch2.DeviceInfo2;
import zenvario.report.HeartBeatReporter;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class g_2 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The two objects are stored untyped and run casts them by kind, so callers must pair the kind
     * with matching types or run throws ClassCastException. Kind 0 needs a media source and a map,
     * and any other kind needs a b_2 and a MiAppInfo.
     */
    public g_2(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.b, (ImmutableMap) this.c);
                break;
            default:
                b_2 sdk = (b_2) this.b;
                MiAppInfo appInfo = (MiAppInfo) this.c;
                b_2 instance = b_2.f;
                Objects.requireNonNull(sdk);
                // When this first proxy handles the call, the whole default path is skipped,
                // including the trailing a_2.j check.
                InvokeResult result = PatchManager2.proxy(new Object[]{appInfo}, sdk, (Object) null, false, 164, new Class[]{MiAppInfo.class}, Void.TYPE);
                if (!result.isSupported) {
                    // This second proxy can replace only the network exchange; the a_2.j check
                    // after it still runs either way.
                    result = PatchManager2.proxy(new Object[]{appInfo}, (Object) null, null, true, 1714, new Class[]{MiAppInfo.class}, Void.TYPE);
                    if (!result.isSupported) {
                        StringBuilder builder = new StringBuilder();
                        result = PatchManager2.proxy(new Object[0], (Object) null, null, true, 1715, new Class[0], String.class);
                        String url;
                        // The proxy may supply the base address; otherwise test mode picks the
                        // staging host instead of the production one.
                        if (result.isSupported) {
                            url = (String) result.result;
                        } else {
                            if (DebugModeConfig.testMode) {
                                url = "http://migame-manager-staging.g.mi.srv";
                            } else {
                                url = "https://hysdkservice.g.mi.com";
                            }
                        }

                        url = f_2.a(builder, url, "/sdkservice/api/sdkconfig/init/v2");
                        QHttpRequest.RequestMethod method = QHttpRequest.RequestMethod.POST;
                        result = PatchManager2.proxy(new Object[]{appInfo}, (Object) null, null, true, 1716, new Class[]{MiAppInfo.class}, String.class);
                        String body;
                        if (result.isSupported) {
                            body = (String) result.result;
                        } else {
                            JSONObject params = new JSONObject();

                            // A JSONException from put leaves the try block early, so the body
                            // holds only the keys added before the failure.
                            try {
                                params.put("imei", DeviceInfo2.rawId);
                                params.put("oaid", DeviceInfo2.getDeviceIdHash());
                                params.put("sdkVersion", appInfo.getSdkVerName());
                                params.put("devAppId", appInfo.getAppId());
                            } catch (JSONException ignored) {
                            }

                            body = params.toString();
                        }

                        QHttpRequest request = QHttpRequest.a(url, method, body.getBytes(), "application/json", true);
                        Objects.requireNonNull(request);
                        result = PatchManager2.proxy(new Object[]{"Authorization", "Basic c2RrOnNka1Bhc3M="}, request, (Object) null, false, 1062, new Class[]{String.class, String.class}, Void.TYPE);
                        // The header goes straight into the request's e map only when the proxy
                        // declines the call; the isEmpty checks on these constant strings always
                        // pass.
                        if (!result.isSupported && !TextUtils.isEmpty("Authorization") && !TextUtils.isEmpty("Basic c2RrOnNka1Bhc3M=")) {
                            request.e.put("Authorization", "Basic c2RrOnNka1Bhc3M=");
                        }

                        HttpResponse2 response = new HttpUtils().send(request);
                        // A null response or any status other than 200 skips parsing and leaves
                        // the shared reporter settings unchanged.
                        if (response != null && response.responseCode == 200) {
                            byte[] content = response.content;
                            result = PatchManager2.proxy(new Object[]{content, appInfo}, (Object) null, null, true, 1717, new Class[]{byte[].class, MiAppInfo.class}, Void.TYPE);
                            if (!result.isSupported) {
                                try {
                                    String json = new String(content, "UTF-8");
                                    Logger2.debugWithTag("AsyncInitUtils", "parseInitResult: " + json);
                                    JSONObject root = new JSONObject(json);
                                    JSONObject realNameConfig = root.optJSONObject("realNameParamConfigDTO");
                                    if (realNameConfig != null) {
                                        HeartBeatReporter.reportSwitch = realNameConfig.optInt("reportSwitch") == 1;
                                        // reportInterval is read as seconds and stored as
                                        // milliseconds, so 30 becomes 30000. A missing key makes
                                        // optInt return 0, which turns the switch off and sets the
                                        // interval to 0.
                                        HeartBeatReporter.heartbeatInterval = realNameConfig.optInt("reportInterval") * 1000;
                                    }

                                    // Only the value 2 changes anything here; other values leave
                                    // CrashLogReporter.enabled as it was and never turn it back
                                    // on.
                                    if (root.optInt("uploadCrashConfig") == 2) {
                                        CrashLogReporter.enabled = false;
                                    }
                                } catch (UnsupportedEncodingException ignored) {
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }

                    // Reached after the default init path whether or not the request was sent or
                    // succeeded.
                    if (a_2.j(b_2.j)) {
                        sdk.p();
                    }
                }
        }

    }
}
