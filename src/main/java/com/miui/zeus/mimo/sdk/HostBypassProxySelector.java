/*
 * Proxy selector that sends connections to one host and port directly and passes every other URI,
 * and every failure report, to the selector it wraps. install wraps the current default selector
 * and makes the wrapper the new default.
 */
package com.miui.zeus.mimo.sdk;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

public class HostBypassProxySelector extends ProxySelector {

  private static final List<Proxy> NO_PROXY_LIST = Arrays.asList(Proxy.NO_PROXY);

  private final ProxySelector delegate;
  private final String proxyHost;

  private final int proxyPort;

  public HostBypassProxySelector(ProxySelector delegate, String proxyHost, int proxyPort) {
    this.delegate = Preconditions.checkNotNull(delegate);
    this.proxyHost = Preconditions.checkNotNull(proxyHost);
    this.proxyPort = proxyPort;
  }

  public static void install(String proxyHost, int proxyPort) {
    ProxySelector ps = HostBypassProxySelector.getDefault();
    HostBypassProxySelector.setDefault(new HostBypassProxySelector(ps, proxyHost, proxyPort));
  }

  @Override
  public List<Proxy> select(URI uri) {
    // Host (exact string match) and port must both match. A URI without an explicit port reports
    // port -1, so it goes to the delegate unless proxyPort is -1.
    boolean byPass = proxyHost.equals(uri.getHost()) && proxyPort == uri.getPort();
    return byPass ? NO_PROXY_LIST : delegate.select(uri);
  }

  @Override
  public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    delegate.connectFailed(uri, sa, ioe);
  }
}
