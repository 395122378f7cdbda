/*
 * Shows one ranking list in a RecyclerView. It loads the first page through RecommendViewModel and
 * appends more pages as the user scrolls. initData reads the rank type, hint title and session id
 * and builds the adapter, and initView attaches the adapter, header and status view. startDo and
 * bindListener then send requests and feed the LiveData results back into the adapter. The three
 * values are saved with the instance state so a recreated fragment asks for the same list, and a
 * sticky event pads the list above the bottom bar.
 */
package com.xiaomi.tinygame.hr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.log.TinyGameLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import autospeed.AutoSpeedManager
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.RequestUtils
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.adapter.RankingChildAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentRankingChildBinding
import com.xiaomi.tinygame.hr.entities.RankingTop
import com.xiaomi.tinygame.hr.viewmodel.RecommendViewModel
import com.xiaomi.tinygame.hr.views.RankChildHeaderView
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import org.greenrobot.eventbus.ThreadMode

class RankingChildFragment : BaseBindingFragment<FragmentRankingChildBinding>(), PageTrackable,
    ScrollTopable {


    /**
     * The adapter is lateinit and is created in initData, so this first refresh throws if initData
     * has not run before it.
     */
    override fun startDo(savedInstanceState: Bundle?) {
        refresh()
    }


    private lateinit var adapter: RankingChildAdapter


    /**
     * Sent with every refresh and load-more request and mapped to the tracking page id; it
     * defaults to 0 when no argument or saved value exists.
     */
    private var rankType = 0

    private var hintTitle: String = ""

    /**
     * Passed with every request and saved with the instance state, so pages after a restore belong
     * to the same session; a new id is generated only when none was supplied.
     */
    private var sessionId: String = ""

    private val viewModel by viewModels<RecommendViewModel>()

    /**
     * Types 1, 2 and 3 map one lower to "0", "1" and "2", and any other type is used as its own
     * string; for example, both type 0 and type 1 give "0", and type 5 gives "5".
     */
    private fun getPageIdByType(): String {
        return when (rankType) {
            1 -> {
                "0"
            }
            2 -> {
                "1"
            }
            3 -> {
                "2"
            }
            else -> {
                rankType.toString()
            }
        }
    }


    /**
     * Shows the loading state first; the response comes back through rankListRefreshLiveData in
     * bindListener. The status view also calls this as its retry action.
     */
    fun refresh() {
        adapter.statusViewLoading()
        viewModel.refreshRankList(rankType, sessionId)
    }

    override fun bindListener(view: View, savedInstanceState: Bundle?) {
        viewModel.rankListRefreshLiveData.observe(this) {
            // On success the whole list is replaced, even when dataList is null. On failure the
            // failed status is shown and the page is reported as an error page under its page
            // name.
            if (it.state == State.SUCCESS) {

                adapter.setList(it.data?.dataList)
                adapter.statuesViewEmpty()

            } else {
                adapter.statusViewFailed()
                AutoSpeedManager.SingletonHolder.instance.reportErrorPage(pageName())
            }
        }

        viewModel.rankListLoadMoreLiveData.observe(this) {
            if (it.state == State.SUCCESS) {

                // A missing payload counts as "append an empty list". When compose is true the
                // page replaces the list instead of being appended.
                val refresh = it.data?.compose ?: false
                val list = it.data?.dataList ?: arrayListOf()

                // An empty page ends paging so no further requests are made; a non-empty page
                // allows the next load-more.
                if (list.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }

                if (refresh) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }
            } else {
                adapter.loadMoreModule.loadMoreFail();
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {

            TinyGameLog.debug("RankingChildFragment", "loadMore...fragment" + this + ":viewModel->" + viewModel)

            // The items already shown are passed in so the view model can build the next request
            // from them.
            viewModel.loadMoreRankList(rankType, sessionId, adapter.data)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        // On first creation the values come from the arguments, falling back to 0, "" and a fresh
        // session id. After a restore they come from the keys written in onSaveInstanceState.
        if (null == savedInstanceState) {
            rankType = arguments?.getInt(KEY_RANK_TYPE, 0) ?: 0
            hintTitle = arguments?.getString(KEY_HINT_TITLE, "") ?: ""
            sessionId = arguments?.getString(KEY_SESSION_ID, RequestUtils.generateSessionId())
                ?: RequestUtils.generateSessionId()
        } else {
            savedInstanceState.let {
                rankType = it.getInt(KEY_RANK_TYPE, 0)
                hintTitle = it.getString(KEY_HINT_TITLE, "")
                sessionId = it.getString(KEY_SESSION_ID, RequestUtils.generateSessionId())
            }
        }
        adapter = RankingChildAdapter(2)
        adapter.rankType = rankType
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // This registration is matched by the unregister call in onDestroyView, so events are
        // received only while the view exists. Because the subscriber is sticky, the last
        // bottom-bar height is delivered right after registering.
        EventBus.getDefault().register(this)
        binding.rvRankingChild.context.let {
            val itemSpace = it.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_16dp)
            val builder = LinearItemDecoration.Builder().size(itemSpace).hideItemTypes()
            if (DeviceInfo2.isLargeScreen()) {
                // item types drawn without a divider on large screens
                builder.hideDividerItemTypes(
                    268435729,
                    268436275,
                    adapter.getItemTypeByClazz(RankingTop::class.java)
                )
            }
            builder.build().addTo(binding.rvRankingChild)

            binding.rvRankingChild.adapter = adapter
            RecyclerExposeHelper.bind(this, binding.rvRankingChild)
            val view = RankChildHeaderView(it)
            view.setText(hintTitle)

            adapter.setHeaderView(view)

            // The retry action on the status view runs a fresh first-page load.
            adapter.setStatusView {
                refresh()
            }
        }
    }

    /**
     * Null events are ignored. The bottom padding is set to the bar height, and clipToPadding
     * false lets rows scroll under the bar while the last row can still scroll clear of it.
     * Nothing happens when there is no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBottomBarHeightChanged(ev: BottomBarHeightChangeEvent?) {
        if (ev == null) {
            return
        }
        bindingOrNull?.rvRankingChild?.let { rv ->
            rv.setPadding(rv.paddingStart, rv.paddingTop, rv.paddingEnd, ev.height)
            rv.clipToPadding = false
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Writes the same three keys that initData reads back on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_RANK_TYPE, rankType)
        outState.putString(KEY_HINT_TITLE, hintTitle)
        outState.putString(KEY_SESSION_ID, sessionId)
    }

    /**
     * The page info is created lazily, and its pageId is refreshed on every call from the current
     * rankType.
     */
    override fun pageInfo(): PageInfo {
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo.create(pageName(), pageId())
        }
        currentPageInfo?.pageId = pageId()
        return currentPageInfo!!
    }

    /**
     * Links this page to the previous one by carrying over its name, id, item position and module
     * id. Without a previous page, a page info with no link is created.
     */
    fun updatePageInfo(prePageInfo: PageInfo?) {
        this.currentPageInfo = prePageInfo?.let {
            PageInfo(
                pageName(),
                pageId(),
                0,
                it.pageName,
                it.pageId,
                it.preItemPos,
                it.moduleId
            )
        } ?: PageInfo.create(pageName(), pageId())
    }

    private fun pageId(): String {
        return getPageIdByType()
    }

    private fun pageName(): String {
        return "GameRank"
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRankingChildBinding {
        return FragmentRankingChildBinding.inflate(inflater, parent, attachToRoot);
    }

    companion object {

        private const val KEY_RANK_TYPE = "key_rank_type"
        private const val KEY_HINT_TITLE = "key_hint_title"
        private const val KEY_SESSION_ID = "key_session_id"

        /**
         * The item's description becomes the header hint text, and its type becomes rankType.
         */
        @JvmStatic
        fun newInstance(item: RankC2S.RankFrameWorkData, sessionId: String): RankingChildFragment {
            val args = Bundle()
            args.putString(KEY_HINT_TITLE, item.description)
            args.putInt(KEY_RANK_TYPE, item.type)
            args.putString(KEY_SESSION_ID, sessionId)
            val f = RankingChildFragment()
            f.arguments = args
            return f
        }
    }

    /**
     * Does nothing when the view is gone; any Throwable thrown while scrolling is swallowed.
     */
    override fun scrollTop() {
        try {
            bindingOrNull?.rvRankingChild?.smoothScrollToPosition(0)
        } catch (ignored: Throwable) {
        }
    }
}
