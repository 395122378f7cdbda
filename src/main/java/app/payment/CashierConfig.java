/*
 * Subclass whose c() returns false and whose a() returns the base class's static a() result for
 * "cashier" and "main".
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;


public final class CashierConfig extends com.alipay.sdk.m.p.e {
    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final JSONObject a() throws JSONException {
        return com.alipay.sdk.m.p.e.a("cashier", "main");
    }
}
