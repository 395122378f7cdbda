package keyboard;

/**
 * Whether a custom keyboard may take key presses now.
 */
public interface KeyboardAvailability {

    boolean isAvailable();
}
