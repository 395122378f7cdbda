/*
 * Base for social login providers: a subclass starts the provider's own auth flow, and login turns
 * the resulting credential into an account through the passport SNS requests. Token credentials
 * send their access token through one request; anonymous ones send no token through the other.
 * Both attach a JSON map of phone account certificates queried for the current userId, so userId
 * should be set before login.
 */
package sns.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;
import com.xiaomi.passport.snscorelib.internal.request.SNSRequest;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.phonenum.procedure.FetchFlags;

import phoneaccount.PhoneAccountRepository;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SnsLoginProvider extends SnsProvider {

    // Credential produced by the last successful WeChat auth response.
    public static volatile SnsTokenCredential pendingCredential;

    /**
     * Read by collectCertifications to query phone accounts and by SnsAuthRespListener when it
     * builds a credential.
     */
    public String userId;

    public SnsLoginProvider(String providerName) {
        super(providerName);
    }

    public abstract void launchAuth(Activity activity);

    @Override
    public final AccountInfo login(Context context, SnsCredential credential) throws Throwable {
        // If we already have access token.
        if (credential instanceof SnsTokenCredential) {
            final SnsTokenCredential tokenCredential = (SnsTokenCredential) credential;
            final SNSLoginParameter.b_2 builder = new SNSLoginParameter.b_2();
            builder.f = collectCertifications(context);
            builder.a = tokenCredential.accessToken;
            builder.b = tokenCredential.appId;
            builder.c = tokenCredential.userId;
            return SNSRequest.d(builder.a());
        }

        // If we're trying anonymous login
        if (credential instanceof SnsAnonymousCredential) {
            final SnsAnonymousCredential anonymousCredential = (SnsAnonymousCredential) credential;
            final SNSLoginParameter.b_2 builder = new SNSLoginParameter.b_2();
            builder.f = collectCertifications(context);
            // Anonymous login sends no token.
            builder.d = null;
            builder.b = anonymousCredential.appId;
            builder.c = anonymousCredential.userId;
            return SNSRequest.c(builder.a());
        }
        throw new IllegalStateException("not support originAuthCredential:$credential");
    }

    /**
     * Builds a JSON object mapping each hashed phone number to its activator token; with no
     * accounts the result is the string {}. A repeated hash keeps the last token, and putOpt skips
     * an entry whose key or value is null.
     */
    public final String collectCertifications(final Context context) {
        final JSONObject accountCertificates = new JSONObject();
        // Combine the requested fetch flags (none are set).
        final int[] flags = new int[]{0};
        // With the single zero flag the loop yields 0, so the query runs with no fetch flags.
        int combinedFlags = 0;
        for (int flag : flags) {
            combinedFlags |= flag;
        }
        final ArrayList<PhoneAccount> phoneAccounts = (ArrayList<PhoneAccount>) PhoneAccountRepository.queryAccounts(context, this.userId, new FetchFlags(combinedFlags));
        if (!phoneAccounts.isEmpty()) {
            for (PhoneAccount phoneAccount : phoneAccounts) {
                try {
                    accountCertificates.putOpt(phoneAccount.accountCertification.hashedPhoneNumber, phoneAccount.accountCertification.activatorToken);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return accountCertificates.toString();
    }

    // region ----------------------------------- sns actions -----------------------------------
    public int getRequestCode() {
        return -100;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    // endregion
}
