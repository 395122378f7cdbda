package com.xiaomi.tinygame.login.utils

import com.xiaomi.accountsdk.account.ServerUrls

/**
 * The account's user agreement and privacy policy pages, on the account server that ServerUrls
 * points at.
 */
object AgreementAndPrivacyHelper {

    @JvmStatic
    fun getUserAgreementUrl(): String = ServerUrls.ACCOUNT_URL_BASE + "/agreement"

    @JvmStatic
    fun getUserPrivacyUrl(): String = ServerUrls.ACCOUNT_URL_BASE + "/privacy"
}
