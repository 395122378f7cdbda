/*
 * Checks a player's real-name status against a remote service and, when the answer calls for it,
 * opens a verification web page. startVerify stores the callback and runs VerifyIdTask on a pooled
 * thread, where doInBackground fetches the raw response. onPostExecute parses that response,
 * updates bgUrl and configId, and reports the result to AntiSdkFacade. It then either finishes or
 * builds a page URL and calls launchVerifyPage. launchVerifyPage, also reached through
 * launchVerify, works out the user's ids, packs them into a Bundle and starts MiVerifyActivity.
 * Every method other than the two constructors first offers its call to PatchManager2.invoke and
 * returns early when that reports success.
 */
package app.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import app.ui.darkmode.StatReporter;

import app.net.DebugModeConfig;

import app.net.Logger2;
import app.executor2.ThreadPools;

import util.TextBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import sdk.gamelogin.SessionCache;

import app.patch2.DeviceInfo2;

import app.patch2.LifecycleCallback;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

import sdk.gamelogin.VerifyRequest;

import account.LoginAccount;

import zenvario.control.AntiSdkFacade;

import org.json.JSONException;
import org.json.JSONObject;

import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;

public final class RealNameVerifier {
    public Activity activity;
    public String actionType;
    public String appId;
    /**
     * bgUrl and configId are filled by onPostExecute from the parsed response before the page URL
     * is built from them, so they hold the values of the last response.
     */
    public String bgUrl;
    /**
     * Set by startVerify; onPostExecute calls onError and onFinish on it, so it must be set before
     * the task completes.
     */
    public LifecycleCallback callback;
    public int configId;
    public String fuid;
    public String sessionId;
    public String uid;
    /**
     * Every callback passed to launchVerifyPage is added here, including calls that end early for
     * lack of an account or fuid; this class removes no single entries, and only
     * clearPendingCallbacks empties the list.
     */
    public static ArrayList pendingCallbacks = new ArrayList();

    /**
     * The task's fields are copies taken at construction and feed the user info, but the page URL
     * is built from the outer instance's fuid, sessionId and actionType.
     */
    public final class VerifyIdTask extends AsyncTask {
        public String actionType;
        public String fuid;
        public String sessionId;

        public VerifyIdTask(String fuid, String sessionId, String actionType) {
            this.fuid = fuid;
            this.sessionId = sessionId;
            this.actionType = actionType;
        }

        @Override // android.os.AsyncTask
        public final Object doInBackground(Object[] params) {
            // If the hook reports success, its value becomes the task result and no request is
            // made.
            InvokeResult patchResult = PatchManager2.invoke(new Object[]{params}, this, null, false, 2098, new Class[]{Object[].class}, Object.class);
            if (patchResult.success) {
                return patchResult.value;
            }
            // The cast assumes params is an Integer array, which holds for the empty Integer[]
            // passed by startVerify; a second hook may supply the response string.
            InvokeResult invoke = PatchManager2.invoke(new Object[]{(Integer[]) params}, this, null, false, 2095, new Class[]{Integer[].class}, String.class);
            String response;
            if (invoke.success) {
                response = (String) invoke.value;
            } else {
                response = "";
                // An exception from the request is swallowed and leaves the response empty, which
                // onPostExecute turns into code -1.
                try {
                    response = new VerifyRequest(this.actionType, RealNameVerifier.this.appId, this.fuid, this.sessionId, RealNameVerifier.this.uid).execute();
                    Logger2.debugWithTag("verify result=====", response);
                } catch (Exception ignored) {
                }
            }
            return response;
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(Object result) {
            // Either hook reporting success skips all handling below, including both callback
            // calls.
            if (PatchManager2.invoke(new Object[]{result}, this, null, false, 2097, new Class[]{Object.class}, Void.TYPE).success) {
                return;
            }
            String response = (String) result;
            if (PatchManager2.invoke(new Object[]{response}, this, null, false, 2096, new Class[]{String.class}, Void.TYPE).success) {
                return;
            }
            super.onPostExecute(response);
            String verifyMessage = "";
            MessageVerifyId messageVerifyId = null;
            int code;
            boolean verified = false;
            // Codes: -1 for an empty or null response and -2 when the response isn't valid JSON;
            // otherwise the server's error code is used, and adult status, background URL, config
            // id and the pi value are taken from the message.
            if (TextUtils.isEmpty(response)) {
                code = -1;
            } else {
                try {
                    messageVerifyId = new MessageVerifyId(new JSONObject(response));
                    code = messageVerifyId.getErrorCode();
                    verified = messageVerifyId.isAdult();
                    RealNameVerifier.this.bgUrl = messageVerifyId.getBgUrl();
                    RealNameVerifier.this.configId = messageVerifyId.getConfId();
                    verifyMessage = messageVerifyId.getPi();
                    Logger2.logDebug("VerifyIDTask_verify_errcode=" + code);
                } catch (JSONException e) {
                    Logger2.logDebug(TextBuilder.builderOf("VerifyIDTask_onPostExecute_Exception:").append(Logger2.getStackTraceText(e)).toString());
                    code = -2;
                }
            }
            // No verify message could be built from the response
            if (messageVerifyId == null && code != -1 && code != -2) {
                code = -3;
            }
            // onError is called for every response that reaches this point, before the outcome is
            // decided, and onFinish may still follow below.
            RealNameVerifier.this.callback.onError();
            boolean isLogin = "login".equals(this.actionType);
            if (isLogin) {
                // For login only, the game info flag is true exactly when the code is 404; for
                // example, a 404 reply for a non-adult user sets it and then goes on to open the
                // page with status=404.
                AntiSdkFacade.setGameInfo(new GameInfo2(RealNameVerifier.this.appId, RealNameVerifier.this.activity.getPackageName(), code == 404, false));
            }
            UserInfo2 userInfo = new UserInfo2(String.valueOf(this.fuid), String.valueOf(RealNameVerifier.this.uid), this.sessionId);
            userInfo.verifyMessage = verifyMessage;
            // Outcomes: an adult result records a verified user for login, and code 407 records an
            // unverified user for login; codes -1, -2 and 406 do nothing more. Any other code
            // opens the verification page and returns without calling onFinish.
            if (verified) {
                if (isLogin) {
                    userInfo.setVerified(true);
                    AntiSdkFacade.setUserInfo(userInfo);
                    AntiSdkFacade.sendEvent(RealNameVerifier.this.activity.getPackageName());
                }
            } else if (code != 407) {
                if (code != -2 && code != -1 && code != 406) {
                    RealNameVerifier verifier = RealNameVerifier.this;
                    // A hook may supply the page URL for this code; otherwise the URL is built
                    // below from the outer instance's fields.
                    InvokeResult urlResult = PatchManager2.invoke(new Object[]{new Integer(code)}, verifier, null, false, 2091, new Class[]{Integer.TYPE}, String.class);
                    String verifyUrl;
                    if (urlResult.success) {
                        verifyUrl = (String) urlResult.value;
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        // DebugModeConfig.testMode selects the staging page or the production page
                        // as the base.
                        stringBuffer.append(DebugModeConfig.testMode ? "http://staging.verify.example/sdk-fe/realname/index.html?" : "https://static.verify.example/pages/realname/index.html?");
                        LoginAccount loginAccount = LoginAccount.load(verifier.appId);
                        stringBuffer.append(TextBuilder.builderOf("fuid=").append(verifier.fuid).append("&").toString());
                        stringBuffer.append("cid=" + DeviceInfo2.getChannel(verifier.activity) + "&");
                        stringBuffer.append("sid=" + verifier.sessionId + "&");
                        // The token parameter is added only when a stored login account exists for
                        // this app id.
                        if (loginAccount != null) {
                            stringBuffer.append(TextBuilder.builderOf("token=").append(loginAccount.serviceToken).append("&").toString());
                        }
                        stringBuffer.append(TextBuilder.builderOf("appid=").append(verifier.appId).append("&").toString());
                        stringBuffer.append("status=" + code + "&");
                        stringBuffer.append("ua=" + DeviceInfo2.systemInfo + "&");
                        stringBuffer.append("ver=SDK_MI_SP_3.4.5.4&");
                        stringBuffer.append("actionType=" + verifier.actionType + "&");
                        stringBuffer.append("configId=" + verifier.configId + "&");
                        // bgUrl is URL-encoded and appended only when it is non-empty; an encoding
                        // failure drops just that parameter.
                        if (!TextUtils.isEmpty(verifier.bgUrl)) {
                            try {
                                stringBuffer.append("bgUrl=" + URLEncoder.encode(verifier.bgUrl, "UTF-8") + "&");
                            } catch (UnsupportedEncodingException ignored) {
                            }
                        }
                        // pid is the last parameter, so it takes no trailing ampersand.
                        stringBuffer.append("pid=7010");
                        // The URL carries the session id and token, so only the status is logged
                        Logger2.logError("VerifyNameUrl built, status=" + code);
                        verifyUrl = stringBuffer.toString();
                    }
                    // The task's fuid and sessionId and the outer uid are passed as presets, so
                    // launchVerifyPage uses them without a lookup as long as fuid and uid are
                    // non-empty.
                    RealNameVerifier.launchVerifyPage(verifier.activity, verifyUrl, this.actionType, code, this.fuid, this.sessionId, verifier.uid, verifier.callback);
                    return;
                }
            } else if (isLogin) {
                userInfo.setVerified(false);
                AntiSdkFacade.setUserInfo(userInfo);
                AntiSdkFacade.sendEvent(RealNameVerifier.this.activity.getPackageName());
            }
            RealNameVerifier.this.callback.onFinish();
        }
    }

    /**
     * Empties the list filled by launchVerifyPage unless the hook handles the call.
     */
    public static void clearPendingCallbacks() {
        if (PatchManager2.invoke(new Object[0], null, null, true, 2092, new Class[0], Void.TYPE).success) {
            return;
        }
        pendingCallbacks.clear();
    }

    /**
     * Without a logged-in account, the callback's onStart is called and no page opens. Otherwise
     * launchVerifyPage runs with no URL and no preset ids, so it resolves them itself and builds
     * the default URL.
     */
    public static void launchVerify(Context context, String actionType, int code, LifecycleCallback lifecycleCallback) {
        if (PatchManager2.invoke(new Object[]{context, actionType, new Integer(code), lifecycleCallback}, null, null, true, 2093, new Class[]{Context.class, String.class, Integer.TYPE, LifecycleCallback.class}, Void.TYPE).success) {
            return;
        }
        Objects.requireNonNull(GameSdk.instance);
        if (GameSdk.appInfo.getAccount() == null) {
            lifecycleCallback.onStart();
        } else {
            launchVerifyPage(context, null, actionType, code, null, null, null, lifecycleCallback);
        }
    }

    /**
     * Ids come from the presets only when both presetFuid and presetOpenId are non-empty;
     * presetSessionId is then used as given, even if empty.
     */
    public static void launchVerifyPage(Context context, String url, String actionType, int code, String presetFuid, String presetSessionId, String presetOpenId, LifecycleCallback lifecycleCallback) {
        String fuid;
        String sessionId;
        String openId;
        InvokeResult invoke = PatchManager2.invoke(new Object[]{context, url, actionType, new Integer(code), presetFuid, presetSessionId, presetOpenId, lifecycleCallback}, null, null, true, 2094, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, LifecycleCallback.class}, Void.TYPE);
        if (invoke.success) {
            return;
        }
        // The callback is recorded before any check, so it stays listed even when the method
        // returns early below.
        pendingCallbacks.add(lifecycleCallback);
        if (TextUtils.isEmpty(presetFuid) || TextUtils.isEmpty(presetOpenId)) {
            Objects.requireNonNull(GameSdk.instance);
            // First fallback: the session cached under the app id, which supplies fuid, uid and
            // session id together.
            SessionCache sessionCache = SessionCache.loadSessionByName(GameSdk.appInfo.getAppId());
            if (sessionCache != null) {
                fuid = sessionCache.fuid;
                openId = String.valueOf(sessionCache.uid);
                sessionId = sessionCache.sessionId;
            } else {
                Objects.requireNonNull(GameSdk.instance);
                MiAccountInfo account = GameSdk.appInfo.getAccount();
                // With no cached session and no account, a toast asks the user to log in again and
                // onStart is called instead of opening the page.
                if (account == null) {
                    Context appContext = GameSdk.appContext;
                    if (appContext != null) {
                        Toast.makeText(appContext, "登录状态异常，请重新登录", 0).show();
                    }
                    if (lifecycleCallback != null) {
                        lifecycleCallback.onStart();
                    }
                    return;
                }
                // The fuid comes from StatReporter rather than from the account; if it is empty, a
                // toast reports that the game service version is too old and the page is not
                // opened.
                fuid = StatReporter.fuid;
                openId = String.valueOf(account.getUid());
                sessionId = account.getSessionId();
                if (TextUtils.isEmpty(fuid)) {
                    Context appContext = GameSdk.appContext;
                    if (appContext != null) {
                        Toast.makeText(appContext, "游戏服务版本过低", 0).show();
                    }
                    if (lifecycleCallback != null) {
                        lifecycleCallback.onStart();
                    }
                    return;
                }
            }
        } else {
            fuid = presetFuid;
            sessionId = presetSessionId;
            openId = presetOpenId;
        }
        // When no URL is given a default one is built; unlike the task's URL, it has configId=0
        // and no token or bgUrl.
        if (TextUtils.isEmpty(url)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(DebugModeConfig.testMode ? "http://staging.verify.example/sdk-fe/realname/index.html?" : "https://static.verify.example/pages/realname/index.html?");
            stringBuffer.append("fuid=" + fuid + "&");
            stringBuffer.append("cid=" + DeviceInfo2.getChannel(context) + "&");
            stringBuffer.append("sid=" + sessionId + "&");
            stringBuffer.append("configId=0&");
            Objects.requireNonNull(GameSdk.instance);
            stringBuffer.append("appid=" + GameSdk.appInfo.getAppId() + "&");
            stringBuffer.append("ua=" + DeviceInfo2.systemInfo + "&");
            stringBuffer.append("status=" + code + "&");
            stringBuffer.append("ver=SDK_MI_SP_3.4.5.4&");
            stringBuffer.append("actionType=" + actionType + "&");
            stringBuffer.append("pid=7010");
            url = stringBuffer.toString();
        }
        // The code, ids and URL travel together in one bundle placed under the _bundle_info extra.
        Bundle bundle = new Bundle();
        bundle.putString("_url", url);
        bundle.putInt("_code", code);
        bundle.putBoolean("_visitorMode", false);
        bundle.putString("_actionType", actionType);
        bundle.putString("_uId", fuid);
        bundle.putString("_session", sessionId);
        bundle.putString("_openId", openId);
        // The top activity reported by AntiSdkFacade is preferred, with the caller's context as
        // the fallback.
        Context targetContext = AntiSdkFacade.getTopActivity();
        if (targetContext == null) {
            targetContext = context;
        }
        Logger2.errorWithTag("MiAntiSDK", "showVerify: " + targetContext);
        Intent intent = new Intent(targetContext, MiVerifyActivity.class);
        intent.putExtra("_bundle_info", bundle);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
        // from a context that isn't an Activity.
        if (!(targetContext instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance of the
        // activity forward instead of stacking a new one.
        intent.addFlags(131072);
        targetContext.startActivity(intent);
    }

    public RealNameVerifier(Activity activity, String appId, String actionType, String fuid, String sessionId, String uid) {
        this.activity = activity;
        this.appId = appId;
        this.actionType = actionType;
        this.fuid = fuid;
        this.sessionId = sessionId;
        this.uid = uid;
    }

    /**
     * The callback must be stored before the task starts, because onPostExecute calls it; the
     * empty Integer array matches the cast in doInBackground.
     */
    public void startVerify(LifecycleCallback lifecycleCallback) {
        if (PatchManager2.invoke(new Object[]{lifecycleCallback}, this, null, false, 2090, new Class[]{LifecycleCallback.class}, Void.TYPE).success) {
            return;
        }
        this.callback = lifecycleCallback;
        new VerifyIdTask(this.fuid, this.sessionId, this.actionType).executeOnExecutor(ThreadPools.getInstance().cachedExecutor, new Integer[0]);
    }
}
