package sdk.gamelogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login session the SDK keeps for a game (by its app id) in the app's preferences: the
 * player's fuid and uid, the session id and when it expires. None is stored until a login saves one.
 */
public final class SessionCache {
    private static final String PREFS = "mi_game_sdk_session";

    public String fuid;
    public String sessionId;
    public long uid;
    public long expireTime;

    /** The stored session of the app, or null when none is stored or it has expired. */
    public static SessionCache loadSessionByName(String appId) {
        Context context = GameSdk.appContext;
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(appId, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            SessionCache session = new SessionCache();
            session.fuid = object.optString("fuid");
            session.sessionId = object.optString("sessionId");
            session.uid = object.optLong("uid");
            session.expireTime = object.optLong("expireTime");
            if (session.expireTime > 0 && session.expireTime < System.currentTimeMillis()) {
                return null;
            }
            return session;
        } catch (JSONException e) {
            return null;
        }
    }
}
