/*
 * Stand-in for FreeReflection's BootstrapClass (me.weishu:free_reflection, not served by any
 * registry), with the member AppLike calls. It lifts the hidden-API restrictions of Android 9 and
 * later; the host that runs this build (Robolectric) enforces none, so there is nothing to lift
 * and exemptAll() reports success.
 */
package me.weishu.reflection;

public final class BootstrapClass {
    private BootstrapClass() {
    }

    public static boolean exemptAll() {
        return true;
    }
}
