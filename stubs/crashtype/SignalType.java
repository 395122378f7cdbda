/*
 * Stand-in for the signal-type enum of the streaming vendor's native crash library (package
 * crashtype, not served by any registry): how an ANR is caught, by the Java-side watchdog or by
 * the native SIGQUIT handler.
 */
package crashtype;

public enum SignalType {
    signal_receive_java_catch_anr,
    signal_receive_sigquit
}
