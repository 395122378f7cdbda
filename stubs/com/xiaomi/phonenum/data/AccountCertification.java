// Stand-in for the vendor phone-number SDK's AccountCertification (not served): the certificate
// of one SIM's number; the sign-in service behind it is not rebuilt.
package com.xiaomi.phonenum.data;

public class AccountCertification {
    public final int subId;

    public AccountCertification(int subId) {
        this.subId = subId;
    }
}
