package app.report4;

/**
 * A JSON value that keeps count of the length of its encoded text.
 */
public interface SizedJson {
    int getEncodedSize();
}
