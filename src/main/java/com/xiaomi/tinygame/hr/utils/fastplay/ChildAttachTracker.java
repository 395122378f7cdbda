/*
 * Ties the detach-watching ChildAttachStateListener to a FastGridPlayHelper, whose nested pending
 * item it stops.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

public final class ChildAttachTracker extends FastGridPlay.ChildAttachStateListener {
    public final FastGridPlay.FastGridPlayHelper helper;

    public ChildAttachTracker(FastGridPlay.FastGridPlayHelper helper) {
        this.helper = helper;
    }
}
