package net;

import http.Response;

/**
 * Tells how long a connection may be kept alive after a response.
 */
public interface KeepAliveStrategy {
    /** The keep-alive time in milliseconds, or -1 when the response gives none. */
    long parseKeepAliveTimeout(Response response);
}
