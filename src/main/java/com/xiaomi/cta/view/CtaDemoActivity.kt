/*
 * Demonstrates the consent flow by registering a callback with a new CtaManager. That callback
 * receives a CtaViewLayout to place in the container and an update dialog to show. Agreeing
 * empties the container and cancelling closes the activity. A separate button opens the update
 * dialog directly with fixed text.
 */
package com.xiaomi.cta.view

import android.os.Bundle
import android.widget.LinearLayout
import com.xiaomi.cta.CtaManager
import com.xiaomi.cta.ICtaCallback
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.databinding.ActivityCtaDemoBinding
import q4.AppLogger

class CtaDemoActivity : BaseBindingActivity<ActivityCtaDemoBinding>() {
    companion object {
        private const val TAG = "CtaDemoActivity"
    }

    override fun initView(savedInstanceState: Bundle?) {

        CtaManager.newInstance().init(this, object : ICtaCallback {

            override fun showCtaLayout(layout: CtaViewLayout) {
                AppLogger.log(TAG, "showCtaLayout")
                // LayoutParams(-1, -1) is MATCH_PARENT for both width and height, so the consent
                // view fills the container.
                binding.containerLayout.addView(layout, LinearLayout.LayoutParams(-1, -1))
            }

            override fun agree(layout: CtaViewLayout?) {
                AppLogger.log(TAG, "同意")
                binding.containerLayout.removeAllViews()
            }

            override fun cancel(layout: CtaViewLayout?) {
                AppLogger.log(TAG, "取消")
                finish()
            }

            override fun update(dialog: CtaUpdateDialog) {
                AppLogger.log(TAG, "更新")
                // The manager builds the dialog and the activity only shows it, through its own
                // fragment manager.
                dialog.show(supportFragmentManager)
            }
        })
        binding.ctaButton.setOnClickListener {
            // No callback is set on this dialog, so its agree button only stores consent, tracks
            // the click and dismisses, while cancel only dismisses.
            CtaUpdateDialog.newInstance("我是更新内容")
                .show(supportFragmentManager)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun startDo(savedInstanceState: Bundle?) {

    }
}
