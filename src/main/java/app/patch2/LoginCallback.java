/*
 * Receives a login result code and the account, null when none came back.
 */
package app.patch2;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface LoginCallback {
    void onLoginResult(int result, MiAccountInfo info);
}
