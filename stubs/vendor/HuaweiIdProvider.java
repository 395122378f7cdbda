// Stand-in for the OAID SDK's Huawei reader of the device's open id: hands on to the served
// payment SDK's Huawei reader (com.alipay.sdk.m.c.b), which does that work.
package vendor;

import android.content.Context;

import net.jalvovia.header.IdProvider;

public final class HuaweiIdProvider implements IdProvider {
    @Override
    public String getOpenId(Context context) {
        return new com.alipay.sdk.m.c.b().a(context);
    }
}
