/*
 * Turns the boolean outcome of an account-removal task into the JSON reply {"result": value} and
 * sends it to the web page under the callbackId the page supplied.
 */
package app.jsb;

import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONException;
import org.json.JSONObject;

import jsbcore.JsbResponder;
import userinfo.SafeAsyncTask;

public final class RemoveAccountCallback implements SafeAsyncTask.SuccessCallback {
    public final String callbackId;
    public final PassportJsbWebView view;

    public RemoveAccountCallback(PassportJsbWebView view, String callbackId) {
        this.view = view;
        this.callbackId = callbackId;
    }

    @Override
    public final void run(Object o) {
        // The cast expects the task's result to be a Boolean; any other type throws
        // ClassCastException here.
        Boolean aBoolean = (Boolean) o;
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("result", aBoolean);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JsbResponder.sendCallback(this.view, this.callbackId, resultObject);
    }
}
