// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The SDK's entry class; its callers only name its package.
package com.miui.zeus.mimo.sdk;

public final class MimoSdk {
    private MimoSdk() {
    }
}
