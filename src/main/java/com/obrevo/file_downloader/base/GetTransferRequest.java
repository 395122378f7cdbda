package com.obrevo.file_downloader.base;

import okhttp3.Request;

/**
 * A GET transfer request.
 */
public class GetTransferRequest extends TransferRequest {

    public GetTransferRequest(String url) {
        super(url);
    }

    @Override
    public GetTransferRequest setTag(String tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public Request generateRequest(long range) {
        return newBuilder(range).get().build();
    }
}
