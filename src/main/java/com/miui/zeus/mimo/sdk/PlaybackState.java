/*
 * Mutable holder for a playback position and duration plus an active flag that starts true. The
 * fields are public and also reachable through getters and setters, none of which check ranges.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

public class PlaybackState {
    public int duration;
    public int position;
    public boolean active = true;
    /**
     * State codes run from -1 for error to 5 for stopped; this class declares them but has no
     * field that holds one.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_STOPPED = 5;

    public PlaybackState(int duration, int position) {
        this.duration = duration;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return this.position;
    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public String toString() {
        // The text lists position, active and duration in that order and ends with a closing
        // brace.
        StringBuilder sb = new StringBuilder();
        sb.append(XorCodec.decodeString(new byte[]{}, ""));
        sb.append(this.position);
        sb.append(XorCodec.decodeString(new byte[]{}, ""));
        sb.append(this.active);
        sb.append(XorCodec.decodeString(new byte[]{}, ""));
        return sb.append(this.duration).append('}').toString();
    }
}
