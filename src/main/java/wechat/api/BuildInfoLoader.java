/*
 * Reads the stored SDK int into api.sdkInt, defaulting to 0, then counts down the latch so a
 * waiting thread can read the field.
 */
package wechat.api;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

public final class BuildInfoLoader implements Runnable {
    public final WxApi api;
    public final CountDownLatch latch;

    public BuildInfoLoader(WxApi api, CountDownLatch latch) {
        this.api = api;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            WxPreferences preferences = new WxPreferences(api.context);
            api.sdkInt = preferences.getInt("_build_info_sdk_int_", 0);
        } catch (Exception e) {
            // An Exception here leaves sdkInt unchanged and is only logged.
            Log.w("MicroMsg.SDK.WXApiImplV10", e.getMessage());
        }
        // Outside the try, so waiters are released even when reading fails.
        latch.countDown();
    }
}
