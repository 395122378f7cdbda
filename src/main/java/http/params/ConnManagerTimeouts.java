package http.params;

import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.Args;

/**
 * Reads the connection manager timeout from HTTP parameters.
 */
@Deprecated
public final class ConnManagerTimeouts {

    /**
     * Obtains the connection manager timeout.
     *
     * @param params  the parameters
     *
     * @return  the configured timeout, or the default one if none is set
     */
    public static long getTimeout(HttpParams params) {
        // Null params are rejected before the lookup.
        Args.notNull(params, "HTTP parameters");
        // A value stored as anything other than Long, such as Integer, throws ClassCastException
        // here.
        Long timeout = (Long)params.getParameter("http.conn-manager.timeout");

        if (timeout != null) {
            return timeout;
        } else {
            // Only used when the key is absent or set to null.
            return HttpConnectionParams.getConnectionTimeout(params);
        }
    }
}
