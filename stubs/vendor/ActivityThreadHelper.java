// Stand-in for the OAID SDK's Vivo reader of the device's open id (a device service that this
// machine lacks); the id reads as absent.
package vendor;

import android.content.Context;

import net.jalvovia.header.IdProvider;

public final class ActivityThreadHelper implements IdProvider {
    @Override
    public String getOpenId(Context context) {
        return null;
    }
}
