/*
 * Shows a CTA consent screen only when no consent is stored yet. init checks CtaUtils, builds a
 * CtaViewLayout and hands it to the caller's callback to display.
 */
package com.xiaomi.tinygame.cta

import android.content.Context
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.cta.view.CtaViewLayout

class CtaManager {
    companion object {
        private const val TAG = "CtaManager"

        @JvmStatic
        fun newInstance(): CtaManager {
            return CtaManager()
        }
    }

    /**
     * CTA未授权时，创建CTA界面并交给回调展示
     */
    private fun initCta(callback: ICtaCallback, context: Context) {
        // When consent is already recorded, no layout is created and no callback fires.
        if (!CtaUtils.getCtaAgree()) {
            val ctaLayout = CtaViewLayout(context)
            // The layout gets a wrapper that forwards each of its events to the caller's callback
            // unchanged.
            ctaLayout.setCtaCallback(object : ICtaCallback {
                override fun agree(layout: CtaViewLayout?) {
                    callback.agree(layout)
                }

                override fun cancel(layout: CtaViewLayout?) {
                    callback.cancel(layout)
                }

                override fun showCtaLayout(layout: CtaViewLayout) {
                    callback.showCtaLayout(layout)
                }

            })
            callback.showCtaLayout(ctaLayout)
        }
    }

    /**
     * CTA授权处理
     */
    fun init(context: Context, callback: ICtaCallback) {
        initCta(callback, context)
    }

}
