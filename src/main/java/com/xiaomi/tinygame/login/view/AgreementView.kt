/*
 * Shows a checkbox next to a linked agreement text that the user must tick before logging in. A
 * caller first fills the text with fillAgreement or fillMiAgreement. Each formats a string
 * resource with agreement and privacy URLs and hands it to setSpanListener, so that tapping a link
 * opens it as an H5 page. hasAgree then gates the action: it shows a toast and shakes the text
 * when the box is unticked.
 */
package com.xiaomi.tinygame.login.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.utils.LinkSpanUtil
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.utils.AgreementAndPrivacyHelper
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.RouterH5From

class AgreementView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val mAgreementCheckBox: CheckBox
    private val mAgreement: TextView
    /**
     * Loaded on the first hasAgree call that finds the box unticked, then reused for later shakes.
     */
    private val mAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(
            this@AgreementView.context,
            com.xiaomi.tinygame.base.R.anim.translate_checkbox_shake
        )
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Inflating with this as the root attaches the layout, so the returned view is this view
        // and the lookups below find its children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_agreement, this)
        mAgreementCheckBox = view.findViewById(R.id.privacy_checkbox)
        mAgreement = view.findViewById(R.id.tv_private_agreement)
    }

    private fun setSpanListener(agreement: String) {
        // Link spans only receive taps with LinkMovementMethod set. The transparent highlight
        // hides the colour that would otherwise show when a link is pressed.
        mAgreement.movementMethod = LinkMovementMethod.getInstance()
        mAgreement.highlightColor = resources.getColor(com.xiaomi.tinygame.base.R.color.color_transparent)
        mAgreement.text = LinkSpanUtil.adaptLinkStyleAndAction(
            agreement,
            resources.getColor(com.xiaomi.tinygame.base.R.color.color_ffc041_dn),
            object : LinkSpanUtil.OnSpanLinkClickListener {
                override fun onLinkClicked(view: View?, linkUrl: String?) {
                    // Here this is the anonymous listener itself, used as the receiver for
                    // Router's navigationH5 inside with(Router). A null URL opens nothing.
                    val listener = this
                    linkUrl?.let { with(Router) { listener.navigationH5(it, RouterH5From.NORMAL, "", true) } }
                }
            })
    }

    fun fillAgreement() {
        mAgreement.setTextAppearance(com.xiaomi.tinygame.base.R.style.TextContent13)
        visibility = View.VISIBLE
        // Resets the box on each fill, so an earlier tick never carries over. fillMiAgreement does
        // not reset the box or change visibility.
        mAgreementCheckBox.isChecked = false
        val string = context.getString(
            R.string.login_user_agreement,
            AppCacheManager.getUserAgreementUrl(), AppCacheManager.getPrivacyUrl()
        )
        setSpanListener(string)
    }

    fun fillMiAgreement() {
        mAgreement.setTextAppearance(com.xiaomi.tinygame.base.R.style.TextContent13)
        val userAgreement = AgreementAndPrivacyHelper.getUserAgreementUrl()
        val privacy = AgreementAndPrivacyHelper.getUserPrivacyUrl()
        // This resource takes four URLs: the helper's agreement and privacy pair first, then the
        // app's own pair.
        val string = context.getString(
            R.string.login_mi_user_agreement,
            userAgreement, privacy, AppCacheManager.getUserAgreementUrl(), AppCacheManager.getPrivacyUrl()
        )
        setSpanListener(string)
    }

    fun hasAgree(): Boolean {
        if (!mAgreementCheckBox.isChecked) {
            ToastUtils.showShort(context.getString(R.string.login_agreement_toast))
            mAgreement.startAnimation(mAnimation)
            return false
        }
        return true
    }
}
