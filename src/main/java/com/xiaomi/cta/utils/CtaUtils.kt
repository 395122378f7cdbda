/*
 * Holds the user's CTA agreement, cached in isCtaAgree and persisted in MMKV under MMKV_CTA_AGREE,
 * and reports changes through PrivacyHelper. getCtaAgree reads memory first, then MMKV.
 * storeCtaAgree writes only MMKV and, on agree with miui.os.Build loadable, sends the agreement
 * asynchronously. clearCtaAgree resets both stores and sends a revoke. isCtaAgree and setCtaAgree
 * touch memory only.
 */
package com.xiaomi.cta.utils

import android.text.TextUtils
import rxutil.RxHelper
import com.miui.privacypolicy.NetUtils
import com.miui.privacypolicy.a_2
import com.xiaomi.tinygame.base.account.AccountManager
import com.xiaomi.tinygame.base.base.BaseApplication
import com.xiaomi.tinygame.base.mmkv.MMKVManager
import privacy.PrivacyHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

object CtaUtils {

    private val TAG = "CtaUtils"
    private var isCtaAgree = false
    var PRIVACY_NAME = "TG"

    private val MMKV_CTA_AGREE = "mmkv_cta_agree"

    /**
     * An empty uid makes the revoke use the current AccountManager user id; any throw from removal
     * or subscription is swallowed.
     */
    fun clearCtaAgree(uid: String = "") {
        isCtaAgree = false
        try {
            MMKVManager.getInstance().mmkv?.remove(MMKV_CTA_AGREE)
            ctaRevoke(uid)
        }catch (e:Throwable){
        }
    }

    private fun ctaRevoke(uid: String = "") {
        val source = Observable.create(ObservableOnSubscribe<Int> {
            revokeCtaAgree(uid, it)
        })

        //订阅
        RxHelper.subscribeTo(source, Consumer<Int?> { result ->
            //处理返回结果
            AppLogger.logger.e( TAG, "ctaRevoke result : $result")

        })
    }

    /**
     * Emits one value: the result of PrivacyHelper.revokeAgree for PRIVACY_NAME and the chosen
     * uid.
     */
    private fun revokeCtaAgree(uid: String, emitter: ObservableEmitter<Int>) {
        emitter.onNext(PrivacyHelper.revokeAgree(BaseApplication.INSTANCE, PRIVACY_NAME, if (TextUtils.isEmpty(uid)) AccountManager.userId.toString() else uid))
    }


    /**
     * Once true is cached, MMKV is never read again; a false cache re-reads MMKV on every call,
     * and a null mmkv yields false.
     */
    fun getCtaAgree(): Boolean {
        if (isCtaAgree) {
            return true
        }
        isCtaAgree = MMKVManager.getInstance().mmkv?.getBoolean(MMKV_CTA_AGREE, false) ?: false
        return isCtaAgree
    }

    /**
     * Does not touch isCtaAgree, so after a cached true, storeCtaAgree(false) still leaves
     * getCtaAgree returning true. A null mmkv returns before anything is written or sent.
     */
    fun storeCtaAgree(agree: Boolean) {
        val mmkv = MMKVManager.getInstance().mmkv ?: return
        mmkv.putBoolean(MMKV_CTA_AGREE, agree)
        var buildClass: Class<*>? = null
        try {
            buildClass = Class.forName("miui.os.Build")
        } catch (error: Throwable) {
            AppLogger.logger.f(TAG, "checkUpdate error:$error")
        }
        if (agree && buildClass != null){
            ctaAgree()
        }
    }

    private fun ctaAgree() {
        val source = Observable.create(ObservableOnSubscribe<Int> {
            requestCtaAgree(it)
        })

        //订阅
        RxHelper.subscribeTo(source, Consumer<Int?> { result ->
            //处理返回结果
            AppLogger.logger.e( TAG, "catAgree result : $result")
        })
    }

    /**
     * Holds the same PrivacyHelper class lock as CtaManager's update fetch. It emits -4 when
     * NetUtils.b is true; otherwise it emits what a_2.a returns, given the current time in
     * milliseconds as a string.
     */
    private fun requestCtaAgree(emitter: ObservableEmitter<Int>) {
        val context = BaseApplication.INSTANCE
        val agreeResponse = synchronized(PrivacyHelper::class.java) {
            PrivacyHelper.log("can not request privacy agree in main thread!")
            if (NetUtils.b) {
                -4
            } else a_2.a(context.applicationContext, PRIVACY_NAME, AccountManager.userId.toString(), System.currentTimeMillis().toString(), null, null)
        }
        emitter.onNext(agreeResponse)
    }

    fun isCtaAgree(): Boolean {
        return isCtaAgree
    }

    /**
     * Changes only the in-memory flag; MMKV keeps its value.
     */
    fun setCtaAgree(isCtaAgree: Boolean) {
        this.isCtaAgree = isCtaAgree
    }
}
