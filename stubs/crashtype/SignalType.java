/*
 * Stand-in for the streaming SDK's crash library (wlCrash, a fork of xCrash that no registry
 * serves): how an ANR is caught, by the native SIGQUIT handler or by the Java-side AnrMonitor.
 */
package crashtype;

public enum SignalType {
    signal_receive_sigquit,
    signal_receive_java_catch_anr
}
