/*
 * Returns a new DefaultIntentLauncher as the AnimationHelper on each createHelper call; the
 * private constructor blocks instances.
 */
package com.miui.zeus.mimo.sdk;

public class AnimationHelperFactory {
    private AnimationHelperFactory() {
    }

    public static AnimationHelper createHelper() {
        return new DefaultIntentLauncher();
    }

}
