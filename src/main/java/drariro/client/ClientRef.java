package drariro.client;

/**
 * Holds the owning DrariRoClient; it is stored as the proxy's session.
 */
public final class ClientRef {
    public final DrariRoClient client;

    public ClientRef(final DrariRoClient client) {
        this.client = client;
    }
}
