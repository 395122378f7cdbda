/*
 * Stand-in for the push SDK's registration options (the push SDK is not served by any registry),
 * under the shrunk name the callers use. The app hands it over as it is.
 */
package com.xiaomi.mipush.sdk;

public class k_2 {
}
