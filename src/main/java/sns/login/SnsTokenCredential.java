/*
 * Credential that adds an access token to the provider name, app id and user id held by the base
 * class.
 */
package sns.login;

public final class SnsTokenCredential extends SnsCredential {
    public final String accessToken;

    public SnsTokenCredential(final String providerName, final String appId, final String accessToken, final String userId) {
        super(providerName, appId, userId);
        this.accessToken = accessToken;
    }
}
