/*
 * Stand-in for the privacy-policy service's network switch (not served by any registry): b set
 * means privacy requests are not sent. Nothing sets it here.
 */
package com.miui.privacypolicy;

public final class NetUtils {
    public static volatile boolean b;

    private NetUtils() {
    }
}
