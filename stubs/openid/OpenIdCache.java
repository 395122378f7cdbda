// Stand-in for the OpenId SDK's cached id (a device service that this machine lacks). Called members only.
package openid;

public final class OpenIdCache {
    public final String key;
    public String oaid;
    public long expireTime;

    public OpenIdCache(String key) {
        this.key = key;
    }
}
