// Stand-in for the OAID SDK's provider interface (one reader of the device's open id per vendor);
// the SDK is not served. Called members only.
package net.jalvovia.header;

import android.content.Context;

public interface IdProvider {
    String getOpenId(Context context);
}
