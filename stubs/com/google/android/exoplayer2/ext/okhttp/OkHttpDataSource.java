/*
 * Stand-in for ExoPlayer's extension-okhttp OkHttpDataSource (com.google.android.exoplayer:
 * extension-okhttp is served at no version). Only the Factory that the project's players build is
 * here; it hands the HTTP work on to ExoPlayer's served DefaultHttpDataSource, so the OkHttp
 * client given to it is kept but not used for the transfer.
 */
package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

import okhttp3.Call;

public final class OkHttpDataSource {

    private OkHttpDataSource() {
    }

    public static final class Factory implements HttpDataSource.Factory {

        @NonNull
        private final Call.Factory callFactory;

        private final DefaultHttpDataSource.Factory upstream = new DefaultHttpDataSource.Factory();

        public Factory(@NonNull Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public HttpDataSource createDataSource() {
            return upstream.createDataSource();
        }

        @NonNull
        @Override
        public Factory setDefaultRequestProperties(@NonNull Map<String, String> defaultRequestProperties) {
            upstream.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }
    }
}
