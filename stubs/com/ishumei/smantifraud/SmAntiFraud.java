// Stand-in for the Shumei anti-fraud SDK (device fingerprint service), which no registry serves.
// The fingerprint server is not rebuilt: no SDK is set up here, so there is no device id to give.
package com.ishumei.smantifraud;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    /** The device id the fingerprint server issued; empty, as before the SDK has one. */
    public static String getDeviceId() {
        return "";
    }
}
