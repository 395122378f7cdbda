/*
 * Runnable that sends the SDK init request for an app and applies the server's answer. On code 200
 * it saves the app config, records the toolbar setting and may show the toolbar. If the answer
 * also carries a crash notice with interception 1, it stores the notice on GameSdk, reports a
 * login event and shows the notice over the current top activity. Code 1549 instead posts
 * AppIdErrorToast to the main handler. Exceptions from the request or the parsing are logged, not
 * thrown.
 */
package app.patch2;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.utils.IntentUtils;

import java.util.Objects;

import app.hook.PatchManager2;
import app.net.Logger2;
import text.TextBuilder;
import app.ui.darkmode.AppConfigStore;
import app.session.Session;
import sdk.gamelogin.InitRequest;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import org.json.JSONObject;

public final class SdkInitTask implements Runnable {
    public final GameSdk sdk;

    public final MiAppInfo appInfo;

    public final Context context;

    public SdkInitTask(GameSdk gameSdk, MiAppInfo miAppInfo, Context context) {
        this.sdk = gameSdk;
        this.appInfo = miAppInfo;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameSdk gameSdk = this.sdk;
        MiAppInfo miAppInfo = this.appInfo;
        Context context = this.context;
        Objects.requireNonNull(gameSdk);
        if (!PatchManager2.invoke(new Object[]{miAppInfo, context}, gameSdk, null, false, 163, new Class[]{MiAppInfo.class, Context.class}, Void.TYPE).success) {
            try {
                // The raw reply JSON is used twice: SdkInitResult parses it, and
                // AppConfigStore.save later receives the whole object.
                JSONObject jSONObject = new InitRequest(context, new MiAppEntry(miAppInfo)).sendInitRequest();
                SdkInitResult sdkInitResult = new SdkInitResult(jSONObject);
                Logger2.debugWithTag("MiGameSDK.MiCommplatform", "reqSdkInit rsp : " + jSONObject.toString());
                int retCode = sdkInitResult.retCode;
                // Any code other than 200 ends the task with nothing saved. For 1549 the toast is
                // shown only if GameSdk.mainHandler exists; other codes leave no trace beyond the
                // debug log above.
                if (retCode != 200) {
                    if (retCode == 1549 && GameSdk.mainHandler != null) {
                        GameSdk.mainHandler.post(new AppIdErrorToast(context));
                        return;
                    }
                    return;
                }
                AppConfigStore.save(jSONObject, miAppInfo);
                // The key is read as spelled, "dispalyToolBar". An absent key stores an empty
                // string, since optString falls back to it.
                Session.getInstance().displayToolBar = jSONObject.optString("dispalyToolBar");
                if (IntentUtils.isAvailable(GameSdk.appContext)) {
                    gameSdk.showToolBar();
                }
                SdkInitResult.CrashNotice crashNotice = sdkInitResult.crashNotice;
                if (crashNotice != null && crashNotice.getInterception() == 1) {
                    Logger2.logInfo("需要强拦截");
                    // Storing the notice in GameSdk.crashNotice lets SdkLifecycleListener.onResume
                    // open ForceInterceptActivity again each time another activity resumes, not
                    // just this once.
                    GameSdk.crashNotice = crashNotice;
                    LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
                    loginEventBuilder.num = 4160;
                    AnalyticsHelper.reportLogin(loginEventBuilder.build());
                    Logger2.logInfo("需要强拦截" + GameSdk.topActivityRef);
                    // The top activity is held weakly and may already be gone; the notice then
                    // waits for the next onResume. Otherwise CrashNoticeDisplayTask is queued on
                    // that activity's UI thread.
                    if (GameSdk.topActivityRef != null && GameSdk.topActivityRef.get() != null) {
                        Activity activity = GameSdk.topActivityRef.get();
                        if (!PatchManager2.invoke(new Object[]{activity, crashNotice}, null, null, true, 150, new Class[]{Activity.class, SdkInitResult.CrashNotice.class}, Void.TYPE).success) {
                            activity.runOnUiThread(new CrashNoticeDisplayTask(activity, crashNotice));
                        }
                    }
                }
                Logger2.logError("reqSdkInit rsp");
            } catch (Exception e10) {
                Logger2.errorWithTag("MiGameSDK.MiCommplatform", TextBuilder.start("reqSdkInit error:").append(Logger2.getStackTraceString(e10)).toString());
            }
        }
    }
}
