/*
 * Shows a confirmation dialog with a title, a body text, up to two buttons and a close icon, built
 * through the nested Builder. The Builder packs every setting except the callback into the
 * fragment's argument Bundle. onCreate reads the Bundle back into fields, and onViewCreated binds
 * those fields to the inflated views. The callback is set directly on the new instance and is not
 * in the Bundle. The container's gravity, width and rounded background are switched between
 * landscape and portrait both when the view is created and on every onResume.
 */
package com.welbenia.common.mvvm

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.hwangjr.rxbus.RxBus
import com.blankj.utilcode.util.ScreenUtils
import com.welbenia.common.R
import com.welbenia.common.databinding.DialogFragmentCommonBinding
import com.welbenia.common.utils.FullScreenUtils
import com.welbenia.common.utils.expendTouchArea
import com.welbenia.common.utils.singleClick
import com.welbenia.common.log.Logger.logD

/**
 * Each of the three click handlers dismisses the dialog before notifying the callback, so a
 * callback can safely show another dialog.
 */
open class MobileCommonDialogFragment : GameBaseDialog() {

    /**
     * The callback exists only on this instance. An instance recreated from its arguments alone
     * has a null callback, and its clicks then only dismiss the dialog.
     */
    private var callback: DialogCallback? = null
    private lateinit var mDataBinding: DialogFragmentCommonBinding

    private var title: String = ""
    /**
     * Unlike the other settings this field is public, but onViewCreated reads it only once, so a
     * change made after that does not reach the text view.
     */
    var content: String = ""
    private var leftButtonText: String = ""
    private var rightButtonText: String = ""
    private var isLeftButtonVisible: Boolean = true
    private var isRightButtonVisible: Boolean = true
    private var isCloseButtonVisible: Boolean = true
    private var rightButtonBackground = 0

    /**
     * Any key missing from the arguments falls back to an empty string, true, or 0. The Builder
     * stores unset strings as null, and getString turns null into "" here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title") ?: ""
        content = arguments?.getString("content") ?: ""
        leftButtonText = arguments?.getString("left") ?: ""
        rightButtonText = arguments?.getString("right") ?: ""
        isLeftButtonVisible = arguments?.getBoolean("leftVisible", true) ?: true
        isRightButtonVisible = arguments?.getBoolean("rightVisible", true) ?: true
        isCloseButtonVisible = arguments?.getBoolean("closeVisible", true) ?: true
        rightButtonBackground = arguments?.getInt("rightButtonBackground", 0) ?: 0
        // Together with isCancelable = false, this means outside touches and the back key do not
        // close the dialog. The shown code dismisses it only from the button and close handlers.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        setFullscreen(true, isUsedCustomHeight = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DialogFragmentCommonBinding.inflate(inflater)
        return mDataBinding.root
    }

    /**
     * This pairs with the register call in onViewCreated. Exceptions from either call are printed
     * and swallowed, so an unmatched register or unregister does not crash the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The orientation layout is re-applied here as well as in onViewCreated, so a resume after
     * rotation picks up the current orientation.
     */
    override fun onResume() {
        super.onResume()

        dialog?.window?.let {
            FullScreenUtils.adapterFullScreen(it)
        }
        dialog?.window?.let {
            FullScreenUtils.adapterBangs(it)
        }
        compatScreenHVUi()
    }

    /**
     * In landscape the container is centred at a fixed width with all corners rounded. In portrait
     * it sits at the bottom at full width with only the top corners rounded.
     */
    private fun compatScreenHVUi() {
        val isLandscape = ScreenUtils.isLandscape()
        if(isLandscape) {
            logD("横屏")
            (mDataBinding.clContainer.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.gravity = Gravity.CENTER
                logD("宽度设置为cloud_view_dimen_1200")
                it.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_1200)
            }

            // 背景圆角也设置
            mDataBinding.clContainer.setBackgroundResource(R.drawable.shape_corner_66_solid_white)
        } else {
            logD("竖屏")
            (mDataBinding.clContainer.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.gravity = Gravity.BOTTOM
                logD("宽度设置为MATCH_PARENT")
                it.width = FrameLayout.LayoutParams.MATCH_PARENT
            }

            // 背景圆角也设置
            mDataBinding.clContainer.setBackgroundResource(R.drawable.shape_corner_top_66_solid_ffffff)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 兼容横竖屏
        compatScreenHVUi()


        try {
            RxBus.get().register(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Empty button text overrides the visibility flag. For example,
        // Builder().leftButtonVisible(true) with no leftButtonText stores null, onCreate turns it
        // into "", and the left button ends up GONE.
        mDataBinding.apply {
            tvDialogTitle.text = title
            tvDialogContent.text = content
            tvLeftButton.text = leftButtonText.also {
                if (TextUtils.isEmpty(it)) {
                    isLeftButtonVisible = false
                }
            }
            tvLeftButton.singleClick {
                dismissAllowingStateLoss()
                callback?.onLeftButtonClick()
            }
            tvRightButton.text = rightButtonText.also {
                if (TextUtils.isEmpty(it)) {
                    isRightButtonVisible = false
                }
            }
            tvRightButton.singleClick {
                dismissAllowingStateLoss()
                callback?.onRightButtonClick()
            }
            tvDialogContent.text = content
            ivClose.expendTouchArea(30)
            ivClose.singleClick {
                dismissAllowingStateLoss()
                callback?.onClose()
            }

            // A value of 0 means no background was given, so the default drawable is used. Any
            // other value is used as a drawable resource id as it stands.
            if(rightButtonBackground == 0) {
                tvRightButton.setBackgroundResource(R.drawable.shape_corner_70_solid_44b1ef)
            } else {
                tvRightButton.setBackgroundResource(rightButtonBackground)
            }

            // Visibility is applied last so that the empty-text checks above can still clear the
            // flags.
            if (isLeftButtonVisible) tvLeftButton.visibility = View.VISIBLE else tvLeftButton.visibility = View.GONE
            if (isRightButtonVisible) tvRightButton.visibility = View.VISIBLE else tvRightButton.visibility = View.GONE
            if (isCloseButtonVisible) ivClose.visibility = View.VISIBLE else ivClose.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            FullScreenUtils.adapterFullScreen(it)
        }
        dialog?.window?.let {
            FullScreenUtils.adapterBangs(it)
        }
    }

    /**
     * dialog is null until the fragment has created it, so the window calls before and after
     * super.show take effect only when a dialog already exists.
     */
    override fun show(manager: FragmentManager) {
        dialog?.window?.let { FullScreenUtils.focusNotAle(it) }
        try {
            // When the manager is destroyed or has saved its state, any earlier attachment of this
            // fragment is removed with a loss-tolerant commit. super.show is still called
            // afterwards.
            if(manager.isDestroyed || manager.isStateSaved) {
                manager
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

        super.show(manager)
        dialog?.window?.let { FullScreenUtils.hideNavigationBar(it) }
        dialog?.window?.let { FullScreenUtils.clearFocusNotAle(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * All setters return the same Builder for chaining. Settings that are never called keep their
     * defaults: null strings, visible buttons, and background 0.
     */
    class Builder {
        private var title: String? = null
        private var leftButtonText: String? = null
        private var rightButtonText: String? = null
        private var content: String? = null
        private var isLeftButtonVisible = true
        private var isRightButtonVisible = true
        private var isCloseButtonVisible = true
        private var callback: DialogCallback? = null
        private var rightButtonBackground: Int = 0

        fun rightButtonBackground(resId: Int): Builder {
            this.rightButtonBackground= resId
            return this
        }

        fun callBack(c: DialogCallback): Builder {
            this.callback = c
            return this
        }

        fun title(s: String): Builder {
            this.title = s
            return this
        }

        fun leftButtonVisible(v: Boolean): Builder {
            this.isLeftButtonVisible = v
            return this
        }

        fun isRightButtonVisible(v: Boolean): Builder {
            this.isRightButtonVisible = v
            return this
        }

        fun closeButtonVisible(v: Boolean): Builder {
            this.isCloseButtonVisible = v
            return this
        }

        fun leftButtonText(s: String): Builder {
            this.leftButtonText = s
            return this
        }

        fun rightButtonText(s: String): Builder {
            this.rightButtonText = s
            return this
        }

        fun content(s: String): Builder {
            this.content = s
            return this
        }

        /**
         * Each value goes into the Bundle under the key that onCreate reads. The callback is
         * assigned after newInstance because a callback object cannot be put into the Bundle.
         */
        fun build(): MobileCommonDialogFragment {
            val bundle = Bundle().apply {
                putString("title", title)
                putString("left", leftButtonText)
                putString("right", rightButtonText)
                putString("content", content)
                putBoolean("leftVisible", isLeftButtonVisible)
                putBoolean("rightVisible", isRightButtonVisible)
                putBoolean("closeVisible", isCloseButtonVisible)
                putInt("rightButtonBackground", rightButtonBackground)
            }
            return newInstance(bundle).apply {
                callback = this@Builder.callback
            }
        }
    }


    companion object {
        @JvmStatic
        private fun newInstance(bundle: Bundle): MobileCommonDialogFragment {
            val fragment = MobileCommonDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    interface DialogCallback {
        fun onLeftButtonClick()
        fun onRightButtonClick()
        /**
         * This has an empty default body, so implementers must supply only the two button methods.
         */
        fun onClose(){}
    }
}
