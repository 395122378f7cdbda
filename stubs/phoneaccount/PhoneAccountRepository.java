// Stand-in for the vendor phone-number SDK's store of the phone accounts that the SIM operators
// certify (not served): the operators' number service can't be had on this machine, so no SIM
// number is certified and the list is empty.
package phoneaccount;

import android.content.Context;

import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.phonenum.procedure.FetchFlags;

import java.util.ArrayList;
import java.util.List;

public final class PhoneAccountRepository {

    private PhoneAccountRepository() {
    }

    public static List<PhoneAccount> queryAccounts(Context context, String userId, FetchFlags flags) {
        return new ArrayList<>();
    }
}
