package colors;

/**
 * Blur blend colours of the bottom tab bar in night mode.
 */
public final class ColorPalette {
    public static final int[] nightTabColors = {0xB3202020, 0x4D000000};

    private ColorPalette() {
    }
}
