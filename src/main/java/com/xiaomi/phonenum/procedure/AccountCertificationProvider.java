/*
 * Contract for getting the account certifications of a service id under the given fetch flags, and
 * for dropping one that has gone stale.
 */
package com.xiaomi.phonenum.procedure;

import android.content.Context;

import com.xiaomi.phonenum.data.AccountCertification;

public interface AccountCertificationProvider {

    AccountCertification[] getAccountCertifications(Context context, String sid, FetchFlags flags);

    void invalidateAccountCertification(Context context, String sid, AccountCertification accountCert);
}
