/*
 * Builds a full-screen dialog fragment whose title, message and confirm label come from either
 * plain strings or string resources. onCreateView inflates the binding and runs initView, which
 * wires the buttons and applies the settings. configChange then sizes the root layout to the
 * orientation and runs again on every configuration change. The cancel button always ends the game
 * session and finishes the hosting activity.
 */
package com.cloud.mobilecloud.adapter

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogCommonCloudBinding
import com.cloud.mobilecloud.util.postExitGameEvent
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment

/**
 * 通用 dialog
 */
class CommonDialog : GameBaseFullDialogFragment() {

    private lateinit var mDataBinding: DialogCommonCloudBinding
    var showClose: Boolean = true

    var titleResText: String? = null
    var contentResText: String? = null
    var confirmResText: String? = null

    var contentResGravity = Gravity.LEFT

    @StringRes
    var titleRes: Int? = null

    @StringRes
    var contentRes: Int? = null

    @StringRes
    var confirmRes: Int? = null

    var click: ((View) -> Unit)? = null
    var cancelClick: ((View) -> Unit)? = null

    var isCancelableConfig = true

    private fun configChange() {
        activity?.let {
            val width = it.resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1080)
            val cl = mDataBinding.clRoot
            val lp = cl.layoutParams
            // Full width in portrait, otherwise the fixed cloud_view_dimen_1080 width.
            if (!ScreenUtils.isLandscape()) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                lp.width = width
            }
            cl.layoutParams = lp
        }
    }

    /**
     * Reads the public properties once, so they must be set before onCreateView; later changes do
     * not reach the views.
     */
    private fun initView() {
        // A plain string wins over its resource id; if both are null the view gets null text.
        val titleStr: String? = titleResText ?: (titleRes?.let { resources.getString(it) })
        mDataBinding.tvTitle.text = titleStr
        val contentStr: String? = contentResText ?: (contentRes?.let { resources.getString(it) })
        mDataBinding.tvContent.text = contentStr
        val confirmStr: String? = confirmResText ?: (confirmRes?.let { resources.getString(it) })
        mDataBinding.btConfirm.text = confirmStr
        // The confirm callback does not dismiss the dialog by itself; that is left to click.
        mDataBinding.btConfirm.setOnClickListener { click?.invoke(it) }
        mDataBinding.ivClose.visibility = if (showClose) View.VISIBLE else View.GONE
        if (showClose) {
            mDataBinding.ivClose.setOnClickListener { dismiss() }
        }
        mDataBinding.btNo.setOnClickListener {
            // cancelClick runs first, then the exit event is posted and the activity is finished
            // whether or not a callback was set.
            cancelClick?.invoke(it)
            // 对端游戏立即退出
            postExitGameEvent()
            activity?.finish()
        }
        isCancelable = isCancelableConfig

        mDataBinding.tvContent.gravity = contentResGravity

        configChange()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DialogCommonCloudBinding.inflate(inflater)
        initView()
        return mDataBinding.root
    }
}
