// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Why an ad request failed.
package com.miui.zeus.mimo.sdk.server.http;

public enum Error {
    NO_AD(-1),
    NETWORK_ERROR(-2);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
