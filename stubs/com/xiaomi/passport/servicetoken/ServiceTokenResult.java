// Stand-in for the vendor account SDK's ServiceTokenResult (not served): the answer to a service-token
// request, as a plain holder.
package com.xiaomi.passport.servicetoken;

import android.content.Intent;

public class ServiceTokenResult {

    public enum ErrorCode {
        ERROR_NONE,
        ERROR_UNKNOWN,
        ERROR_NO_ACCOUNT,
        ERROR_USER_INTERACTION_NEEDED,
        ERROR_IOERROR
    }

    public final String serviceToken;
    public final String userId;
    public final Intent intent;
    public final ErrorCode errorCode;
    public final String errorMessage;
    public final String errorStackTrace;

    public ServiceTokenResult(String serviceToken, String userId, Intent intent, ErrorCode errorCode,
                              String errorMessage, String errorStackTrace) {
        this.serviceToken = serviceToken;
        this.userId = userId;
        this.intent = intent;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorStackTrace = errorStackTrace;
    }

    /** A failed request: no token, no intent. */
    public static ServiceTokenResult error(ErrorCode errorCode, String errorMessage) {
        return new ServiceTokenResult(null, null, null, errorCode, errorMessage, null);
    }
}
