/*
 * Numeric codes for two account-deletion sources, read through value.
 */
package com.xiaomi.tinygame.mine.const_

enum class AccountDeleteFrom(
    var mValue: Int
) {
    ACCOUNT_DELETE(1),
    REVOKE_AGREEMENT(2);

    val value: Int
        get() = mValue

}
