/*
 * A rounded "more" button that opens a MenuPopupWindow of options and switches to an active style
 * while that popup is open. A click on the inner llMoreMenu hides the first-use guide dot, records
 * an expand event and shows a fresh popup. The popup's dismiss listener restores the idle style
 * and records a collapse event. The popup opens above the button when the button sits in the lower
 * half of the screen, and below it otherwise. changeParams re-anchors the button inside a
 * ConstraintLayout for large-screen, landscape or portrait layouts, and onDetachedFromWindow
 * dismisses any popup still open.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.bus.CommonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.LayoutMenuButtonBinding
import com.cloud.mobilecloud.repository.GlobalGameResource
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick

class MenuButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val mViewBinding: LayoutMenuButtonBinding =
        LayoutMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the last popup shown so that onDetachedFromWindow can dismiss it. Each click
     * overwrites it, and a dismiss does not clear it.
     */
    private var menuPopupWindow: MenuPopupWindow? = null
    /**
     * Passed as the page argument of every event sent by trackClick.
     */
    val PAGE_NAME = "加载页"

    init {
        // The button starts in the idle style; the active style applies only while a popup is
        // showing.
        changeButtonStyle(false)
        val view = mViewBinding.llMoreMenu
        view.singleClick { moreMenuBtn ->
            hideGuideDot()
            trackClick(true)
            showPopupWindow(moreMenuBtn)
        }

        // The dot depends on a shared global flag that hideGuideDot clears on the first click, so
        // buttons created after that never show it.
        if (GlobalGameResource.INSTANCE.isFirstUseApp) {
            displayGuideDot()
        }
    }

    /**
     * true gives the p60 background with a white icon and title; false gives the p10 background
     * with both tinted color_44B2F0.
     */
    private fun changeButtonStyle(isShowPopupWindow: Boolean) {
        if (isShowPopupWindow) {
            mViewBinding.llMoreMenu.setBackgroundResource(R.drawable.bg_corner_16_44b2f0_p60)
            mViewBinding.idIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.color_white)
            )
            mViewBinding.tvTitle.setTextColor(ResourceUtils.getResColor(R.color.color_white))
        } else {
            mViewBinding.llMoreMenu.setBackgroundResource(R.drawable.bg_corner_16_44b2f0_p10)
            mViewBinding.idIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.color_44B2F0)
            )
            mViewBinding.tvTitle.setTextColor(ResourceUtils.getResColor(R.color.color_44B2F0))
        }
    }

    /**
     * Clearing the global flag as well as the dot keeps the dot hidden for later buttons.
     * INVISIBLE keeps the dot's space in the layout.
     */
    private fun hideGuideDot() {
        if (GlobalGameResource.INSTANCE.isFirstUseApp) {
            GlobalGameResource.INSTANCE.isFirstUseApp = false
            mViewBinding.vDot.visibility = View.INVISIBLE
        }
    }

    /**
     * Each call builds a new popup rather than reusing the previous one.
     */
    private fun showPopupWindow(moreMenuBtn: View) {
        val popupWindow = MenuPopupWindow(context)
        menuPopupWindow = popupWindow
        // Clipping is off so that a popup placed above the button may extend beyond the window
        // bounds.
        popupWindow.isClippingEnabled = false
        // Any dismissal, whether from an outside touch, an item click or onDetachedFromWindow,
        // restores the idle style and sends the collapse event.
        popupWindow.setOnDismissListener {
            changeButtonStyle(false)
            trackClick(false)
        }
        changeButtonStyle(true)
        val array = IntArray(2)
        this.getLocationOnScreen(array)
        val screenHeight = ScreenUtils.getScreenHeight()
        // The measured popup height is needed here because showAsDropDown places the popup's top
        // at the anchor's bottom plus the y offset. Example: with a popup 400 px tall and dimen_90
        // at 270 px, the offset is -670, so the popup ends 270 px above the anchor's bottom.
        if (array[1] > screenHeight / 2) {
            val popArray = popupWindow.measureView()
            popupWindow.showAsDropDown(
                moreMenuBtn,
                0,
                (-(popArray[1] + ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_90)))
            )
        } else {
            // In the upper half, the popup drops below the anchor with a dimen_12 gap.
            popupWindow.showAsDropDown(
                moreMenuBtn,
                0,
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_12)
            )
        }
    }

    /**
     * Both cases send the same event name: lineupFunctionType "1" on open and "2" on dismiss.
     */
    private fun trackClick(expand: Boolean) {
        if (expand) {
            AppEventTrack.getInstance().trackClick("lineupFunction_0_0", PAGE_NAME, hashMapOf("lineupFunctionType" to "1"))
        } else {
            AppEventTrack.getInstance().trackClick("lineupFunction_0_0", PAGE_NAME, hashMapOf("lineupFunctionType" to "2"))
        }
    }

    /**
     * Moves this view within clRoot. ConstraintSet keys constraints by view id, so this view needs
     * an id and must be a child of clRoot. clone copies the current constraints of every child, so
     * applyTo changes only this view's anchors.
     */
    fun changeParams(
        isLand: Boolean,
        clRoot: ConstraintLayout
    ) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(clRoot)
        //清除所有控制点的约束
        constraintSet.clear(id, ConstraintSet.TOP)
        constraintSet.clear(id, ConstraintSet.END)
        constraintSet.clear(id, ConstraintSet.START)
        constraintSet.clear(id, ConstraintSet.BOTTOM)
        // The large-screen multi-display check wins over isLand and pins the button to the
        // bottom-start corner, offset by dimen_200 and dimen_120.
        if (CommonUtils.isLargeScreenMultiDisplay()) {
            constraintSet.connect(
                id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_200)
            )
            constraintSet.connect(
                id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_120)
            )
            constraintSet.applyTo(clRoot)
        } else {
            // In landscape the button goes to the top-end corner; in portrait it goes to the
            // bottom-start corner.
            if (isLand) {
                constraintSet.connect(
                    id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_48)
                )
                constraintSet.connect(
                    id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_53)
                )
                constraintSet.applyTo(clRoot)
            } else {
                constraintSet.connect(
                    id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_50)
                )
                constraintSet.connect(
                    id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_120)
                )
                constraintSet.applyTo(clRoot)
            }
        }
        // The button is made visible only after its new constraints are applied.
        visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing here also runs the popup's dismiss listener, so the style reset and the
        // collapse event still happen.
        menuPopupWindow?.dismiss()
        menuPopupWindow = null
    }

    private fun displayGuideDot() {
        mViewBinding.vDot.visibility = View.VISIBLE
    }
}
