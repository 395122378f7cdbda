/*
 * Same overrides as CashierConfig: c() returns false and a() returns the base class's static a()
 * result for "cashier", "main".
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;


public final class CashierFallbackConfig extends com.alipay.sdk.m.p.e {
    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final JSONObject a() throws JSONException {
        return com.alipay.sdk.m.p.e.a("cashier", "main");
    }
}
