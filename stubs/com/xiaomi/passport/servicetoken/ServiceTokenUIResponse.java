// Stand-in for the vendor account SDK's ServiceTokenUIResponse (not served): hands a page's answer on
// to the waiting response. It travels in the page's intent; within this process the response is
// found again by a key.
package com.xiaomi.passport.servicetoken;

import android.accounts.AccountManager;
import android.os.Bundle;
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

    /** A sign-in page's result bundle: the account name is the user id, the auth token the service token. */
    public void onResult(Bundle bundle) {
        onResult(new ServiceTokenResult(bundle.getString(AccountManager.KEY_AUTHTOKEN),
                bundle.getString(AccountManager.KEY_ACCOUNT_NAME), null, ServiceTokenResult.ErrorCode.ERROR_NONE,
                null, null));
    }

    public void onError(int errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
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
