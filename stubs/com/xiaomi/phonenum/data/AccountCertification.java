// Stand-in for the vendor phone-number SDK's AccountCertification (not served): the certificate
// of one SIM's number (its hashed number and the activator's token); the sign-in service behind it
// is not rebuilt.
package com.xiaomi.phonenum.data;

public class AccountCertification {
    public final int subId;
    public String hashedPhoneNumber;
    public String activatorToken;

    public AccountCertification(int subId) {
        this.subId = subId;
    }
}
