// Stand-in for the vendor SNS sign-in SDK's holder of its login handler (not served): the account
// UI's init provider sets it as the process starts.
package snsholder;

import snslogin.SnsLoginHandler;

public final class SnsLoginHolder {

    public static SnsLoginHandler handler;

    private SnsLoginHolder() {
    }
}
