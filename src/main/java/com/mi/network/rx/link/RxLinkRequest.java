/*
 * Extends LinkRequest with Observable entry points, so the request or its Builder can return an
 * Observable of converted LinkData or of raw PacketData instead of running the call directly. The
 * Builder re-declares the base builder's setters and execution methods, each only delegating to
 * super, and builds an RxLinkRequest through toRequest(). Nothing runs until the returned
 * Observable is subscribed.
 */
package com.mi.network.rx.link;

import androidx.annotation.NonNull;

import com.google.protobuf.MessageLite;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.network.data.DataType;
import com.mi.network.data.LinkData;
import com.mi.network.exception.NetResponseException;
import com.mi.network.link.LinkRequestProvider;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.link.OnLinkListener;
import com.mi.network.link.request.LinkRequest;

import io.reactivex.rxjava3.core.Observable;

import drariro.client.DrariRoClient;

/**
 * <pre>
 *     desc   : 一般不使用这个类的构造方法，而是使用Builder                                        <br>
 *     此类具备{@link LinkRequest}的一切功能，并且将返回类型该成了Observable <br>
 * </pre>
 */
public class RxLinkRequest extends LinkRequest {

    public RxLinkRequest(RxLinkRequest.Builder builder) {
        super(builder);
    }

    /**
     * Each call makes a new Observable over this same request object. Every subscription therefore
     * executes it again, and disposing any one of them closes this shared request.
     */
    public <ENTITY extends MessageLite> Observable<LinkData<ENTITY>> just(DataType<ENTITY> dataType) {
        return new LinkRequestObservable<>(this, dataType);
    }

    /**
     * Same as just, but the observable emits the unconverted PacketData.
     */
    public Observable<PacketData> justPacket() {
        return new PacketLinkRequestObservable(this);
    }

    /**
     * <pre>
     *     此类具备{@link LinkRequest.TBuilder}的一切功能，并且将返回类型该成了Observable <br>
     * </pre>
     */
    public static class Builder extends LinkRequest.TBuilder<RxLinkRequest.Builder, RxLinkRequest> {

        public Builder(LinkRequestProvider linkRequestProvider, @NonNull String key) {
            super(linkRequestProvider, key);
        }

        /**
         * Builds a request from the builder at the moment just is called; the Observable then
         * holds that request, not the builder.
         */
        public <ENTITY extends MessageLite> Observable<LinkData<ENTITY>> just(DataType<ENTITY> dataType) {
            return new LinkRequestObservable<>(toRequest(), dataType);
        }

        public Observable<PacketData> justPacket() {
            return new PacketLinkRequestObservable(toRequest());
        }

        /**
         * The setter overrides only delegate to super and return its result, which keeps the chain
         * typed as RxLinkRequest.Builder.
         */
        @Override
        public RxLinkRequest.Builder setNeedLogin(boolean needLogin) {
            return super.setNeedLogin(needLogin);
        }

        @Override
        public RxLinkRequest.Builder setNeedClientInfo(boolean needClientInfo) {
            return super.setNeedClientInfo(needClientInfo);
        }

        @Override
        public RxLinkRequest.Builder setHasClientInfo(boolean hasClientInfo) {
            return super.setHasClientInfo(hasClientInfo);
        }

        @Override
        public RxLinkRequest.Builder setExtra(String extra) {
            return super.setExtra(extra);
        }

        @Override
        public RxLinkRequest.Builder setData(byte[] data) {
            return super.setData(data);
        }

        @Override
        public RxLinkRequest.Builder setConverterFactory(LinkResponseConverter.Factory factory) {
            return super.setConverterFactory(factory);
        }

        @Override
        public RxLinkRequest.Builder setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public RxLinkRequest.Builder setNeedResponse(boolean needResponse) {
            return super.setNeedResponse(needResponse);
        }

        @Override
        public RxLinkRequest.Builder setNeedRetry(boolean needRetry) {
            return super.setNeedRetry(needRetry);
        }

        @Override
        public RxLinkRequest.Builder setClient(DrariRoClient client) {
            return super.setClient(client);
        }

        /**
         * The non-Rx paths stay available: this method and the two execute methods below only call
         * the base builder's versions.
         */
        @Override
        public <ENTITY extends MessageLite> void enqueue(OnLinkListener<ENTITY> callback) {
            super.enqueue(callback);
        }

        @NonNull
        @Override
        public <ENTITY extends MessageLite> LinkData<ENTITY> execute(@NonNull DataType<ENTITY> dataType) throws NetResponseException {
            return super.execute(dataType);
        }

        @Override
        public PacketData executePacket() throws NetResponseException {
            return super.executePacket();
        }

        /**
         * Called by just and justPacket above; each call constructs a new RxLinkRequest from this
         * builder.
         */
        @Override
        public RxLinkRequest toRequest() {
            return new RxLinkRequest(this);
        }
    }
}
