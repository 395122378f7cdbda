/*
 * Entry point for Rx link requests: get returns a new RxLinkRequest.Builder for a key, sharing
 * this builder's linkRequestProvider.
 */
package com.mi.network.rx.link;

import androidx.annotation.NonNull;

import com.mi.network.exception.NetResponseException;
import com.mi.network.link.LinkRequestProvider;
import com.mi.network.link.request.BaseLinkRequestBuilder;

/**
 * <pre>
 *     desc   : 请求构建器 <br>
 *     通过此类构建{@link RxLinkRequest}进行请求
 * </pre>
 */
public class RxLinkRequestBuilder extends BaseLinkRequestBuilder {


    public RxLinkRequestBuilder() {
        super();
    }

    public RxLinkRequestBuilder(LinkRequestProvider linkRequestProvider) {
        super(linkRequestProvider);
    }

    /**
     * Returns a new Builder on every call; only the provider is passed in alongside the key.
     */
    public RxLinkRequest.Builder get(@NonNull String key) {
        return new RxLinkRequest.Builder(linkRequestProvider, key);
    }

    @Override
    public void login(String account, String userId, String serviceToken, boolean isVip) throws NetResponseException {
        super.login(account, userId, serviceToken, isVip);
    }
}
