/*
 * Credential with no provider name, app id or user id, used for anonymous login.
 */
package sns.login;

public final class SnsAnonymousCredential extends SnsCredential {
    protected SnsAnonymousCredential() {
        super(null, null, null);
    }
}
