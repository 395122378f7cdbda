/*
 * Runs one data upload for a verification session and reports the outcome through a
 * Verifier.UploadCallback cast to ResultCallback. run encrypts the session id, requests a device
 * signature from SecurityDeviceSignManager over a string built from key, device id and the
 * encrypted parts, then posts these as form parameters to the captcha data endpoint. The JSON
 * reply decides which callback fires: a url leads to onVerifyUrl, a positive result to onSuccess
 * with the server token, a negative result or a code other than 0 and 500 to onError. JSON,
 * encryption, access and authentication exceptions become onError calls, while IOException is
 * passed to SensorHelper.b.
 */
package com.xiaomi.verificationsdk.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.utils.EasyMap;
import com.xiaomi.accountsdk.utils.b_2;
import com.xiaomi.passport.SecurityDeviceSignManager;

import http.HttpClient;

import i18n.LocaleUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import sign.SignUtils;

import verify.ResultCallback;
import verify.Verifier;

/**
 * 异步uploadData
 */
public final class UploadDataTask implements Runnable {
    public final SensorHelper helper;
    public final Verifier.UploadCallback verifyCallback;
    public final String sessionId;
    public final String key;
    public final String deviceId;
    /**
     * When true, s and d are sent empty, but encryption still runs because its output is also part
     * of the signed userData string.
     */
    public final Boolean skipEncrypt;
    /**
     * Always null from the constructor, so run falls back to the default locale.
     */
    public final String locale;
    public final String baseUrl;
    /**
     * Sent as text in the errorAction query parameter, so a true value appears as
     * errorAction=true.
     */
    public final Boolean errorAction;

    public UploadDataTask(SensorHelper helper, Verifier.UploadCallback callback, String sessionId, String key, String deviceId, Boolean skipEncrypt, String baseUrl, Boolean errorAction) {
        this.helper = helper;
        verifyCallback = callback;
        this.sessionId = sessionId;
        this.key = key;
        this.deviceId = deviceId;
        this.skipEncrypt = skipEncrypt;
        locale = null;
        this.baseUrl = baseUrl;
        this.errorAction = errorAction;
    }

    @Override
    public void run() {
        try {
            // This check sits inside the try, but IllegalArgumentException is not among the caught
            // types, so it leaves run uncaught.
            if (verifyCallback == null) {
                throw new IllegalArgumentException("uploadData :verifyCallback not be null");
            }
            // A failure here throws EncryptException, which the last catch blocks turn into
            // onError with the encrypt error code.
            EnvEncryptUtils.EncryptedResult encryptRes = EnvEncryptUtils.encrypt(sessionId);

            // 组装 userData
            String userData = key + deviceId + encryptRes.encryptedKey + encryptRes.cipherText;
            FutureTask task = SecurityDeviceSignManager.a(SensorHelper.a(helper), userData);
            // Stays empty unless the signing task reports booleanResult true, in which case the t
            // parameter is added below.
            String deviceData = "";
            try {
                // Waits at most 3000 ms; an interruption, execution failure or timeout is printed
                // and the upload continues without device data.
                Bundle ret = (Bundle) task.get(3000, TimeUnit.MILLISECONDS);
                if (ret != null) {
                    if (ret.getBoolean("booleanResult")) {
                        deviceData = ret.getString("userData");
                    } else {
                        // A false booleanResult only passes errorCode and errorMessage to b_2.c;
                        // the request below still goes out.
                        int errorCode = ret.getInt("errorCode");
                        String errorMsg = ret.getString("errorMessage");
                        b_2.c("error code: " + errorCode);
                        b_2.c("error msg: " + errorMsg);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            // s and d carry the encrypted session, t the device data and a the device id; t and a
            // are left out when empty.
            EasyMap params = new EasyMap<>();
            if (skipEncrypt) {
                params.easyPut("s", "");
                params.easyPut("d", "");
            } else {
                params.easyPut("s", encryptRes.encryptedKey);
                params.easyPut("d", encryptRes.cipherText);
            }
            if (!TextUtils.isEmpty(deviceData)) {
                params.easyPut("t", deviceData);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                params.easyPut("a", deviceId);
            }
            // String concatenation with a missing property yields the text null followed by the
            // SDK tag.
            String userAgent = System.getProperty("http.agent");
            userAgent += " AndroidVerifySDK/5.2.0.release.29";
            EasyMap headers = new EasyMap<>().easyPut("User-Agent", userAgent);

            String locale = this.locale;
            if (TextUtils.isEmpty(locale)) { //拼接locale
                locale = LocaleUtils.localeToString(Locale.getDefault());
            }

            // The query string is appended to the built URL, e.g. key abc with errorAction false
            // ends in k=abc&locale=<locale>&errorAction=false.
            HttpClient.HttpResponse response = HttpClient.request(
                    SignUtils.buildUrl(baseUrl, "/captcha/v2/data?")
                            + "k=" + key + "&locale=" + locale + "&errorAction=" + errorAction,
                    params,
                    headers,
                    3000
            );

            // A body that is not a JSON object throws JSONException, reported through the JSON
            // error code.
            JSONObject json = new JSONObject(response.getBody());

            int code = json.optInt("code");
            String errorMsg = json.optString("msg");
            // Within code 0, url takes priority: a non-empty url triggers onVerifyUrl even when
            // result is true.
            if (code == 0) {//数据返回
                JSONObject data = json.getJSONObject("data");
                boolean verifyResult = data.optBoolean("result");
                String token = data.optString("token");
                String url = data.optString("url");
                JSONObject extraJO = data.optJSONObject("extra");
                String extra = null;
                if (extraJO != null) {
                    extra = extraJO.toString();
                }
                if (!TextUtils.isEmpty(url)) {
                    ((ResultCallback) verifyCallback).onVerifyUrl(url);
                } else if (verifyResult) {
                    TokenResult.Builder builder = new TokenResult.Builder();
                    //noinspection ConstantConditions
                    TokenResult tokenResult = builder.setToken(token)
                            .build();
                    ((ResultCallback) verifyCallback).onSuccess(tokenResult);

                } else {
                    // optBoolean gives false for a missing result, so an absent field is treated
                    // as a failed human-computer check.
                    IntPair failResult = SensorHelper.d(
                            ErrorInfo.ErrorCode.ERROR_HUMANCOMPUTER_VERIFICATION_FAILED.getCode(),
                            "uploadData:human computer verification failed",
                            ErrorInfo.getMsgIdGivenErrorCode(ErrorInfo.ErrorCode.ERROR_HUMANCOMPUTER_VERIFICATION_FAILED)
                    );
                    ((ResultCallback) verifyCallback).onError(failResult);
                }
            } else if (code == 500) {
                // Code 500 goes to onSuccess, not onError, with the token from
                // EnvEncryptUtils.generateRandomId() instead of one from the response.
                TokenResult.Builder builder = new TokenResult.Builder();
                //noinspection ConstantConditions
                TokenResult tokenResult = builder.setToken(EnvEncryptUtils.generateRandomId())
                        .build();
                ((ResultCallback) verifyCallback).onSuccess(tokenResult);

            } else {
                // The server's own code is passed on, paired with the message id for the generic
                // server error.
                IntPair errorResult = SensorHelper.d(
                        code,
                        "uploadData:" + errorMsg,
                        ErrorInfo.getMsgIdGivenErrorCode(ErrorInfo.ErrorCode.ERROR_SERVER)
                );
                ((ResultCallback) verifyCallback).onError(errorResult);
            }
        } catch (JSONException e) {
            b_2.a("SensorHelper", "fail to parse JSONObject", e);
            IntPair errorResult = SensorHelper.d(
                    ErrorInfo.ErrorCode.ERROR_JSON_EXCEPTION.getCode(),
                    "uploadData:" + e.toString(),
                    ErrorInfo.getMsgIdGivenErrorCode(ErrorInfo.ErrorCode.ERROR_JSON_EXCEPTION)
            );
            ((ResultCallback) verifyCallback).onError(errorResult);

        } catch (EnvEncryptUtils.EncryptException e) {
            b_2.a("SensorHelper", "", e);
            IntPair errorResult = SensorHelper.d(
                    ErrorInfo.ErrorCode.ERROR_ENCRYPT_EXCEPTION.getCode(),
                    "uploadData:" + e.toString(),
                    ErrorInfo.getMsgIdGivenErrorCode(ErrorInfo.ErrorCode.ERROR_ENCRYPT_EXCEPTION)
            );
            ((ResultCallback) verifyCallback).onError(errorResult);

        } catch (IOException e) {
            // IOException alone is handed to SensorHelper.b with the helper and callback instead
            // of being built into an error result here.
            SensorHelper.b(helper, verifyCallback, e);
        } catch (AccessDeniedException e) {
            b_2.a("SensorHelper", "", e);
            IntPair errorResult = SensorHelper.d(
                    ErrorInfo.ErrorCode.ERROR_ACCESSDENIED_EXCEPTION.getCode(),
                    "uploadData:" + e.toString(),
                    ErrorInfo.getMsgIdGivenErrorCode(ErrorInfo.ErrorCode.ERROR_ACCESSDENIED_EXCEPTION)
            );
            ((ResultCallback) verifyCallback).onError(errorResult);

        } catch (AuthenticationFailureException e) {
            b_2.a("SensorHelper", "", e);
            IntPair errorResult = SensorHelper.d(
                    ErrorInfo.ErrorCode.ERROR_AUTHENTICATIONFAILURE_EXCEPTION.getCode(),
                    "uploadData:" + e.toString(),
                    ErrorInfo.getMsgIdGivenErrorCode(ErrorInfo.ErrorCode.ERROR_AUTHENTICATIONFAILURE_EXCEPTION)
            );
            ((ResultCallback) verifyCallback).onError(errorResult);

        }
    }
}
