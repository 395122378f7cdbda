package sdk.gamelogin;

import android.net.Uri;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import app.net.DebugModeConfig;
import app.net3.HttpResponse2;
import app.net3.HttpUtils;

/**
 * Asks the SDK's real-name server for the player's verification state; the answer is the JSON
 * that MessageVerifyId reads (errorCode, isAdult, bgUrl, confId, pi, openSession).
 */
public final class VerifyRequest {
    public final String actionType;
    public final String appId;
    public final String fuid;
    public final String sessionId;
    public final String uid;

    public VerifyRequest(String actionType, String appId, String fuid, String sessionId, String uid) {
        this.actionType = actionType;
        this.appId = appId;
        this.fuid = fuid;
        this.sessionId = sessionId;
        this.uid = uid;
    }

    /** The server's answer; empty when the server can't be reached or answers with an error. */
    public String execute() {
        String base = DebugModeConfig.testMode ? "http://staging.verify.example/sdk/realname/userStatus"
                : "https://verify.example/sdk/realname/userStatus";
        Uri uri = Uri.parse(base).buildUpon()
                .appendQueryParameter("actionType", actionType == null ? "" : actionType)
                .appendQueryParameter("appId", appId == null ? "" : appId)
                .appendQueryParameter("fuid", fuid == null ? "" : fuid)
                .appendQueryParameter("sessionId", sessionId == null ? "" : sessionId)
                .appendQueryParameter("uid", uid == null ? "" : uid)
                .build();
        QHttpRequest request = QHttpRequest.create(uri.toString(), QHttpRequest.RequestMethod.GET, null, null, false);
        HttpResponse2 response = new HttpUtils().send(request);
        if (response == null || response.responseCode != 200 || response.content == null) {
            return "";
        }
        return new String(response.content);
    }
}
