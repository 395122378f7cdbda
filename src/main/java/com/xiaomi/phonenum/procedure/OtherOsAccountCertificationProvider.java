/*
 * Supplies account certifications for each SIM slot under a service id, and separately checks web
 * URLs against a fixed list of hosts. getAccountCertifications builds its list of fetchers from
 * the flags, then checks each SIM slot in turn: a slot gets a certification only if it has a
 * subId, a SIM id and an in-service state. Such a slot reuses the entry in the shared
 * AccountCertificationCache, or tries the fetchers in order and caches the first success.
 * invalidateAccountCertification removes a cached entry only when it equals the given
 * certification, holding the class lock that is also used for cache writes.
 */
package com.xiaomi.phonenum.procedure;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.net.DebugModeConfig;
import app.net.Logger2;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import account.error.AccountErrorUtils;

import com.xiaomi.account.privacy_data.master.PrivacyDataType;
import com.xiaomi.accountsdk.utils.LogUtils;
import com.xiaomi.phonenum.data.AccountCertification;
import com.xiaomi.phonenum.data.AccountCertificationCache;
import com.xiaomi.phonenum.procedure.cert.AccountCertificationFetchException;

import phoneinfo.PhoneInfo;

import privacy.PrivacyDataHelper;

import fetch.AccountCertificationFetcher;
import fetch.OperatorAccountCertificationFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OtherOsAccountCertificationProvider implements AccountCertificationProvider {

    public static final String[] SUPPORT_URLS = new String[]{
            "https://support.kefu.vendor-a.example/page/index/v2?tag=cn&token=YOUR_SUPPORT_TOKEN&encry=none"
    };

    public static boolean isTrustedWebUrl(String url) {
        // Lets an installed patch replace the result of this method.
        InvokeResult hookResult = PatchManager2.invoke(new Object[]{url}, null, null, true, 2214,
                new Class[]{String.class}, boolean.class);
        // When the patch succeeds, its boxed value is returned and none of the checks below run.
        if (hookResult.success) {
            return (Boolean) hookResult.value;
        }
        if (!TextUtils.isEmpty(url)) {
            // Trimming rejects URLs made only of whitespace and keeps surrounding spaces out of
            // host parsing.
            String url2 = url.trim();
            if (TextUtils.isEmpty(url2)) {
                return false;
            }
            // Test mode accepts any URL that is not blank, before its host is parsed.
            if (DebugModeConfig.testMode) {
                return true;
            }
            try {
                // getHost returns null for strings without a scheme, such as "vendor-a.example/x",
                // and these are then rejected as having an empty host.
                String host = Uri.parse(url2).getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                Logger2.logError("webkit host=" + host);
                return host.endsWith(".vendor-a.example")
                        || host.endsWith(".vendor-b.example")
                        || host.endsWith(".vendor-c.example")
                        || host.endsWith(".vendor-d.example")
                        || host.endsWith(".vendor-e.example")
                        || host.endsWith(".vendor-f.example")
                        || host.endsWith(".vendor-g.example")
                        || host.endsWith(".vendor-h.example")
                        || TextUtils.equals(host, "vendor-a.example")
                        || TextUtils.equals(host, "vendor-b.example");
            } catch (Exception ignored) {
            }
        }
        // Reached for null or empty input and whenever parsing throws.
        return false;
    }

    @Override
    public AccountCertification[] getAccountCertifications(Context context, String str, FetchFlags fetchFlags) {
        Log.i("OtherOsAccountPhoneNumberManager", "call getAccountCertifications sid=" + str + ", flag=" + Integer.toBinaryString(fetchFlags.flags));
        List<AccountCertificationFetcher> fetchers = new ArrayList<>();
        // Without bit 2 the list of fetchers is empty, so only cached certifications can be
        // returned.
        if ((fetchFlags.flags & 2) != 0) {
            Log.i("OtherOsAccountPhoneNumberManager", "add OperatorAccountCertificationFetcher for flag=" + Integer.toBinaryString(fetchFlags.flags));
            fetchers.add(new OperatorAccountCertificationFetcher(str, context.getPackageName()));
        }
        AccountCertificationFetcher[] accountCertificationFetcherArr = fetchers.toArray(new AccountCertificationFetcher[0]);
        PhoneInfo phoneInfo = PhoneInfo.getInstance(context);

        // Entries start as null and are set only for valid slots that have a certification.
        AccountCertification[] accountCertifications = new AccountCertification[phoneInfo.getSimCount()];
        for (int simIndex = 0; simIndex < accountCertifications.length; ++simIndex) {
            int subId = AccountErrorUtils.getSubId(context, simIndex);
            // A subId of -1 means the slot has no subscription, so its entry stays null.
            if (subId == -1) {
                Log.i("AccountCertificationFetchHelper", "getAccountCertifications invalid subId for simIndex=" + simIndex);
            } else {
                boolean valid = false;
                // A SIM counts as valid only when its SIM id is not empty and the SIM_IN_SERVICE
                // query returns a string that Boolean.parseBoolean reads as true; a null answer
                // counts as not in service.
                if (!TextUtils.isEmpty(PhoneInfo.getInstance(context).getSimInfo(subId).simId)) {
                    String tmp = String.valueOf(3000L);
                    String ready = PrivacyDataHelper.getPrivacyData(context, PrivacyDataType.SIM_IN_SERVICE, String.valueOf(subId), tmp);
                    if (ready != null) {
                        valid = Boolean.parseBoolean(ready);
                    } else {
                        Log.e("SimState", "unknown state");
                        valid = false;
                    }
                }
                if (!valid) {
                    Log.i("AccountCertificationFetchHelper", "getAccountCertifications sim not valid subId=" + subId);
                } else {
                    // A cached certification is used as it is, and no fetcher is tried.
                    AccountCertification cachedCert = AccountCertificationCache.get(subId);
                    AccountCertification accountCertification = cachedCert;
                    if (cachedCert == null) {
                        // Try each fetcher in turn until one succeeds.
                        for (AccountCertificationFetcher fetcher : accountCertificationFetcherArr) {
                            // A failing fetcher is logged and the next one is tried. If every
                            // fetcher fails, the slot stays null, because accountCertification
                            // still holds the null cache result.
                            try {
                                accountCertification = fetcher.fetchAccountCertification(context, subId);
                                synchronized (AccountCertificationCache.class) {
                                    // Keyed by the certification's own subId, the key that later
                                    // lookups and invalidation use.
                                    AccountCertificationCache.certificationMap.put(accountCertification.subId, accountCertification);
                                }
                                // Stops at the first success, so later fetchers run only after
                                // earlier ones fail.
                                break;
                            } catch (AccountCertificationFetchException e) {
                                LogUtils.logError("AccountCertificationFetchHelper", "get AccountCertification failed simIndex=" + simIndex + ", subId=" + subId, e);
                            }
                        }
                    }
                    accountCertifications[simIndex] = accountCertification;
                }
            }
        }
        return accountCertifications;
    }

    @Override
    public void invalidateAccountCertification(Context context, String str, AccountCertification accountCertification) {
        Log.i("OtherOsAccountPhoneNumberManager", "call invalidateAccountCertification sid=" + str + ", accountCertification=" + accountCertification);
        HashMap certificationMap = AccountCertificationCache.certificationMap;
        synchronized (AccountCertificationCache.class) {
            // The lookup and the removal run under the same lock as the cache writes in
            // getAccountCertifications, so no write can land between them.
            AccountCertification accountCertification2 = AccountCertificationCache.get(accountCertification.subId);
            if (accountCertification2 != null && accountCertification2.equals(accountCertification)) {
                AccountCertificationCache.certificationMap.remove(Integer.valueOf(accountCertification.subId));
            }
        }
    }
}
