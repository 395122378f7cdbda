/*
 * Channel-type secret that inherits all behaviour from AbstractSecret and adds only copy, which
 * duplicates the helper state and keeps the same privacy key.
 */
package drariro.secret;

import androidx.annotation.NonNull;

public final class ChannelSecret extends AbstractSecret {

    public ChannelSecret(int appId, int accountId) {
        super(appId, accountId);
    }

    public ChannelSecret(@NonNull DrariRoSecretHelper helper, String privacyKey) {
        super(helper, privacyKey);
    }

    @NonNull
    @Override
    public final Secret copy() {
        // The copied helper still refers to this secret rather than the new one. Both are channel
        // secrets, so the same "channel_" key names apply.
        DrariRoSecretHelper helper = new DrariRoSecretHelper(this.helper);
        String privacyKey;
        synchronized (this) {
            privacyKey = this.privacyKey;
        }
        return new ChannelSecret(helper, privacyKey);
    }
}
