/*
 * Keeps the user's CTA consent. getCtaAgree reads it from AppCacheManager and then answers from
 * the cached isCtaAgree flag. storeCtaAgree saves it and, on MIUI, reports agreement through
 * PrivacyPolicyApi. clearCtaAgree drops both the flag and the stored value before reporting
 * revocation. Platform calls run inside an Rx Observable handed to RxHelper, and their status is
 * only logged.
 */
package com.xiaomi.tinygame.cta.utils

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.cloud.mobilecloud.dialog.AppUtils
import rxutil.RxHelper
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cache.AppCacheManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import app.log.TinyGameLog
import privacy.prefs.PrivacyPolicyApi

/**
 * CTA工具类
 */
object CtaUtils {

    private const val TAG = "CtaUtils"
    private const val MMKV_CTA_AGREE = "mmkv_cta_agree"
    /**
     * Once true, getCtaAgree answers from this flag without reading storage again; clearCtaAgree
     * resets it.
     */
    var isCtaAgree = false

    /**
     * 授权隐私协议组
     */
    var PRIVACY_NAME = "TG"

    /**
     * 授权接口
     */
    private fun ctaAgree() {
        // Observable.create defers the platform call until RxHelper subscribes; the returned
        // status is emitted and then logged.
        val agreement = Observable.create<Int> { ctaAgreeEmit(it) }
        RxHelper.subscribeTo(agreement, Consumer<Int> { ctaAgreeResult(it) })
    }

    private fun ctaAgreeEmit(it: ObservableEmitter<Int>) {
        val status = PrivacyPolicyApi.agreePrivacy(
            Utils.getApp(),
            PRIVACY_NAME,
            AccountCacheManager.getUserId().toString()
        )
        it.onNext(status)
    }

    private fun ctaAgreeResult(integer: Int) {
        TinyGameLog.debug(TAG, "catAgree result : $integer")
    }

    /**
     * 撤销授权
     */
    fun clearCtaAgree(uid: String = "") {
        // The flag is reset first, so getCtaAgree rereads storage even if removal or revocation
        // throws; any such throwable is caught and ignored.
        isCtaAgree = false
        try {
            AppCacheManager.removeCtaAgree()
            ctaRevoke(uid)
        } catch (tr: Throwable) {
        }
    }

    /**
     * 撤销授权接口
     */
    private fun ctaRevoke(uid: String = "") {
        val revoke = Observable.create<Int> { ctaRevokeEmit(uid, it) }
        RxHelper.subscribeTo(revoke, Consumer<Int> { ctaRevokeResult(it) })
    }

    private fun ctaRevokeEmit(uid: String, it: ObservableEmitter<Int>) {
        // An empty uid falls back to the cached account's user id.
        val status = PrivacyPolicyApi.revokePrivacy(
            Utils.getApp(),
            PRIVACY_NAME,
            if (TextUtils.isEmpty(uid)) AccountCacheManager.getUserId().toString() else uid
        )
        it.onNext(status)
    }

    private fun ctaRevokeResult(integer: Int) {
        TinyGameLog.debug(TAG, "ctaRevoke result : $integer")
    }


    /**
     * 获取cta授权结果
     */
    fun getCtaAgree(): Boolean {
        if (isCtaAgree) {
            return true
        }
        // A false result is not cached, so later calls read storage again until consent is stored.
        isCtaAgree = AppCacheManager.getCtaAgree()
        return isCtaAgree
    }

    /**
     * cta授权结果存储，MIUI设备直接向平台发送cta授权结果，非MIUI设备不发送
     */
    fun storeCtaAgree(agree: Boolean) {
        AppCacheManager.updateCtaAgree(agree)
        var miui: Class<*>? = null
        try {
            // MIUI is detected by whether this class loads; elsewhere the lookup throws, is
            // logged, and leaves miui null.
            miui = Class.forName("miui.os.Build")
        } catch (tr: Throwable) {
            TinyGameLog.error(TAG, AppUtils.concatError("checkUpdate error:", tr))
        }
        // Only an agreement is reported; storing false just updates local storage.
        if (agree && miui != null) {
            ctaAgree()
        }
    }
}
