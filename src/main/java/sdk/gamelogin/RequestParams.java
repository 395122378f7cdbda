package sdk.gamelogin;

import com.xiaomi.gamecenter.sdk.entry.LoginType;

import java.util.ArrayList;
import java.util.List;

import app.ui.darkmode.ParamEntry;

/**
 * The parameters of a real-name verify request for a login: the game's app id, the player's fuid
 * (appKey), open id (appSecret) and session (channel), and the query items the request is built
 * from. The sign key is a setting, `gamecenter.sdk.verifyKey`, empty when not set.
 */
public final class RequestParams {
    public final String appId;
    public final String appKey;
    public final String appSecret;
    public final String channel;
    public final LoginType loginType = LoginType.LOGIN;
    public final List<ParamEntry> items = new ArrayList<>();

    public RequestParams(String appId, String fuid, String openId, String session) {
        this.appId = appId;
        this.appKey = fuid;
        this.appSecret = openId;
        this.channel = session;
    }

    public String getEncryptKey() {
        return System.getProperty("gamecenter.sdk.verifyKey", "");
    }
}
