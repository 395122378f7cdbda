/*
 * Logs in on a client resolved from an optional LinkRequestProvider, falling back to the
 * InternalNetworking client when no provider is set. A started client is required, so it connects
 * first when needed. Concurrent logins that share one JalneDexClient are serialized on that
 * object. Subclasses keep the same provider and pass it on to the request builders they create.
 */
package com.mi.network.link.request;

import com.mi.network.exception.NetResponseException;
import com.mi.network.internal.InternalNetworking;
import com.mi.network.link.LinkRequestProvider;

import app.log2.LoggerRegistry;

import app.jalnedex.JalneDexClient;

import drariro.client.DrariRoClient;

/**
 * LinkRequestBuilder的基类，封装登录方法{@link #login(String, String, String, boolean)}
 */
public class BaseLinkRequestBuilder {
	/**
	 * Null means login and the requests built from it use the InternalNetworking client.
	 */
	public final LinkRequestProvider linkRequestProvider;

	public BaseLinkRequestBuilder() {
		this.linkRequestProvider = null;
	}

	public BaseLinkRequestBuilder(LinkRequestProvider linkRequestProvider) {
		this.linkRequestProvider = linkRequestProvider;
	}

	/**
	 * 登录，DrariRoClient 未连接时先连接。
	 */
	public void login(String extraData, String mSecurity, String newServiceToken, boolean persistentLoginEnabled)
			throws NetResponseException {
		// With a provider set, only the provider's client is used; if it returns null, the error
		// below is thrown without trying InternalNetworking.
		DrariRoClient drariRoClient;
		if (linkRequestProvider == null) {
			drariRoClient = InternalNetworking.drariroClient();
		} else {
			drariRoClient = linkRequestProvider.client();
		}
		if (drariRoClient == null) {
			throw new NetResponseException(-1007,
					"DrariRoClient is null,please check DrariRoClient is init?");
		}
		// Connect before reading the proxy, since the login below runs on that connection.
		if (!drariRoClient.isStarted()) {
			drariRoClient.connect();
		}
		JalneDexClient jalneDexClient = drariRoClient.proxy.jalneDex;
		// Logins through the same JalneDexClient are serialized on that object.
		synchronized (jalneDexClient) {
			LoggerRegistry.getLogger(jalneDexClient.options.getId()).d("JalneDex", "login() lock start.");
			// the login starts only when updateLoginInfo reports false.
			if (!jalneDexClient.updateLoginInfo(extraData, mSecurity, newServiceToken, persistentLoginEnabled)) {
				// Runs while the lock is still held, so a second login on the same JalneDexClient
				// waits until this one returns.
				jalneDexClient.fastLoginIfConnected();
				LoggerRegistry.getLogger(jalneDexClient.options.getId()).d("JalneDex", "login() lock end.");
			}
			return;
		}
	}
}
