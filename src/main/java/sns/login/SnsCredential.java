package sns.login;

/**
 * What a third-party sign-in hands on: the provider, the app id at the provider and the user.
 */
public abstract class SnsCredential {
    public final String providerName;
    public final String appId;
    public final String userId;

    protected SnsCredential(final String providerName, final String appId, final String userId) {
        this.providerName = providerName;
        this.appId = appId;
        this.userId = userId;
    }
}
