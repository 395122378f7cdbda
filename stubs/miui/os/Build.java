/*
 * Stand-in for the vendor ROM's system class miui.os.Build (part of the phone's system image, not
 * served by any registry). The app only asks whether the class loads, to tell that it runs on the
 * vendor's ROM, where the consent goes to the system privacy service; the phone here is that ROM.
 */
package miui.os;

public final class Build {

    private Build() {
    }
}
