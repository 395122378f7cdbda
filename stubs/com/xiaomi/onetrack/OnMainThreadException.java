/*
 * Stand-in for the OneTrack analytics SDK's exception (com.xiaomi.onetrack, not served): thrown
 * when a call that blocks, such as reading the OAID, is made on the main thread.
 */
package com.xiaomi.onetrack;

public class OnMainThreadException extends Exception {
    public OnMainThreadException(String message) {
        super(message);
    }
}
