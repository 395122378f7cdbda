// Stand-in for the vendor account SDK's LocalFeaturesManagerResponse (not served): the answer
// channel of a local-features (on-device account) request that a sign-in page receives in its
// intent. It hands the result bundle, or the error code and message, to the ResultReceiver of
// whoever asked.
package com.xiaomi.passport.LocalFeatures;

import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

public class LocalFeaturesManagerResponse implements Parcelable {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;

    private final ResultReceiver receiver;

    public LocalFeaturesManagerResponse(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public void onResult(Bundle result) {
        receiver.send(RESULT_OK, result);
    }

    public void onError(int errorCode, String errorMessage) {
        Bundle error = new Bundle();
        error.putInt(AccountManager.KEY_ERROR_CODE, errorCode);
        error.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage);
        receiver.send(RESULT_ERROR, error);
    }

    public static final Creator<LocalFeaturesManagerResponse> CREATOR = new Creator<LocalFeaturesManagerResponse>() {
        @Override
        public LocalFeaturesManagerResponse createFromParcel(Parcel source) {
            return new LocalFeaturesManagerResponse(ResultReceiver.CREATOR.createFromParcel(source));
        }

        @Override
        public LocalFeaturesManagerResponse[] newArray(int size) {
            return new LocalFeaturesManagerResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        receiver.writeToParcel(dest, flags);
    }
}
