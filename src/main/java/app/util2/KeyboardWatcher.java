package app.util2;

/**
 * Hands out one string value on demand; DefaultValueProvider answers the device's raw id.
 */
public interface KeyboardWatcher {
    String getValue();
}
