/*
 * Holds one signed-in account's identifiers and tokens and keeps a single process-wide copy in
 * cachedAccount, mirrored to MMKV under the keys "account_byte_message" and "account_mid". Either
 * parse overload builds an account, replaces the cache and writes it out, while
 * resetDrariroAccount clears the cache, AccountManger and both keys. getInstance serves the cache
 * and, when it is null, fills it from MMKV under the class lock, falling back to an empty account.
 * The Parcelable methods define the byte layout MMKV stores, so field order there must stay fixed.
 */
package com.welbenia.common.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.cloud.router.mobile.SchemeGameBean;
import com.welbenia.common.mmkv.PMMKV;
import com.tencent.mmkv.MMKV;

public final class DrariroAccount implements Parcelable {

    /**
     * Volatile so the unlocked first check in getInstance sees an account assigned by another
     * thread.
     */
    public static volatile DrariroAccount cachedAccount = null;

    public long uuid;
    public String serviceToken;
    public String securityKey;
    public String passToken;
    public String mid;
    /**
     * Filled by the parse methods only when uuid is positive, or read back from a parcel;
     * otherwise null until getBase64Uuid turns it into "".
     */
    private String base64Uuid;

    public DrariroAccount() {
        mid = "";
    }

    /**
     * 解析 SchemeGameBean 中的账号数据
     *
     * @param schemeBean 参数
     * @return drariroAccount 对象
     */
    public static DrariroAccount parse(SchemeGameBean schemeBean) {
        if (schemeBean == null) {
            return null;
        }

        String mid = schemeBean.getMid();
        try {
            DrariroAccount account = new DrariroAccount();
            account.serviceToken = schemeBean.getServiceToken();
            account.uuid = schemeBean.getFUid();
            // A null or empty mid is stored as "", so mid is never null after parsing.
            if (TextUtils.isEmpty(mid)) {
                mid = "";
            }
            account.mid = mid;
            if (account.uuid > 0) {
                // Encodes the decimal text of uuid, URL-safe, without padding or line breaks; uuid
                // 42 gives the bytes of "42" and so "NDI".
                account.base64Uuid =
                        Base64.encodeToString(String.valueOf(account.uuid).getBytes(),
                                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            }
            // 先更新缓存
            cachedAccount = account;
            // Because mid is "" when missing, the second argument falls back to the uuid text,
            // e.g. "42"; unlike the string overload, this one does not pass the account to
            // AccountManger.
            saveToMmkv(account, TextUtils.isEmpty(mid) ? String.valueOf(account.uuid) : mid);
            return account;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析字符串形式的账号数据
     *
     * @param uuid         数据
     * @param serviceToken 数据
     * @param mid          数据
     * @return drariroAccount 对象
     */
    public static DrariroAccount parse(String uuid, String serviceToken, String mid) {
        try {
            DrariroAccount account = new DrariroAccount();
            account.serviceToken = serviceToken;
            // Long.parseLong throws on a null or non-numeric uuid; the catch below then returns
            // null and leaves cachedAccount and MMKV untouched.
            account.uuid = Long.parseLong(uuid);
            if (TextUtils.isEmpty(mid)) {
                mid = "";
            }
            account.mid = mid;
            if (account.uuid > 0) {
                account.base64Uuid =
                        Base64.encodeToString(String.valueOf(account.uuid).getBytes(),
                                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            }
            // 先更新缓存
            cachedAccount = account;
            saveToMmkv(account, TextUtils.isEmpty(mid) ? String.valueOf(account.uuid) : mid);
            // Runs after the cache and MMKV writes, so if it throws, both stay updated while the
            // method returns null.
            AccountManger.Companion.getINSTANCE().saveAccount(account);
            return account;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveToMmkv(DrariroAccount account, String mid) {
        try {
            MMKV mmkv = PMMKV.getInstance().getMMKV();
            // Without an MMKV instance nothing is persisted, yet the caller's cache update stays
            // in effect.
            if (mmkv == null) {
                return;
            }
            // Stored through writeToParcel, so what is read back depends on that field order.
            mmkv.encode("account_byte_message", account);
            mmkv.encode("account_mid", mid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置内存和文件的内容
     */
    public static void resetDrariroAccount() {
        try {
            cachedAccount = null;
            AccountManger.Companion.getINSTANCE().clear();
            MMKV mmkv = PMMKV.getInstance().getMMKV();
            if (mmkv == null) {
                return;
            }
            mmkv.removeValueForKey("account_byte_message");
            mmkv.removeValueForKey("account_mid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重载数据
     */
    public void reload() {
        // Only refreshes the shared cachedAccount; the fields of this instance are not changed.
        synchronized (DrariroAccount.class) {
            loadDrariroAccountFromSdcard();
        }
    }

    public static DrariroAccount getInstance() {
        if (cachedAccount != null) {
            return cachedAccount;
        }
        // The second check under the lock keeps concurrent first callers from loading MMKV twice.
        synchronized (DrariroAccount.class) {
            if (cachedAccount != null) {
                return cachedAccount;
            }
            loadDrariroAccountFromSdcard();
            // Can still return null if loading threw before assigning the cache.
            return cachedAccount;
        }
    }

    public static void loadDrariroAccountFromSdcard() {
        try {
            MMKV mmkv = PMMKV.getInstance().getMMKV();
            if (mmkv == null) {
                cachedAccount = new DrariroAccount();
                return;
            }
            DrariroAccount account = mmkv
                    .decodeParcelable("account_byte_message", DrariroAccount.class, null);
            String savedMid = mmkv.decodeString("account_mid");
            // An account is restored only when both keys are present; either one missing yields an
            // empty account with mid "" and uuid 0.
            if (account != null && savedMid != null) {
                cachedAccount = account;
            } else {
                cachedAccount = new DrariroAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getUuid() {
        return uuid;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Replaces a null or empty value with "" and keeps it, so callers never get null.
     */
    public String getBase64Uuid() {
        if (TextUtils.isEmpty(base64Uuid)) {
            base64Uuid = "";
        }
        return base64Uuid;
    }

    public String getServiceToken() {
        if (TextUtils.isEmpty(serviceToken)) {
            serviceToken = "";
        }
        return serviceToken;
    }


    @Override
    public String toString() {
        return "DrariroAccount{" +
                "uuid=" + uuid +
                ", serviceToken='" + serviceToken + '\'' +
                ", securityKey='" + securityKey + '\'' +
                ", passToken='" + passToken + '\'' +
                ", mid='" + mid + '\'' +
                ", base64Uuid='" + base64Uuid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match readFromParcel and the Parcel constructor exactly, since fields are
     * read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uuid);
        dest.writeString(this.serviceToken);
        dest.writeString(this.securityKey);
        dest.writeString(this.passToken);
        dest.writeString(this.mid);
        dest.writeString(this.base64Uuid);
    }

    public void readFromParcel(Parcel source) {
        this.uuid = source.readLong();
        this.serviceToken = source.readString();
        this.securityKey = source.readString();
        this.passToken = source.readString();
        this.mid = source.readString();
        this.base64Uuid = source.readString();
    }

    public DrariroAccount(Parcel in) {
        this.uuid = in.readLong();
        this.serviceToken = in.readString();
        this.securityKey = in.readString();
        this.passToken = in.readString();
        this.mid = in.readString();
        this.base64Uuid = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static field by name to rebuild instances.
     */
    public static final Creator<DrariroAccount> CREATOR = new Creator<DrariroAccount>() {
        @Override
        public DrariroAccount createFromParcel(Parcel source) {
            return new DrariroAccount(source);
        }

        @Override
        public DrariroAccount[] newArray(int size) {
            return new DrariroAccount[size];
        }
    };
}
