/*
 * Emits the raw PacketData from the wrapped request's executePacket(), once per subscription,
 * following the subscription flow of BaseLinkRequestObservable.
 */
package com.mi.network.rx.link;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;

/**
 * <pre>
 *     这个类用于返回Link数据包 <br>
 * </pre>
 */
public class PacketLinkRequestObservable extends BaseLinkRequestObservable<PacketData> {

    public PacketLinkRequestObservable(@NonNull RxLinkRequest request) {
        super(request);
    }

    @Override
    public PacketData execute() throws Exception {
        return linkRequest.executePacket();
    }
}
