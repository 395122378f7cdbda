/*
 * Fetches a user's level with an HTTP GET and wraps the response's "data" object in a UserLevel.
 * The URL comes from the patch hook, else from a test or production base chosen by
 * DebugModeConfig.testMode, with fuid and the URL-encoded fopenId appended. A network failure,
 * empty body, non-200 "code" or missing "data" gives null.
 */
package account;

import android.content.Context;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.vip.UserLevel;
import app.net.DebugModeConfig;
import app.net3.HttpResponse2;
import app.net3.HttpUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserLevelFetcher {
	public static UserLevel fetchUserLevel(Context context, long uuid, String fopenId) throws UnsupportedEncodingException, JSONException {
		InvokeResult result = PatchManager2.invoke(new Object[]{context, new Long(uuid), fopenId}, (Object)null, null, true, 967, new Class[]{Context.class, Long.TYPE, String.class}, UserLevel.class);
		UserLevel level;
		if(result.success) {
			level = (UserLevel)result.value;
		} else {
			InvokeResult urlResult = PatchManager2.invoke(new Object[0], (Object)null, null, true, 968, new Class[0], String.class);
			String url = urlResult.success? (String)urlResult.value: DebugModeConfig.testMode?"http://staging-bill014.example/vip/api/sdk/user/level":"https://game-api.example/migcvip/api/sdk/user/level";
			// For example, uuid 42 and fopenId "a b" append "?fuid=42&token=a+b".
			String urlStr = url + "?fuid=" + uuid + "&token=" + URLEncoder.encode(fopenId, "utf-8");
			QHttpRequest request = QHttpRequest.create(urlStr, QHttpRequest.RequestMethod.GET, null, null, true);
			JSONObject json = null;
			HttpResponse2 res;
			try {
				// A send failure is treated the same as an empty response.
				res = new HttpUtils().send(request);
			} catch (Exception e) {
				res = null;
			}
			
			if(res != null && res.content != null) {
				// The body is decoded with the platform default charset; a body that is not JSON
				// throws JSONException to the caller.
				JSONObject jsonObject = new JSONObject(new String(res.content));
				// A missing "code" reads as 0 and so counts as failure.
				if(jsonObject.optInt("code") == 200) {
					json = jsonObject.optJSONObject("data");
				}
			}
			
			if(json != null) {
				level = new UserLevel(json);
			} else {
				level = null;
			}
		}
		return level;
	}
}
