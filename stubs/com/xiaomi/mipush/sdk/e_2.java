/*
 * Stand-in for the push SDK's registration request (the push SDK is not served by any registry),
 * under the shrunk name the callers use.
 */
package com.xiaomi.mipush.sdk;

public class e_2 {
}
