/*
 * Decides at startup whether the user must be shown the CTA consent layout, then fetches server
 * config and checks for a privacy policy update. init goes to initCta, which checks
 * CtaUtils.getCtaAgree. Without agreement, it builds a CtaViewLayout whose wrapped callback
 * forwards every event to the caller, and on agree also runs the monitor reports and getConfig.
 * With agreement, it runs the reports and getConfig immediately, then calls checkUpdate. Each
 * update dialog goes to the ICtaCallback and then to ctaUpdateCallback, which is read at delivery
 * time, so it must be set by then to receive dialogs.
 */
package com.xiaomi.cta

import android.content.Context
import com.miui.privacypolicy.NetUtils
import com.mi.network.exception.NetResponseException
import com.xiaomi.cta.utils.CtaUtils
import com.xiaomi.cta.view.CtaUpdateDialog
import com.xiaomi.cta.view.CtaViewLayout
import com.xiaomi.tinygame.base.account.AccountManager
import com.xiaomi.tinygame.base.base.BaseApplication
import com.xiaomi.tinygame.base.mmkv.GetConfigMMKV
import com.xiaomi.tinygame.base.report.MonitorReport
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S
import privacy.PrivacyHelper
import rxutil.RxHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import logging.AppLogger

class CtaManager {

    /**
     * Optional second receiver of update dialogs, also attached to each dialog; when null, only
     * the ICtaCallback sees them.
     */
    private var ctaUpdateCallback: ICtaUpdateCallback? = null

    companion object {
        private const val TAG = "CtaManager"

        /**
         * Builds a new instance on every call, so each caller has its own ctaUpdateCallback and
         * monitorReport.
         */
        @JvmStatic
        fun newInstance(): CtaManager {
            return CtaManager()
        }

        /**
         * Runs inside Observable.create and emits exactly one string. It locks on the
         * PrivacyHelper class, as CtaUtils.requestCtaAgree does, so the two privacy requests never
         * overlap. When NetUtils.b is true, it emits "-4" without any request.
         */
        private fun fetchPrivacyUpdate(emitter: ObservableEmitter<String>) {
            val context = BaseApplication.INSTANCE
            val agreeResponse = synchronized(PrivacyHelper::class.java) {
                PrivacyHelper.log("can not request privacy update in main thread!")
                if (NetUtils.b) {
                    (-4).toString()
                } else PrivacyHelper.requestUpdate(context, CtaUtils.PRIVACY_NAME, AccountManager.userId.toString(), null, null)
            }
            emitter.onNext(agreeResponse)
        }

    }

    private var monitorReport: MonitorReport? = MonitorReport()

    private fun initCta(ctaCallback: ICtaCallback, context: Context) {
        if (!CtaUtils.getCtaAgree()) {
            val ctaViewLayout = CtaViewLayout(context)
            ctaViewLayout.setCtaCallback(object : ICtaCallback {
                // Forwards agree first, then starts reports and config; this path does not call
                // checkUpdate, so a first-time agreement shows no update dialog.
                override fun agree(layout: CtaViewLayout?) {
                    ctaCallback.agree(layout)
                    monitorReport?.drariroReport()
                    monitorReport?.okhttpReport()
                    getConfig()
                }

                override fun cancel(layout: CtaViewLayout?) {
                    ctaCallback.cancel(layout)
                }

                // Update dialogs reaching the layout are passed to both receivers, matching the
                // order used in checkUpdate.
                override fun update(dialog: CtaUpdateDialog) {
                    ctaCallback.update(dialog)
                    ctaUpdateCallback?.update(dialog)
                }

                override fun showCtaLayout(layout: CtaViewLayout) {
                    ctaCallback.showCtaLayout(layout)
                }

            })
            // The layout is only handed to the caller; attaching and showing it is up to the
            // ICtaCallback.
            ctaCallback.showCtaLayout(ctaViewLayout)
        } else {
            // Already agreed: reports and config start at once, followed by the asynchronous
            // update check.
            monitorReport?.drariroReport()
            monitorReport?.okhttpReport()
            getConfig()
            checkUpdate(ctaCallback)
        }
    }

    private fun checkUpdate(ctaCallback: ICtaCallback) {
        var buildClass: Class<*>? = null
        try {
            buildClass = Class.forName("miui.os.Build")
        } catch (error: Throwable) {
            AppLogger.logger.f(TAG, "checkUpdate error:$error")
        }
        // If miui.os.Build cannot be loaded, the method returns silently and no update dialog is
        // ever produced.
        if (buildClass == null) {
            return
        }
        val source = Observable.create(ObservableOnSubscribe<String> { emitter ->
            fetchPrivacyUpdate(emitter)
        })

        //订阅
        RxHelper.subscribeTo(source, Consumer { result ->
            //处理返回结果  更新返回的是json串
            AppLogger.logger.e(TAG, "catAgree result : $result")
            // The result must be JSON shaped like {"translation":{"zh_CN":...}}; a "-4" result, or
            // a missing key, throws inside the try block and is only logged.
            if (result != null) {
                try {
                    val jsonObject = JSONObject(result)
                    val translation = jsonObject.getJSONObject("translation")
                    val version = translation.getString("zh_CN")
                    // The zh_CN string is the value handed to CtaUpdateDialog.newInstance.
                    val dialog = CtaUpdateDialog.newInstance(version)
                    dialog.setCallback(ctaCallback)
                    dialog.setUpdateCallback(ctaUpdateCallback)
                    ctaCallback.update(dialog)
                    ctaUpdateCallback?.update(dialog)

                } catch (exception: Exception) {
                    AppLogger.logger.e(TAG, "catAgree result exception: ${exception.message}")
                }
            }
        })
    }

    /**
     * Subscribes and observes on the io scheduler, so onSuccess runs off the main thread; the
     * subscription is not kept, so it cannot be cancelled.
     */
    internal fun getConfig() {
        ApiService.getConfig().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : SimpleLinkObserver<ConfigC2S.GetSysConfigResp>() {
                    override fun onSuccess(result: ConfigC2S.GetSysConfigResp) {
                        // Any throw is swallowed, and a throw partway through skips the remaining
                        // updates, so those fields keep their previously stored values.
                        try {
                            GetConfigMMKV.updateUserAgreementUrl(result.config.userManualUrl)
                            GetConfigMMKV.updatePrivacyUrl(result.config.privacyUrl)
                            GetConfigMMKV.updateShowGamePrivacyPop(result.config.privacyPopup)
                            GetConfigMMKV.updateVideoSliding(result.config.videoSliding)
                            // These logs read the values back from GetConfigMMKV, so they show
                            // what was stored.
                            AppLogger.logger.f(TAG, "privacyUrl : ${GetConfigMMKV.privacyUrl}")
                            AppLogger.logger.f(TAG, "userAgreement : ${GetConfigMMKV.userAgreementUrl}")
                            AppLogger.logger.f(TAG, "privacyPop : ${GetConfigMMKV.showGamePrivacyPop}")
                            AppLogger.logger.f(TAG, "videoSliding : ${GetConfigMMKV.videoSliding}")
                        } catch (e: Throwable) {
                        }
                    }

                    override fun onFailure(e: NetResponseException) {
                        AppLogger.logger.d(TAG, "getConfig error:", e)
                    }
                })
    }

    fun init(context: Context, callback: ICtaCallback) {
        initCta(callback,context)
    }

    /**
     * Can be replaced or cleared with null at any time; only later deliveries see the change.
     */
    fun setCtaUpdateCallback(updateCallback: ICtaUpdateCallback?) {
        ctaUpdateCallback = updateCallback
    }


}
