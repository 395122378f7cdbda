package com.xiaomi.gamecenter.sdk.utils;

/**
 * The kind of account a game signed in with, stored by its ordinal (PackageInfoCache, the token
 * file's name in LoginAccount).
 */
public enum AccountType {
    AccountType_NOACCOUNT;

    /** The type stored as that ordinal; NOACCOUNT for an ordinal no type has. */
    public static AccountType fromInt(int ordinal) {
        for (AccountType type : values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }
        return AccountType_NOACCOUNT;
    }
}
