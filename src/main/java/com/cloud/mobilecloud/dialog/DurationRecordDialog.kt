/*
 * Shows a full-screen panel that lists records fetched page by page from
 * UserCenterViewModel.getConsumeRecordV2 into a RecyclerView adapter. onViewCreated first runs
 * initView, which sizes the panel for the screen and sets up the list, and then bindListener,
 * which wires the handlers and fires the first request. The private page counter is shared by
 * pull-to-refresh, which resets it to 1 and replaces the list, and by load-more, which appends the
 * next page. A tip popup can be opened over the panel with a cover view beneath it, and the back
 * key closes only that popup.
 */
package com.cloud.mobilecloud.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.adapter.DurationRecordAdapter
import com.cloud.mobilecloud.databinding.DialogDurationRecordBinding
import com.cloud.viewmodel.UserCenterViewModel
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.LinearItemDecoration
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import me.Logger2
import app.bus.CommonUtils

class DurationRecordDialog : GameBaseFullDialogFragment() {
    private lateinit var mDataBinding: DialogDurationRecordBinding
    /**
     * The same adapter instance is filled by every response: setList for page 1, addData for later
     * pages.
     */
    private val durationRecordAdapter = DurationRecordAdapter()
    private val userCenterViewModel: UserCenterViewModel by activityViewModels()

    /**
     * Stays null until the tip is first tapped and then holds the most recent popup, which the
     * cover click and the back key dismiss.
     */
    private var freeDurationTipPopWindow: FreeDurationTipPopWindow? = null
    private val pageName = "时长明细"

    private fun bindListener() {
        // page is still 1 here, so this first response takes the replace-list and finishRefresh
        // branch.
        getDurationRecordList()
        mDataBinding.srlMainFeed.setOnRefreshListener {
            // Resetting before the request makes the response replace the list instead of
            // appending to it.
            page = 1
            getDurationRecordList()
        }
        durationRecordAdapter.loadMoreModule.setOnLoadMoreListener {
            getDurationRecordList()
        }
        mDataBinding.titleView.singleClick {
            dismissAllowingStateLoss()
        }
        mDataBinding.flRoot.singleClick {
            Logger2.d("flRoot")
            dismissAllowingStateLoss()
        }
        // Swallows clicks on the content so they don't reach the root
        mDataBinding.flRecordDuration.singleClick {
        }
        mDataBinding.tvFreeDurationTip.singleClick {
            showFreeDurationTip()
        }
        mDataBinding.viewCover.singleClick {
            Logger2.d("viewCover")
            freeDurationTipPopWindow?.dismiss()
        }
        // Back closes the tip popup first, if it is showing
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger2.d("KEYCODE_BACK")
                if (freeDurationTipPopWindow?.isShowing == true) {
                    Logger2.d("freeDurationTipPopWindow")
                    freeDurationTipPopWindow?.dismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            return@setOnKeyListener false
        }
        // Sent on every bindListener call, so once per view creation.
        AppEventTrack.getInstance().trackPV("712.0.0.0.17334", pageName = pageName)

    }

    private fun initView() {
        activity?.run {
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getRealMetrics(dm)
            val layoutParams = mDataBinding.flRecordDuration.layoutParams as FrameLayout.LayoutParams
            val tipLayoutParams = mDataBinding.tvFreeDurationTip.layoutParams as LinearLayout.LayoutParams
            // Portrait or the multi-display check uses the dimen_940 width and dimen_70 tip
            // margin, and every other case uses dimen_1158 and dimen_140.
            if (Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || CommonUtils.isNormalScreenMultiDisplay()) {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_940)
                tipLayoutParams.marginEnd = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_70)
            } else {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_1158)
                tipLayoutParams.marginEnd = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_140)
            }
            // Assigning the params back, rather than only mutating them, makes the views lay out
            // again with the new values.
            mDataBinding.flRecordDuration.layoutParams = layoutParams
            mDataBinding.tvFreeDurationTip.layoutParams = tipLayoutParams
        }
        mDataBinding.recyclerView.adapter = durationRecordAdapter
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // A transparent divider of dimen_58 only adds spacing between items.
        val itemDecoration= LinearItemDecoration.Builder()
            .color(ResourceUtils.getResColor(R.color.transparent))
            .dividerSize(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_58))
            .build()
        mDataBinding.recyclerView.addItemDecoration(itemDecoration)
        // The tip is shown only when the config manager has a durationSpecification.
        mDataBinding.tvFreeDurationTip.visibility = if (null == GameConfigManager.instance.durationSpecification) View.GONE else View.VISIBLE
    }

    private fun showFreeDurationTip() {
        val mTvTip = mDataBinding.tvFreeDurationTip
        // Each tap builds a new popup and overwrites the field, so later dismissals reach only the
        // latest one.
        freeDurationTipPopWindow = FreeDurationTipPopWindow(mTvTip.context)
        freeDurationTipPopWindow?.let {
            // Shifts the popup left of the anchor's left edge by dimen_350 minus dimen_24.
            val xOff = -(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_350) - ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_24))
            it.showAsDropDown(mTvTip, xOff, ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_4))
            // The cover is shown together with the popup and hidden from its dismiss listener, so
            // the two stay in step however the popup closes.
            it.setOnDismissListener {
                mDataBinding.viewCover.visibility = View.GONE
            }
            mDataBinding.viewCover.visibility = View.VISIBLE
            AppEventTrack.getInstance().trackClick("timeRule_0_0", pageName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the dialog non-cancelable, back never closes it, so the key listener's false result
        // leaves the press unused; the panel closes only through the title or root clicks.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent and stored in the lateinit field that initView and
        // bindListener read, so it must exist before onViewCreated.
        mDataBinding = DialogDurationRecordBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindListener()
    }


    /**
     * page is the next page to request; it only grows after a successful response that is not the
     * last page.
     */
    private var page = 1
    private fun getDurationRecordList() {
        // Each call observes a fresh result for the current page, with this dialog as lifecycle
        // owner. isStartRequest is taken from the page that was requested, not from page at arrival.
        val requestPage = page
        userCenterViewModel.getConsumeRecordV2(requestPage).observe(this@DurationRecordDialog) { response ->
            val isStartRequest = (requestPage == 1)
            if (response.isSucceed) {
                response.data?.also {
                    it.changes?.also {
                        if (isStartRequest) durationRecordAdapter.setList(it) else durationRecordAdapter.addData(it)
                    }
                    // Example with totalPage 3: after page 1, page becomes 2; after page 3,
                    // load-more is ended and page stays 3. A failed or data-less response leaves
                    // page unchanged, so the next load-more asks for the same page again.
                    if (requestPage >= it.totalPage) {
                        durationRecordAdapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        page = requestPage + 1
                    }
                }
            }
            // Runs whether or not the request succeeded, so the refresh or load-more indicator
            // never stays spinning.
            if (isStartRequest) {
                mDataBinding.srlMainFeed.finishRefresh(true)
            } else {
                durationRecordAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = DurationRecordDialog().apply {
            arguments = bundle
        }
    }

}
