/*
 * Fetches a user's VIP info with an HTTP GET and wraps the response's "data" object in a VipInfo,
 * mirroring the level fetch. A patched string is used as the full URL; otherwise the API path is
 * appended to a test or production base picked by DebugModeConfig.testMode.
 */
package account;

import android.content.Context;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.vip.VipInfo;
import app.net.DebugModeConfig;
import app.net3.HttpResponse2;
import app.net3.HttpUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipInfoFetcher {
	public static VipInfo fetchVipInfo(Context context, long uuid, String fopenId) throws UnsupportedEncodingException, JSONException {
		InvokeResult result = PatchManager2.invoke(new Object[]{context, new Long(uuid), fopenId}, (Object)null, null, true, 965, new Class[]{Context.class, Long.TYPE, String.class}, VipInfo.class);
		VipInfo info;
		if(result.success) {
			info = (VipInfo)result.value;
		} else {
			InvokeResult urlResult = PatchManager2.invoke(new Object[0], (Object)null, null, true, 966, new Class[0], String.class);
			// The parentheses make the path suffix apply to whichever base is chosen, but not to a
			// patched URL.
			String deviceInfo = urlResult.success? (String)urlResult.value: (DebugModeConfig.testMode?"http://staging-bill012.example:8085/gamevip":"https://game-api.example/gamevip") + "/api/sdk/user/vip";
			String url = deviceInfo + "?fuid=" + uuid + "&token=" + URLEncoder.encode(fopenId, "utf-8");
			QHttpRequest request = QHttpRequest.create(url, QHttpRequest.RequestMethod.GET, null, null, true);
			JSONObject json = null;
			HttpResponse2 res;
			try {
				// A send failure is treated the same as an empty response.
				res = new HttpUtils().send(request);
			} catch (Exception e) {
				res = null;
			}
			if(res != null && res.content != null) {
				// A non-JSON body throws JSONException to the caller; a missing "code" reads as 0
				// and fails.
				JSONObject jsonObject = new JSONObject(new String(res.content));
				if(jsonObject.optInt("code") == 200) {
					json = jsonObject.optJSONObject("data");
				}
			}
			info = null;
			if(json != null) {
				info = new VipInfo(json);
			}
		}
		return info;
	}
}
