package palette;

/**
 * Blur blend colours of the bottom tab bar in day mode.
 */
public final class ThemeColors {
    public static final int[] dayTabColors = {0xB3F7F7F7, 0x4DFFFFFF};

    private ThemeColors() {
    }
}
