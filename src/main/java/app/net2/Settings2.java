/*
 * Holds no state: the constructor accepts an empty Options object and discards it.
 */
package app.net2;

public final class Settings2 {

    public Settings2(Settings2.Options options) {}

    public static final class Options {
    }
}
