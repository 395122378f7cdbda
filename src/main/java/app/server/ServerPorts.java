package app.server;

/**
 * The ports tried for a long-link host whose profile names none (port 0 or less). Only the
 * first two entries are read.
 */
public final class ServerPorts {
    public static final int[] DEFAULT_PORTS = {443, 80};

    private ServerPorts() {
    }
}
