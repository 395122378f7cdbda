/*
 * Value object for per-request HTTP client settings: proxy, local address, cookie spec, redirect
 * and authentication rules, three timeouts and compression. Its fields are final and set only
 * through the constructor, which takes sixteen values in field order and always sets normalizeUri
 * to true. DEFAULT and the no-argument constructor give two different baselines, and clone yields
 * a shallow copy.
 */
package app.http;

import cz.msebera.android.httpclient.HttpHost;

import java.net.InetAddress;
import java.util.Collection;

public final class RequestConfig implements Cloneable {

  /**
   * Unlike the no-argument constructor, this enables redirects, relative redirects and
   * authentication, allows 50 redirects and sets all three timeouts to -1 instead of 0.
   */
  public static final RequestConfig DEFAULT = new RequestConfig(
      false, null, null, false, null, true, true, false, 50, true, null, null, -1, -1, -1, true);

  public final boolean expectContinueEnabled;
  public final HttpHost proxy;
  public final InetAddress localAddress;
  public final boolean staleConnectionCheckEnabled;
  public final String cookieSpec;
  public final boolean redirectsEnabled;
  public final boolean relativeRedirectsAllowed;
  public final boolean circularRedirectsAllowed;
  public final int maxRedirects;
  public final boolean authenticationEnabled;
  public final Collection<String> targetPreferredAuthSchemes;
  public final Collection<String> proxyPreferredAuthSchemes;
  public final int connectionRequestTimeout;
  public final int connectTimeout;
  public final int socketTimeout;
  public final boolean contentCompressionEnabled;
  public final boolean normalizeUri;

  /**
   * Everything is off or zero except content compression, so redirects and authentication are
   * disabled in this baseline.
   */
  public RequestConfig() {
    this(
        false, null, null, false, null, false, false, false, 0, false, null, null, 0, 0, 0,
        true);
  }

  /**
   * Arguments are stored as given. The two auth scheme collections are kept by reference, so later
   * changes by the caller show through, and normalizeUri has no parameter.
   */
  public RequestConfig(boolean expectContinueEnabled, HttpHost proxy, InetAddress localAddress,
      boolean staleConnectionCheckEnabled, String cookieSpec, boolean redirectsEnabled,
      boolean relativeRedirectsAllowed, boolean circularRedirectsAllowed, int maxRedirects,
      boolean authenticationEnabled, Collection<String> targetPreferredAuthSchemes,
      Collection<String> proxyPreferredAuthSchemes, int connectionRequestTimeout,
      int connectTimeout, int socketTimeout, boolean contentCompressionEnabled) {
    this.expectContinueEnabled = expectContinueEnabled;
    this.proxy = proxy;
    this.localAddress = localAddress;
    this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
    this.cookieSpec = cookieSpec;
    this.redirectsEnabled = redirectsEnabled;
    this.relativeRedirectsAllowed = relativeRedirectsAllowed;
    this.circularRedirectsAllowed = circularRedirectsAllowed;
    this.maxRedirects = maxRedirects;
    this.authenticationEnabled = authenticationEnabled;
    this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
    this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
    this.connectionRequestTimeout = connectionRequestTimeout;
    this.connectTimeout = connectTimeout;
    this.socketTimeout = socketTimeout;
    this.contentCompressionEnabled = contentCompressionEnabled;
    this.normalizeUri = true;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies field values only, so the copy shares proxy, address and both
    // collections with the original.
    return super.clone();
  }

  /**
   * Lists the fields in a fixed order, and null references appear as "null".
   */
  @Override
  public String toString() {
    return new StringBuilder("[expectContinueEnabled=").append(this.expectContinueEnabled)
        .append(", proxy=").append(this.proxy).append(", localAddress=").append(this.localAddress)
        .append(", cookieSpec=").append(this.cookieSpec).append(", redirectsEnabled=")
        .append(this.redirectsEnabled).append(", relativeRedirectsAllowed=")
        .append(this.relativeRedirectsAllowed).append(", maxRedirects=").append(this.maxRedirects)
        .append(", circularRedirectsAllowed=").append(this.circularRedirectsAllowed)
        .append(", authenticationEnabled=").append(this.authenticationEnabled)
        .append(", targetPreferredAuthSchemes=").append(this.targetPreferredAuthSchemes)
        .append(", proxyPreferredAuthSchemes=").append(this.proxyPreferredAuthSchemes)
        .append(", connectionRequestTimeout=").append(this.connectionRequestTimeout)
        .append(", connectTimeout=").append(this.connectTimeout).append(", socketTimeout=")
        .append(this.socketTimeout).append(", contentCompressionEnabled=")
        .append(this.contentCompressionEnabled).append(", normalizeUri=").append(this.normalizeUri).append("]")
        .toString();
  }

}
