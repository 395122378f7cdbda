// Stand-in for the OpenId SDK's query result (a device service that this machine lacks). Called members only.
package openid;

public final class OpenIdResult {
    public String oaid;
    public int code;
    public long expireTime;
}
