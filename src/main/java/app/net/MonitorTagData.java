/*
 * Holds one monitoring tag (type, client, num, appId, package name) and turns it into the JSON
 * object used in MonitorTagList payloads. toJson writes a fixed schema in which only these five
 * fields carry values.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class MonitorTagData {

    public String client;
    public int num;
    public String pkgName;
    public String appId;
    public String type;

    public MonitorTagData(String type, String client, int num, String appId, String pkgName) {
        this.type = type;
        this.client = client;
        this.num = num;
        this.appId = appId;
        this.pkgName = pkgName;
    }

    public final JSONObject toJson() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 894, new Class[0], JSONObject.class);
        if (result.success) {
            return (JSONObject) result.value;
        }
        
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("client", client);
            // JSONObject.put with a null value removes the key, so index, step, exception,
            // payType, orderId, payId and errCode never appear. time, payCode and sdkIndex are
            // always present as 0.
            json.put("index", null);
            json.put("time", 0L);
            json.put("step", null);
            json.put("exception", null);
            json.put("payCode", 0);
            json.put("payType", null);
            json.put("orderId", null);
            json.put("payId", null);
            json.put("num", num);
            json.put("appId", appId);
            json.put("sdkIndex", 0);
            json.put("pkgName", pkgName);
            json.put("errCode", null);
            return json;
        } catch (JSONException ex) {
            Logger2.logDebug("MonitorTagData_toJson_ex:" + Logger2.getStackTraceText(ex));
        }
        return json;
    }
}
