/*
 * Lazily created singleton.
 */
package com.obrevo.check_playperformance.checkplay;

public class CheckVideoPlayFactory {
    private CheckVideoPlayFactory() {
    }

    public static class InstanceHolder {
        public static final CheckVideoPlayFactory INSTANCE = new CheckVideoPlayFactory();
    }

    public static CheckVideoPlayFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns a new callback-based CheckVideoPlayAbove21 tester on each call, whatever the
     * device's API level.
     */
    public BaseCheckVideoPlay getCheckPlay() {
        return new CheckVideoPlayAbove21();
    }

}
