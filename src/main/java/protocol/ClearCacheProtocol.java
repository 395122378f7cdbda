package protocol;

/**
 * Clears the SDK's cached data.
 */
public interface ClearCacheProtocol {

    void startClear();
}
