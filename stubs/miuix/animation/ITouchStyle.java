/*
 * Stand-in for miuix's Folme touch-style interface (miuix.animation, not served by any registry):
 * the type a view's press feedback is built as; touchstyle.TouchStyleImpl implements it.
 */
package miuix.animation;

public interface ITouchStyle {
}
