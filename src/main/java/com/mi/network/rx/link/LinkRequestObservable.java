/*
 * Emits the LinkData produced by running the wrapped request with a given DataType, once per
 * subscription.
 */
package com.mi.network.rx.link;

import androidx.annotation.NonNull;

import com.google.protobuf.MessageLite;
import com.mi.network.data.DataType;
import com.mi.network.data.LinkData;

/**
 * <pre>
 *     这个类用于返回Link数据 <br>
 * </pre>
 */
public class LinkRequestObservable<T extends MessageLite> extends BaseLinkRequestObservable<LinkData<T>> {

    public final DataType<T> dataType;

    public LinkRequestObservable(@NonNull RxLinkRequest request, DataType<T> dataType) {
        super(request);
        this.dataType = dataType;
    }

    @Override
    public LinkData<T> execute() throws Exception {
        // The stored dataType is passed through so that the request can produce LinkData of type
        // T.
        return linkRequest.execute(dataType);
    }
}
