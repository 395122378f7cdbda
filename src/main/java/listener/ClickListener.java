package listener;

/**
 * Handles a click before the default action; true means it was handled and the default action is
 * skipped.
 */
public interface ClickListener {
    boolean onClick();
}
