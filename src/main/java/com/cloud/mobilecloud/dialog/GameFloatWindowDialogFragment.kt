/*
 * Shows a full-screen guide dialog that offers to turn on the floating suspension ball. It cannot
 * be cancelled by the back key or by touching outside, so it closes only through its buttons. A
 * dialog view is tracked on create under fromPage. The left and right buttons are tracked under
 * separate keys, and the right button also shows the suspension ball. On view creation, the
 * container is placed and styled for the current orientation.
 */
package com.cloud.mobilecloud.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogFragmentFloatwindowGuideBinding
import com.cloud.mobilecloud.manager.SuspensionBallHelper
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment

class GameFloatWindowDialogFragment : GameBaseFullDialogFragment() {

    /**
     * Read lazily from the "from_app" argument. The fixed fallback is used when the key or the
     * whole arguments bundle is absent.
     */
    private val fromPage by lazy { arguments?.getString("from_app") ?: "游戏页" }

    /**
     * Assigned in onCreateView, so touching it earlier throws.
     */
    private lateinit var mDataBinding: DialogFragmentFloatwindowGuideBinding

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) =
            GameFloatWindowDialogFragment().apply {
                // Set before the fragment is added, so fromPage can read it later.
                arguments = bundle
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both outside touches and the back key are disabled.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        setFullscreen(true, false)
        // Tracked on each onCreate, which also runs again when the fragment is recreated.
        AppEventTrack.getInstance()
            .trackDialogView(fromPage, "lineupBackStage", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogFragmentFloatwindowGuideBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjusts the layout before the listeners are set, once per view creation.
        compatScreenHVUi()
        mDataBinding.tvRightButton.setOnClickListener {
            AppEventTrack.getInstance().trackDialogClick(
                fromPage, "lineupBackStage_0_1", false
            )
            // Shows the ball before closing. The dismissAllowingStateLoss call avoids an exception
            // if the state was already saved.
            SuspensionBallHelper.showSuspensionBall()
            dismissAllowingStateLoss()
        }
        mDataBinding.tvLeftButton.setOnClickListener {
            AppEventTrack.getInstance().trackDialogClick(
                fromPage, "lineupBackStage_0_0", false
            )
            dismissAllowingStateLoss()
        }
        // Closes the dialog without recording any click event.
        mDataBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 按横竖屏调整弹窗位置、宽度和背景
     */
    private fun compatScreenHVUi() {
        val configuration = resources.configuration
        // Portrait gives a full-width sheet at the bottom with rounded top corners. Any other
        // orientation gives a centered box of fixed width with all corners rounded.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params: FrameLayout.LayoutParams? =
                mDataBinding.clContainer.layoutParams as? FrameLayout.LayoutParams
            // The as? cast yields null when the parent's params are not FrameLayout params. In
            // that case only the background changes.
            if (params != null) {
                // The params are changed in place before the first layout pass, so no
                // setLayoutParams call follows.
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            mDataBinding.clContainer.setBackgroundResource(R.drawable.shape_corner_top_66_solid_ffffff)
        } else {
            val params: FrameLayout.LayoutParams? =
                mDataBinding.clContainer.layoutParams as? FrameLayout.LayoutParams
            if (params != null) {
                params.gravity = Gravity.CENTER
                params.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_1200)
            }
            mDataBinding.clContainer.setBackgroundResource(R.drawable.shape_corner_66_solid_white)
        }
    }
}
