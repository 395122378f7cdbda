/*
 * User-type secret that passes every value through its DrariRoSecretHelper, which uses the
 * unprefixed store keys for a UserSecret. Unlike AbstractSecret it has no privacy key and never
 * picks a built-in key.
 */
package drariro.secret;

import androidx.annotation.NonNull;

public final class UserSecret implements Secret {
    public DrariRoSecretHelper helper;

    public UserSecret(int appId, int accountId) {
        helper = new DrariRoSecretHelper(this, appId, accountId);
    }

    public UserSecret(@NonNull DrariRoSecretHelper helper) {
        this.helper = helper;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final String getUserId() {
        return helper.userId;
    }

    @Override
    public final String getServiceToken() {
        return helper.serviceToken;
    }

    /**
     * Sets security only in memory, under the helper's lock. It is persisted by the next
     * saveB2Tokens and emptied by clear.
     */
    public final void setSecurity(String security) {
        synchronized (helper) {
            helper.security = security;
        }
    }

    @Override
    public final String getSecurity() {
        return helper.security;
    }

    @Override
    public final String getB2Token() {
        return helper.b2Token;
    }

    @Override
    public final String getB2Security() {
        return helper.b2Security;
    }

    @Override
    public final String getOldB2Token() {
        return helper.oldB2Token;
    }

    @Override
    public final String getOldB2Security() {
        return helper.oldB2Security;
    }

    @Override
    public final void clearB2Tokens() {
        helper.clearB2Tokens();
    }

    @NonNull
    @Override
    public final Secret copy() {
        // Later writes to either helper do not affect the other, because the fields are copied
        // into a new helper. That helper still points back at this secret, which is also a
        // UserSecret.
        DrariRoSecretHelper helper = new DrariRoSecretHelper(this.helper);
        return new UserSecret(helper);
    }
}
