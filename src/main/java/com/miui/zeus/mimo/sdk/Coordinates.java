/*
 * Mutable holder of four public int fields with no behaviour; callers read and write them
 * directly.
 */
package com.miui.zeus.mimo.sdk;

public final class Coordinates {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
