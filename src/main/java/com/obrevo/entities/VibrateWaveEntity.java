package com.obrevo.entities;

/**
 * A waveform vibration from the cloud game: the on/off timings in ms, their amplitudes and the
 * repeat index.
 */
public class VibrateWaveEntity {
    public long[] timings;
    public int[] amplitudes;
    public int repeat = -1;

    public long[] getTimings() {
        return timings;
    }

    public int[] getAmplitudes() {
        return amplitudes;
    }

    public int getRepeat() {
        return repeat;
    }
}
