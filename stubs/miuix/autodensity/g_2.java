/*
 * Stand-in for miuix autodensity's density interface (miuix, not served by any registry), under
 * the name the callers use: an activity that implements it says whether its density is adapted
 * and the design width in dp it is laid out for. Nothing reads it here, so the density stays the
 * device's own.
 */
package miuix.autodensity;

public interface g_2 {

    int getRatioUiBaseWidthDp();

    boolean shouldAdaptAutoDensity();
}
