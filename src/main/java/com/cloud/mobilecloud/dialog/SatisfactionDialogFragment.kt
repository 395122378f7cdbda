/*
 * Shows a full-screen rating dialog in which the player picks one of five expression views, scored
 * 0 to 4, and then fills in a feedback form whose complaint section appears only for scores below
 * 3. There are two copies of the form, feedbackLandBinding and feedbackPortBinding.
 * changeViewParam lays out the right one based on orientation and the multi-window check, and it
 * reruns at view creation, on every score pick, on configuration change and on multi-window
 * change. Submitting, cancelling, continuing or pressing back all go through finish, which hands
 * the activity to GameGuideViewModel, dismisses the dialog and finishes the host activity. A
 * soft-input listener is registered on the dialog window in onViewCreated and removed in
 * onDestroyView.
 */
package com.cloud.mobilecloud.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogFragmentSatisfactionSearchBinding
import com.cloud.mobilecloud.util.exitApp
import com.cloud.mobilecloud.util.jumpFeedbackPage
import com.cloud.mobilecloud.widget.ExpressionView
import com.cloud.viewmodel.GameGuideViewModel
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.ResourceUtils
import me.Logger2
import app.bus.CommonUtils
import privacy.prefs.PrivacyPolicyApi

/**
 * 游戏满意度打分dialog
 */
class SatisfactionDialogFragment : GameBaseFullDialogFragment() {

    /**
     * Starts at 0 and is written only by onKeyboardHeightChanged, once a reported height passes
     * 200 while the stored value is still below 200.
     */
    private var keyboardHeight: Int = 0// 安卓键盘高度
    private lateinit var mDataBinding: DialogFragmentSatisfactionSearchBinding
    private val mGameGuideViewModel by activityViewModels<GameGuideViewModel>()
    /**
     * Set by the five select methods. Because isPositiveComment treats only 3 and 4 as positive,
     * the initial 0 counts as negative.
     */
    private var curExpression = 0// 记录打分的分数，0-4，大于等于3为好评

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches outside are ignored. The back key is consumed by the key listener set in
        // onViewCreated before the dialog's own cancel handling can run.
        setCanceledOnTouchOutside(false)
        isCancelable = true
        setMatchWidth()
        setFullscreen(
            fullscreen = true, isSetTransparent = false
        )
        setDimAmount(0F)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the first view of the rating step as soon as the view exists.
        AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "expScore_0_0", false)

        // Back runs finish and then exitApp and consumes the event; every other key returns false
        // and keeps its default handling.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    finish()
                    exitApp()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        // Each expression view maps to a fixed score: evVeryBad 0, evNoFriend 1, evOrdinary 2,
        // evGood 3, evSurprised 4.
        mDataBinding.evVeryBad.setOnClickListener { selectExpressionZero(it) }
        mDataBinding.evNoFriend.setOnClickListener { selectExpressionOne(it) }
        mDataBinding.evOrdinary.setOnClickListener { selectExpressionTwo(it) }
        mDataBinding.evGood.setOnClickListener { selectExpressionThree(it) }
        mDataBinding.evSurprised.setOnClickListener { selectExpressionFour(it) }
        // The landscape and portrait forms are wired to separate but matching handlers, so a
        // change to one form's behaviour must be repeated for the other.
        mDataBinding.feedbackLandBinding.tvEnsure.setOnClickListener { submitFeedbackDialog(it) }
        mDataBinding.feedbackPortBinding.tvEnsure.setOnClickListener { submitExpressionFeedback(it) }
        mDataBinding.tvLeftButton.setOnClickListener { onCancelGameClick(it) }
        mDataBinding.feedbackLandBinding.tvExpGame.setOnClickListener { onExpGameTabClick(it) }
        mDataBinding.feedbackPortBinding.tvExpGame.setOnClickListener { onExpGameClick(it) }
        mDataBinding.feedbackLandBinding.tvProFeedback.setOnClickListener { onProFeedbackClick(it) }
        mDataBinding.feedbackPortBinding.tvProFeedback.setOnClickListener { onFeedbackPageClick(it) }
        // Both suggestion fields are capped at 500 characters, which bounds the suggestions value
        // sent by the submit handlers.
        mDataBinding.feedbackLandBinding.etSuggestion.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        mDataBinding.feedbackPortBinding.etSuggestion.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        // At this point clEvaluate is still visible, so changeViewParam only sizes and places the
        // rating step and skips both form branches.
        fixSoftInput()
        changeViewParam()
        // Server-provided text replaces the default in both forms only when every link of the
        // chain is non-null and the content is non-empty.
        GameConfigManager.instance.gameConfigInfo?.gameResourceModules?.getExpFeedbackModuleInfo()?.content?.let {
            if (!TextUtils.isEmpty(it)) {
                mDataBinding.feedbackPortBinding.tvFeedbackContent.text = it
                mDataBinding.feedbackLandBinding.tvFeedbackContent.text = it
            }
        }
    }

    /**
     * Only the score-0 path also hides tvLeftButton; for scores 1 to 4 the cancel button stays
     * visible next to the form.
     */
    private fun selectExpressionZero(view: View) {
        curExpression = 0
        // Clears every ExpressionView in clEvaluate before marking this one, so exactly one stays
        // selected.
        resetState()
        mDataBinding.evVeryBad.setSelectState(true)
        // 隐藏表情选择器
        mDataBinding.clEvaluate.visibility = View.GONE
        mDataBinding.tvLeftButton.visibility = View.GONE
        // 改变dialog的位置、大小
        changeViewParam()
        // The click event carries the score as its suffix, and proFeedback_1_0 records that the
        // form is now shown.
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "satisfy_0_0", false)
        AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "proFeedback_1_0", false)

    }

    /**
     * Same flow as score 0, but tvLeftButton stays visible. Score 1 is still negative, so the
     * complaint section appears.
     */
    private fun selectExpressionOne(view: View) {
        curExpression = 1
        resetState()
        mDataBinding.evNoFriend.setSelectState(true)
        // 隐藏表情选择器
        mDataBinding.clEvaluate.visibility = View.GONE
        // 改变dialog的位置、大小
        changeViewParam()
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "satisfy_0_1", false)
        AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "proFeedback_1_0", false)

    }

    /**
     * Score 2 is the highest negative score: isPositiveComment returns false, so the form shows
     * the complaint section and the short, vertically centred suggestion box.
     */
    private fun selectExpressionTwo(view: View) {
        curExpression = 2
        resetState()
        mDataBinding.evOrdinary.setSelectState(true)
        // 隐藏表情选择器
        mDataBinding.clEvaluate.visibility = View.GONE
        // 改变dialog的位置、大小
        changeViewParam()
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "satisfy_0_2", false)
        AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "proFeedback_1_0", false)

    }

    /**
     * Score 3 is the lowest positive score, so the form hides the complaint section and gives the
     * suggestion box a tall, top-aligned height.
     */
    private fun selectExpressionThree(view: View) {
        curExpression = 3
        resetState()
        mDataBinding.evGood.setSelectState(true)
        // 隐藏表情选择器
        mDataBinding.clEvaluate.visibility = View.GONE
        // 改变dialog的位置、大小
        changeViewParam()
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "satisfy_0_3", false)
        AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "proFeedback_1_0", false)

    }

    /**
     * Uses the same positive layout as score 3; only the selected view and the tracked suffix
     * differ.
     */
    private fun selectExpressionFour(view: View) {
        curExpression = 4
        resetState()
        mDataBinding.evSurprised.setSelectState(true)
        // 隐藏表情选择器
        mDataBinding.clEvaluate.visibility = View.GONE
        // 改变dialog的位置、大小
        changeViewParam()

        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "satisfy_0_4", false)
        AppEventTrack.getInstance().trackDialogView(PAGE_NAME, "proFeedback_1_0", false)
    }

    /**
     * 提交打分和反馈后，退出dialog，
     * 把退出游戏原因的数据带过去。
     */
    private fun submitExpressionFeedback(view: View) {
        // Reads the portrait form's complaint tags, suggestion and contact, then tracks them as
        // strings under ensureTab. The chosen score is not part of this event's map.
        val complaintTags = mDataBinding.feedbackPortBinding.complaintTags.getSelectData()
        val suggestion = mDataBinding.feedbackPortBinding.etSuggestion.text
        val contact = mDataBinding.feedbackPortBinding.etContact.text

        finish()

        AppEventTrack.getInstance().trackDialogClick(
            PAGE_NAME, "ensureTab", false,
            null, null, hashMapOf("complaints" to complaintTags.toString(), "suggestions" to suggestion.toString(), "contact" to contact.toString())
        )
    }

    /**
     * Ends the flow through finish without sending any form data.
     */
    private fun onCancelGameClick(view: View) {
        finish()
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "cancelGame_0_0", false)
    }

    /**
     * Portrait counterpart of onExpGameTabClick, logging the same expGame event.
     */
    private fun onExpGameClick(view: View) {
        finish()
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "expGame", false)
    }

    /**
     * Landscape counterpart of onExpGameClick, logging the same expGame event.
     */
    private fun onExpGameTabClick(view: View) {
        finish()
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "expGame", false)
    }

    /**
     * Opens the feedback page without calling finish, so the dialog and the activity stay open.
     */
    private fun onProFeedbackClick(view: View) {
        jumpFeedbackPage(mActivity)
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "proFeedback", false)
    }

    private fun onFeedbackPageClick(view: View) {
        jumpFeedbackPage(mActivity)
        AppEventTrack.getInstance().trackDialogClick(PAGE_NAME, "proFeedback", false)
    }

    /**
     * 输入框反馈后，退出dialog
     */
    private fun submitFeedbackDialog(view: View) {
        // Landscape counterpart of submitExpressionFeedback: same event name and keys, but the
        // fields are read from feedbackLandBinding.
        val complaintTags = mDataBinding.feedbackLandBinding.complaintTags.getSelectData()
        val suggestion = mDataBinding.feedbackLandBinding.etSuggestion.text
        val contact = mDataBinding.feedbackLandBinding.etContact.text

        finish()

        AppEventTrack.getInstance().trackDialogClick(
            PAGE_NAME, "ensureTab", false,
            null, null, hashMapOf("complaints" to complaintTags.toString(), "suggestions" to suggestion.toString(), "contact" to contact.toString())
        )
    }

    // 安卓适配键盘遮挡
    private fun fixSoftInput() {
        // Does nothing if the dialog or its window is null. removeKeyboardCallback must undo this
        // registration on the same window.
        dialog?.window?.let {
            KeyboardUtils.fixAndroidBug5497(it)
            KeyboardUtils.registerSoftInputChangedListener(it) { height -> onKeyboardHeightChanged(height) }
        }
    }

    private fun onKeyboardHeightChanged(height: Int) {
        // Runs the check 10 ms later on the root view. For example, from 0 a report of 800 stores
        // 800; a later report of 900 is ignored because 800 is no longer below 200.
        mDataBinding.root.postDelayed({
            if (height > 200 && keyboardHeight < 200 && height > keyboardHeight) {
                keyboardHeight = height
            }
        }, 10)
    }

    /**
     * Called from onDestroyView so the window listener does not outlive the view.
     */
    private fun removeKeyboardCallback() {
        dialog?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
    }

    // 取消选中状态
    private fun resetState() {
        // Only ExpressionView children are reset; any other child of clEvaluate is skipped.
        mDataBinding.clEvaluate.children.forEach {
            if (it is ExpressionView) {
                it.setSelectState(false)
            }
        }
    }

    /**
     * Reruns changeViewParam so the dialog is resized and placed for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.d("onConfigurationChanged")
        changeViewParam()
    }

    // 初始化dialog的宽高
    private fun initDialogParams() {
        // Resets clRoot to the base width and a wrap-content height. When the multi-window check
        // is true, the minimum height and tvLeftButton's top margin come from the smaller _617 and
        // _44 dimens instead of _705 and _88.
        if (!CommonUtils.isLargeScreenMultiDisplay()) {
            // 非分屏状态
            //dialog的宽度
            mDataBinding.clRoot.run {
                layoutParams.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_990)
                // dialog 的高度
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                minHeight = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_705)
                requestLayout()
            }
            mDataBinding.tvLeftButton.setMargins(t = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_88))
        } else {
            // 分屏状态
            //dialog的宽度
            mDataBinding.clRoot.run {
                layoutParams.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_990)
                // dialog 的高度
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                minHeight = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_617)
                requestLayout()
            }
            mDataBinding.tvLeftButton.setMargins(t = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_44))
        }
    }

    /**
     * Switching multi-window mode changes which branch changeViewParam takes, so the layout is
     * recomputed.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        changeViewParam()
    }

    // 根据屏幕状态调整dialog的位置、大小
    private fun changeViewParam() {
        // initDialogParams runs first and resets clRoot to the base size; the form branches then
        // override the width and height only after a score has been picked.
        initDialogParams()
        // When the multi-window check is true, the portrait layout is used whatever the
        // orientation.
        if (!CommonUtils.isLargeScreenMultiDisplay()) {
            // 非分屏状态

            if (!ScreenUtils.isLandscape()) { // 竖屏
                portViewParam()
                return
            }
            // 横屏
            var lp = mDataBinding.clRoot.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER
            mDataBinding.clRoot.requestLayout()
            // clEvaluate is GONE only after one of the select methods has run, so this branch lays
            // out the form rather than the rating step.
            if (mDataBinding.clEvaluate.visibility == View.GONE) {
                // 当前隐藏表情页显示评价页
                val whetherGood = isPositiveComment()
                if (whetherGood) {
                    mDataBinding.feedbackLandBinding.complaintLayout.visibility = View.GONE
                } else {
                    mDataBinding.feedbackLandBinding.complaintLayout.visibility = View.VISIBLE
                }
                mDataBinding.feedbackLandBinding.feedbackLayout.visibility = View.VISIBLE
                // 重新设置宽高
                mDataBinding.clRoot.run {
                    // In landscape the form size is fixed regardless of the score; only the
                    // suggestion box's height and gravity follow it.
                    layoutParams.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1776)
                    layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_732)
                    requestLayout()
                }
                mDataBinding.feedbackLandBinding.etSuggestion.run {
                    if (whetherGood) {
                        layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_439)
                        gravity = Gravity.TOP or Gravity.START
                    } else {
                        layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_87)
                        gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    }
                }
            }
        } else {
            // 分屏状态
            portViewParam()
        }
    }

    /**
     * For example, after selectExpressionTwo curExpression is 2, so this returns false and both
     * layout paths show the complaint section.
     */
    fun isPositiveComment(): Boolean {
        if (curExpression >= 3) {
            return true
        }
        return false
    }

    /**
     * Anchors clRoot at the bottom centre. While the form is showing, negative scores get the
     * taller _1202 height, in which the complaint section is visible, and positive scores get
     * _936.
     */
    fun portViewParam() {
        var lp = mDataBinding.clRoot.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        mDataBinding.clRoot.requestLayout()
        val whetherGood = isPositiveComment()
        if (mDataBinding.clEvaluate.visibility == View.GONE) {
            // 当前隐藏表情页显示评价页
            if (whetherGood) {
                mDataBinding.feedbackPortBinding.complaintLayout.visibility = View.GONE
            } else {
                mDataBinding.feedbackPortBinding.complaintLayout.visibility = View.VISIBLE
            }
            mDataBinding.feedbackPortBinding.feedbackLayout.visibility = View.VISIBLE
            mDataBinding.clRoot.run {
                layoutParams.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_990)
                if (whetherGood) {
                    layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_936)
                } else {
                    layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1202)
                }
            }
            // Direct writes to layoutParams do not trigger a new layout pass by themselves, so the
            // new size is applied here.
            mDataBinding.clRoot.requestLayout()
            mDataBinding.feedbackPortBinding.etSuggestion.run {
                if (whetherGood) {
                    layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_181)
                    gravity = Gravity.TOP or Gravity.START
                } else {
                    layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_87)
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
                }
            }
            mDataBinding.feedbackPortBinding.etSuggestion.requestLayout()
        }
    }

    /**
     * Applies margins only when the params are ConstraintLayout.LayoutParams; otherwise nothing
     * happens. Sides left unset default to 0, so the call from initDialogParams also clears the
     * left, right and bottom margins.
     */
    private fun View.setMargins(l: Int = 0, t: Int = 0, r: Int = 0, b: Int = 0) {
        if (layoutParams is ConstraintLayout.LayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(l, t, r, b)
            requestLayout()
        }
    }

    /**
     * Sets all four paddings, with any side left unset becoming 0.
     */
    private fun setPaddings(v: View, l: Int = 0, t: Int = 0, r: Int = 0, b: Int = 0) {
        v.setPadding(l, t, r, b)
    }

    /**
     * The view model receives the activity before the dismissal and the activity finish. If the
     * fragment is already detached, activity is null and only the state-loss-tolerant dismissal
     * runs.
     */
    private fun finish() {
        activity?.let { activity ->
            mGameGuideViewModel.goGameCenterAppPrefecturePageFromExitGame(activity)
        }
        dismissAllowingStateLoss()
        activity?.finish()
    }

    /**
     * Inflates without a parent. The binding must exist before onViewCreated, which reads it
     * throughout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DialogFragmentSatisfactionSearchBinding.inflate(inflater).also {
            mDataBinding = it
        }
        return mDataBinding.root
    }
    override fun onDestroyView() {
        removeKeyboardCallback()
        super.onDestroyView()
    }

    companion object {

        /**
         * The page label passed with every tracked event in this dialog.
         */
        const val PAGE_NAME = "游戏页"

        /**
         * Takes no arguments: the dialog gets its content from GameConfigManager and its state
         * from clicks, not from a Bundle.
         */
        @JvmStatic
        fun newInstance(): SatisfactionDialogFragment {
            return SatisfactionDialogFragment()
        }
    }
}
