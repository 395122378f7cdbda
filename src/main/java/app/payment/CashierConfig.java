package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

import request.BaseRequest;

/**
 * Cashier request on the shared base, not flagged as an SDK request.
 */
public final class CashierConfig extends BaseRequest {
    @Override
    public final boolean isSdkRequest() {
        return false;
    }

    @Override
    public final JSONObject getAction() throws JSONException {
        return BaseRequest.buildAction("cashier", "main");
    }
}
