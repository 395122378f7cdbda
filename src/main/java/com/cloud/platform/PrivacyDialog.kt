/*
 * A full-screen dialog fragment whose texts, button callbacks and close option are set through
 * public vars before it is shown. onCreateView inflates the binding, and initView copies those
 * vars into the views. Each text uses the literal String if one is set, otherwise the resource id,
 * and stays null if neither is set. The onCreated hook runs after the texts are set, so callers
 * can restyle the content through getContentText. configChange sets the root width for large
 * multi-display screens, and runs again on each configuration change.
 */
package com.cloud.platform

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bus.CommonUtils
import com.cloud.mobile.common.R
import com.cloud.mobile.common.databinding.CloudDialogPrivacyBinding
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment

class PrivacyDialog : GameBaseFullDialogFragment() {
    /**
     * These vars are read once, in initView, so changing them after the view exists has no visible
     * effect.
     */
    var titleRes: Int? = null
    var titleResText: String? = null
    var contentRes: Int? = null
    var contentResText: String? = null
    var noRes: Int? = null
    var noResText: String? = null
    var confirmRes: Int? = null
    var confirmResText: String? = null
    var showClose: Boolean = false
    /**
     * Invoked after the texts, listeners and gravity are applied, but before configChange.
     */
    var onCreated: (() -> Unit)? = null
    var contentResGravity: Int = Gravity.LEFT
    var onYesClick: ((v: View) -> Unit)? = null
    var onNoClick: ((v: View) -> Unit)? = null

    /**
     * Assigned in onCreateView; getContentText and configChange throw if called before then.
     */
    private lateinit var mDataBinding: CloudDialogPrivacyBinding

    /**
     * Valid only once onCreateView has run, for example inside onCreated.
     */
    fun getContentText(): TextView {
        return mDataBinding.tvContent
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun configChange() {
        // Does nothing when the fragment is not attached to an activity.
        val activity = getActivity() ?: return
        var layoutParams = mDataBinding.clRoot.layoutParams
        // Large multi-display screens get the dimen_1000 width and tighter letter spacing (0.02);
        // all other screens get dimen_780 and 0.058.
        if (CommonUtils.isLargeScreenMultiDisplay()) {
            layoutParams.width = activity.resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1000)
            mDataBinding.tvContent.letterSpacing = 0.02f
        } else {
            layoutParams.width = activity.resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_780)
            mDataBinding.tvContent.letterSpacing = 0.058f
        }
        mDataBinding.clRoot.layoutParams = layoutParams
    }
    private fun initView() {
        // For example, if titleResText is null and titleRes is set, the title comes from
        // getString(titleRes).
        mDataBinding.tvTitle.text = titleResText ?: titleRes?.let { getString(it) }
        mDataBinding.tvContent.text = contentResText ?: contentRes?.let { getString(it) }
        mDataBinding.btConfirm.text = confirmResText ?: confirmRes?.let { getString(it) }
        mDataBinding.btNo.text = noResText ?: noRes?.let { getString(it) }
        // The buttons do not dismiss the dialog themselves; the callbacks must do so if needed.
        mDataBinding.btConfirm.setOnClickListener {
            onYesClick?.invoke(it)
        }
        mDataBinding.btNo.setOnClickListener {
            onNoClick?.invoke(it)
        }
        // The close icon stays hidden and has no listener unless showClose is true; it dismisses
        // the dialog without calling onNoClick.
        mDataBinding.ivClose.visibility = if (showClose) View.VISIBLE else View.GONE
        if (showClose) {
            mDataBinding.ivClose.setOnClickListener {
                dismiss()
            }
        }
        mDataBinding.tvContent.setGravity(contentResGravity)
        onCreated?.invoke()
        configChange()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = CloudDialogPrivacyBinding.inflate(inflater)
        initView()
        return mDataBinding.root
    }
}
