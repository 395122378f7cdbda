// Stand-in for the video cache exception of the ad SDK's video cache library (vendor code, not served).
package com.xiaomi.ad.videocache;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
