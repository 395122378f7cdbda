package order;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.request.AccountHandler;

/**
 * The answer to one receipt query: with errcode 200 its tradeStatus goes to the page. A failed
 * query is left to the next one, or to the end of the polling.
 */
public final class ReceiptCallback implements AccountHandler {
    public final KeyboardWatcher order;

    public ReceiptCallback(KeyboardWatcher order) {
        this.order = order;
    }

    @Override
    public void onSuccess(String body) {
        if (order.finished || order.payCallback == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("errcode") == 200) {
                order.payCallback.onPayResult(json.optString("tradeStatus"));
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onError(String message) {
    }
}
