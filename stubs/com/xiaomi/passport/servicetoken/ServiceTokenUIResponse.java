// Stand-in for the vendor account SDK's ServiceTokenUIResponse (not served): hands a page's answer on
// to the waiting response. It travels in the page's intent; within this process the response is
// found again by a key.
package com.xiaomi.passport.servicetoken;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ServiceTokenUIResponse implements Parcelable {
    private static final Map<Long, IServiceTokenUIResponse> RESPONSES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();

    private final long key;

    public ServiceTokenUIResponse(IServiceTokenUIResponse response) {
        this.key = NEXT_KEY.incrementAndGet();
        RESPONSES.put(key, response);
    }

    private ServiceTokenUIResponse(long key) {
        this.key = key;
    }

    public void onResult(ServiceTokenResult result) {
        IServiceTokenUIResponse response = RESPONSES.remove(key);
        if (response != null) {
            response.onResult(result);
        }
    }

    public void onFailure(int errorCode, String errorMessage) {
        IServiceTokenUIResponse response = RESPONSES.remove(key);
        if (response != null) {
            response.onFailure(errorCode, errorMessage);
        }
    }

    public static final Creator<ServiceTokenUIResponse> CREATOR = new Creator<ServiceTokenUIResponse>() {
        @Override
        public ServiceTokenUIResponse createFromParcel(Parcel source) {
            return new ServiceTokenUIResponse(source.readLong());
        }

        @Override
        public ServiceTokenUIResponse[] newArray(int size) {
            return new ServiceTokenUIResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(key);
    }
}
