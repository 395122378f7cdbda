package debug;

/**
 * A game listener of a debug SDK build that can show a line of debug text, such as the super
 * resolution sizes.
 */
public interface DebugTextListener {

    void showDebugText(String text);
}
