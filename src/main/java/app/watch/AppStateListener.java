/*
 * Receives an app switch as the name that left and the name now in front.
 */
package app.watch;

public interface AppStateListener {
    void onStateChanged(String backgroundName, String foregroundName);
}
