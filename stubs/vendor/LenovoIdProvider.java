// Stand-in for the OAID SDK's Lenovo reader of the device's open id (a device service that this
// machine lacks); the id reads as absent.
package vendor;

import android.content.Context;

import net.jalvovia.header.IdProvider;

public final class LenovoIdProvider implements IdProvider {
    @Override
    public String getOpenId(Context context) {
        return null;
    }
}
