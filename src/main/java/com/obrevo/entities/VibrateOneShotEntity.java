package com.obrevo.entities;

/**
 * A single vibration from the cloud game: its length in ms and amplitude (1-255, or -1 for the
 * default).
 */
public class VibrateOneShotEntity {
    public long duration;
    public int amplitude = -1;

    public long getDuration() {
        return duration;
    }

    public int getAmplitude() {
        return amplitude;
    }
}
