/*
 * Holds one mutable boolean flag, false until set, that every holder of the same instance reads
 * and writes directly.
 */
package com.miui.zeus.mimo.sdk;

public final class ToggleState {
    public boolean enabled;
}
