package order;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.Logger2;
import app.net.request.AccountHandler;

/**
 * The answer to an order request: errcode 200 starts the payment with the order's payInfo and
 * referer; 4012 and 4013 (payment limits, with errMsg and errMsgExpand) and other codes end it, as
 * does a request that fails.
 */
public final class OrderCallback implements AccountHandler {
    public final KeyboardWatcher order;
    public final String tradeType;

    public OrderCallback(KeyboardWatcher order, String tradeType) {
        this.order = order;
        this.tradeType = tradeType;
    }

    @Override
    public void onSuccess(String body) {
        if (order.finished || order.payCallback == null) {
            return;
        }
        Logger2.debugWithTag("GameSDK", "交易订单信息 = " + body);
        int errcode;
        JSONObject json;
        try {
            json = new JSONObject(body);
            errcode = json.getInt("errcode");
        } catch (JSONException e) {
            order.payCallback.handleTimeout();
            return;
        }
        if (errcode == 200) {
            order.payCallback.onPayStart(tradeType, json.optString("payInfo"), json.optString("referer"));
        } else if (errcode == 4012 || errcode == 4013) {
            order.payCallback.handlePayError(errcode, json.optString("errMsg"), json.optString("errMsgExpand"));
        } else {
            order.payCallback.failWithCode(errcode);
        }
    }

    @Override
    public void onError(String message) {
        if (order.finished || order.payCallback == null) {
            return;
        }
        Logger2.errorWithTag("GameSDK", "交易订单信息 " + message);
        order.payCallback.handleTimeout();
    }
}
