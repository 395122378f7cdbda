/*
 * Shared Store whose provider is fixed at construction to the DefaultProvider singleton.
 */
package settings;

import storage.Provider;
import storage.Store;

public final class DefaultStore implements Store {

    public static final DefaultStore INSTANCE = new DefaultStore();

    public final Provider provider;

    public DefaultStore() {
        this.provider = DefaultProvider.INSTANCE;
    }
}
