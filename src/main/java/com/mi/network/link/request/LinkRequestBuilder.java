/*
 * Holds an optional provider, hands it to each new LinkRequest.Builder, and exposes the inherited
 * login on the same provider.
 */
package com.mi.network.link.request;

import androidx.annotation.NonNull;

import com.mi.network.exception.NetResponseException;
import com.mi.network.link.LinkRequestProvider;

/**
 * LinkRequest的构造器
 * 使用get()方法创建LinkRequest.Builder，再通过enqueue或execute进行请求。
 */
public class LinkRequestBuilder extends BaseLinkRequestBuilder {

	/**
	 * Without a provider, requests and login use the InternalNetworking client.
	 */
	public LinkRequestBuilder() {
	}

	public LinkRequestBuilder(LinkRequestProvider linkRequestProvider) {
		super(linkRequestProvider);
	}

	/**
	 * Returns a new builder on every call, so concurrent requests never share builder state.
	 */
	public LinkRequest.Builder get(@NonNull String command) {
		return new LinkRequest.Builder(linkRequestProvider, command);
	}

	@Override
	public void login(String extraData, String mSecurity, String newServiceToken, boolean persistentLoginEnabled)
			throws NetResponseException {
		super.login(extraData, mSecurity, newServiceToken, persistentLoginEnabled);
	}

}
