// Stand-in for the passport (account) server behind the vendor account SDK, which is a sign-in
// service and is not rebuilt: a plain in-memory holder that lets the app's sign-in code run. It
// holds the accounts that a test's own call adds (the account server's data), issues an SMS code
// for a phone and records it (what the SMS would show), and checks codes and passwords against the
// accounts it holds. Nothing else signs anyone in.
package com.xiaomi.accountsdk.account;

import com.xiaomi.accountsdk.account.data.AccountInfo;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PassportAccounts {
    /** Length of an SMS code. */
    public static final int CODE_LENGTH = 6;

    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>(); // userId -> {phone, password}
    private static final Map<String, String> CODES = new ConcurrentHashMap<>(); // phone -> code sent
    private static final Map<String, Boolean> VERIFIED = new ConcurrentHashMap<>(); // phone -> code checked
    private static final SecureRandom RANDOM = new SecureRandom();

    private PassportAccounts() {
    }

    /** A wrong code or password. */
    public static final class InvalidCredentialException extends Exception {
        /** true for a wrong password, false for a wrong code. */
        public final boolean password;

        InvalidCredentialException(String message, boolean password) {
            super(message);
            this.password = password;
        }
    }

    /** An account of the account server: its user id (the backend's mid), phone and password. */
    public static void addAccount(String userId, String phone, String password) {
        ACCOUNTS.put(userId, new String[]{phone, password});
    }

    /** Issues a code for the phone and records it; answers its length. */
    public static int sendCode(String phone) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(RANDOM.nextInt(10));
        }
        CODES.put(phone, code.toString());
        VERIFIED.remove(phone);
        return CODE_LENGTH;
    }

    /** The last code sent to the phone (what its SMS shows), or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Checks the code sent to the phone; a code is used once. */
    public static void checkCode(String phone, String code) throws InvalidCredentialException {
        String sent = CODES.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new InvalidCredentialException("wrong code for " + phone, false);
        }
        CODES.remove(phone);
        VERIFIED.put(phone, true);
    }

    /** The user id of the account of a phone, or null. */
    public static String userOfPhone(String phone) {
        for (Map.Entry<String, String[]> e : ACCOUNTS.entrySet()) {
            if (e.getValue()[0].equals(phone)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Signs in the account of a phone whose code was checked. */
    public static AccountInfo signInByPhone(String phone, String serviceId) throws InvalidCredentialException {
        String userId = userOfPhone(phone);
        if (userId == null || VERIFIED.remove(phone) == null) {
            throw new InvalidCredentialException("phone not verified " + phone, false);
        }
        return issue(userId);
    }

    /** Signs in by user id or phone and password. */
    static AccountInfo signInByPassword(String user, String password) throws InvalidCredentialException {
        String userId = ACCOUNTS.containsKey(user) ? user : userOfPhone(user);
        String[] account = userId == null ? null : ACCOUNTS.get(userId);
        if (account == null || !account[1].equals(password)) {
            throw new InvalidCredentialException("wrong account or password", true);
        }
        return issue(userId);
    }

    private static AccountInfo issue(String userId) {
        return new AccountInfo(userId, "pt-" + Long.toHexString(RANDOM.nextLong()), "st-" + Long.toHexString(RANDOM.nextLong()));
    }
}
