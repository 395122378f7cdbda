package com.xiaomi.gamecenter.sdk.entry;

/**
 * What the game-center service answers to a login: an error code (0 for success) and the account
 * signed in, which may be null.
 */
public class LoginResult {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "LoginResult{errcode=" + errcode + ", account=" + account + '}';
    }
}
