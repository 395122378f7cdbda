package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

import request.BaseRequest;

/**
 * Same action and SDK flag as CashierConfig, kept as a separate request type.
 */
public final class CashierFallbackConfig extends BaseRequest {
    @Override
    public final boolean isSdkRequest() {
        return false;
    }

    @Override
    public final JSONObject getAction() throws JSONException {
        return BaseRequest.buildAction("cashier", "main");
    }
}
