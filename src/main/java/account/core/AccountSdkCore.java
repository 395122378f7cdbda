package account.core;

import android.content.Context;

/**
 * The account SDK's set-up: the application context and the app id and key that
 * AccountErrorUtils.init is given. instance is the one set up first.
 */
public final class AccountSdkCore {
    public static volatile AccountSdkCore instance;

    public final Context context;
    public final String appId;
    public final String appKey;

    public AccountSdkCore(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.appKey = appKey;
    }
}
