// Stand-in for the vendor account SDK's base of its SNS sign-in providers (not served): the
// provider's name and the sign-in with an SNS credential, which the subclass does.
package sns.login;

import android.content.Context;

import com.xiaomi.accountsdk.account.data.AccountInfo;

public abstract class SnsProvider {
    public final String providerName;

    public SnsProvider(String providerName) {
        this.providerName = providerName;
    }

    public abstract AccountInfo login(Context context, SnsCredential credential) throws Throwable;
}
