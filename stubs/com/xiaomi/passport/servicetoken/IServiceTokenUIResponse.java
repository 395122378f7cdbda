// Stand-in for the vendor account SDK's IServiceTokenUIResponse (not served): where the page that
// asked the user for a service token answers.
package com.xiaomi.passport.servicetoken;

public interface IServiceTokenUIResponse {
    void onResult(ServiceTokenResult result);

    void onFailure(int errorCode, String errorMessage);
}
