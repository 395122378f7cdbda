// Stand-in for the passport (account) server behind the vendor account SDK, which is a sign-in
// service and is not rebuilt: a plain in-memory holder that lets the app's sign-in code run. It
// holds the accounts that a test's own call adds (the account server's data), issues an SMS code
// for a phone and records it (what the SMS would show), and checks codes and passwords against the
// accounts it holds; an account that a test marks for a risk check gets the account server's risk
// page to see first. It knows the WeChat users that a test adds, bound to an account or to none,
// and the auth codes that WeChat issued for them; a code signs in the bound account once, or
// answers the bind page for an unbound user. Its recovery and risk pages (which a test's own call
// plays) sign an account in by the code sent to its phone, the recovery with a new password; a pass
// token it issued gets a service token. Nothing else signs anyone in.
package com.xiaomi.accountsdk.account;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.request.SNSRequest;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PassportAccounts {
    /** Length of an SMS code. */
    public static final int CODE_LENGTH = 6;

    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>(); // userId -> {phone, password}
    private static final Map<String, String> CODES = new ConcurrentHashMap<>(); // phone -> code sent
    private static final Map<String, Boolean> VERIFIED = new ConcurrentHashMap<>(); // phone -> code checked
    private static final Map<String, Boolean> RISKY = new ConcurrentHashMap<>(); // userId -> risk check asked
    private static final Map<String, String> WECHAT_USERS = new ConcurrentHashMap<>(); // openId -> userId, "" unbound
    private static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>(); // auth code -> openId
    private static final Map<String, String> PASS_TOKENS = new ConcurrentHashMap<>(); // userId -> pass token issued
    private static final SecureRandom RANDOM = new SecureRandom();

    private PassportAccounts() {
    }

    /** A wrong SMS code. */
    public static final class InvalidCodeException extends Exception {
        InvalidCodeException(String message) {
            super(message);
        }
    }

    /** An account of the account server: its user id (the backend's mid), phone and password. */
    public static void addAccount(String userId, String phone, String password) {
        ACCOUNTS.put(userId, new String[]{phone, password});
    }

    /** The account's next password sign-in asks for the risk check page first. */
    public static void requireRiskCheck(String userId) {
        RISKY.put(userId, true);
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
    public static void checkCode(String phone, String code) throws InvalidCodeException {
        String sent = CODES.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new InvalidCodeException("wrong code for " + phone);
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
    public static AccountInfo signInByPhone(String phone, String serviceId) throws InvalidCodeException {
        String userId = userOfPhone(phone);
        if (userId == null || VERIFIED.remove(phone) == null) {
            throw new InvalidCodeException("phone not verified " + phone);
        }
        return issue(userId);
    }

    /** Signs in by user id or phone and password; a marked account gets the risk page's address. */
    static AccountInfo signInByPassword(String user, String password) throws InvalidCredentialException,
            NeedNotificationException {
        String userId = ACCOUNTS.containsKey(user) ? user : userOfPhone(user);
        String[] account = userId == null ? null : ACCOUNTS.get(userId);
        if (account == null || !account[1].equals(password)) {
            throw new InvalidCredentialException("wrong account or password");
        }
        if (RISKY.remove(userId) != null) {
            throw new NeedNotificationException(b_2.b + "/risk?userId=" + userId);
        }
        return issue(userId);
    }

    /** A WeChat user, bound to the account of the user id, or to none (null). */
    public static void addWeChatUser(String openId, String userId) {
        WECHAT_USERS.put(openId, userId == null ? "" : userId);
    }

    /** An auth code that WeChat issued for its user (what WeChat hands the app), recorded. */
    public static String grantWeChat(String openId) {
        String code = "wx-" + Long.toHexString(RANDOM.nextLong());
        WECHAT_CODES.put(code, openId);
        return code;
    }

    /** Signs in the account bound to the WeChat user of the code; a code is used once. */
    public static AccountInfo signInByWeChat(String code) throws InvalidCodeException,
            SNSRequest.RedirectToWebLoginException {
        String openId = code == null ? null : WECHAT_CODES.remove(code);
        String userId = openId == null ? null : WECHAT_USERS.get(openId);
        if (userId == null) {
            throw new InvalidCodeException("unknown WeChat code");
        }
        if (userId.isEmpty()) {
            throw new SNSRequest.RedirectToWebLoginException(new SNSBindParameter(b_2.b + "/sns/bind?openId=" + openId,
                    "ph-" + Long.toHexString(RANDOM.nextLong()), openId));
        }
        return issue(userId);
    }

    /** The recovery page's form: with the code sent to the account's phone, sets its new password and signs it in. */
    public static AccountInfo resetPassword(String userId, String code, String newPassword) throws InvalidCodeException {
        AccountInfo info = passRiskCheck(userId, code);
        ACCOUNTS.put(userId, new String[]{ACCOUNTS.get(userId)[0], newPassword});
        return info;
    }

    /** The risk page's check: the code sent to the account's phone signs the account in. */
    public static AccountInfo passRiskCheck(String userId, String code) throws InvalidCodeException {
        String[] account = ACCOUNTS.get(userId);
        if (account == null) {
            throw new InvalidCodeException("no account " + userId);
        }
        checkCode(account[0], code);
        VERIFIED.remove(account[0]);
        return issue(userId);
    }

    /** A new service token for the account whose pass token this server issued, or null. */
    public static String serviceToken(String userId, String passToken) {
        return passToken != null && passToken.equals(PASS_TOKENS.get(userId)) ? "st-" + Long.toHexString(RANDOM.nextLong()) : null;
    }

    private static AccountInfo issue(String userId) {
        String passToken = "pt-" + Long.toHexString(RANDOM.nextLong());
        PASS_TOKENS.put(userId, passToken);
        return new AccountInfo(userId, passToken, "st-" + Long.toHexString(RANDOM.nextLong()));
    }
}
