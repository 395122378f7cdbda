package ui;

/** The size the float view is laid out with in its container, in pixels. */
public final class FloatViewSize {
    public int width;
    public int height;

    public FloatViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
