/*
 * Shows one category's games in a six-column grid, sorted by comprehensive, play-count or
 * publish-time order, with refresh and paged loading. Arguments and any saved sort type are read
 * in initData; initView builds the grid and adapter and checks the radio button for that sort;
 * bindListener connects sort changes, load-more and the two view model LiveData streams. Every
 * reload goes through refresh, which shows the loading status, scrolls to the top and asks the
 * view model for the first page. The EventBus registration made in initView is removed in
 * onDestroyView.
 */
package com.xiaomi.tinygame.hr.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.xiaomi.tinygame.base.base.BaseBindingFragment
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.Refreshable
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.view.gloading.setStatusView
import com.xiaomi.tinygame.base.view.gloading.statuesViewEmpty
import com.xiaomi.tinygame.base.view.gloading.statusViewFailed
import com.xiaomi.tinygame.base.view.gloading.statusViewLoading
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.ClassificationGameAdapter
import com.xiaomi.tinygame.hr.databinding.FragmentClassificationChildBinding
import com.xiaomi.tinygame.hr.utils.ClassificationGridItemDecoration
import com.xiaomi.tinygame.hr.viewmodel.ClassificationViewModel
import com.xiaomi.tinygame.hr.views.ClassificationLoadMoreView
import com.xiaomi.tinygame.proto.common.CategoryOuterClass
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import org.greenrobot.eventbus.ThreadMode
import com.xiaomi.tinygame.base.R as BaseR

/**
 * 分类子页: 按所选排序方式展示某一分类下的游戏列表, 支持刷新与加载更多.
 */
class ClassificationChildFragment : BaseBindingFragment<FragmentClassificationChildBinding>(),
    ScrollTopable, Refreshable, PageTrackable {

	companion object {
		/**
		 * Passed to both the GridLayoutManager and the adapter, so both use the same column count.
		 */
		private const val SPAN_COUNT = 6

		/**
		 * Key for the saved-state bundle; only the sort type is saved there, and the other keys
		 * are for fragment arguments.
		 */
		private const val CURRENT_SORT_TYPE = "CURRENT_SORT_TYPE"
		private const val CATEGORY_ID = "CATEGORY_ID"
		private const val PARENT_POSITION = "PARENT_POSITION"
		private const val IS_LAST_INDEX = "IS_LAST_INDEX"
		private const val PARENT_PAGE_NAME = "PARENT_PAGE_NAME"
		private const val PARENT_PAGE_ID = "PARENT_PAGE_ID"


		@JvmStatic
		fun newInstance(parentPageName:String, parentPageId:String,categoryId: String, parentPosition: Int, isLastIndex: Boolean): ClassificationChildFragment {
			val bundle = Bundle().apply {
				putString(CATEGORY_ID, categoryId)
				putInt(PARENT_POSITION, parentPosition)
				putBoolean(IS_LAST_INDEX, isLastIndex)
				putString(PARENT_PAGE_NAME, parentPageName)
				putString(PARENT_PAGE_ID, parentPageId)
			}
			return ClassificationChildFragment().apply {
				arguments = bundle
			}
		}
	}

	override fun createViewBinding(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		attachToRoot: Boolean
	): FragmentClassificationChildBinding {
		return FragmentClassificationChildBinding.inflate(inflater, parent, attachToRoot)
	}

	/**
	 * 0 means comprehensive order, 1 play count and 2 publish time, as mapped in orderType(); the
	 * radio group or restored state can change it.
	 */
	var currentSortType: Int = 0
		private set

	private var adapter: ClassificationGameAdapter? = null

	private var categoryId: String = ""
	private var parentPosition = 0
	private var isLastIndex = false
	private var parentPageName: String = ""
	private var parentPageId: String = ""

	private val viewModel: ClassificationViewModel by viewModels()

	override fun initData(savedInstanceState: Bundle?) {
		// With no saved state, for example on first creation, the sort falls back to 0
		// (comprehensive).
		currentSortType = savedInstanceState?.getInt(CURRENT_SORT_TYPE, 0) ?: 0
		arguments?.apply {
			categoryId = getString(CATEGORY_ID, "")
			parentPosition = getInt(PARENT_POSITION, 0)
			isLastIndex = getBoolean(IS_LAST_INDEX, false)
			parentPageName = getString(PARENT_PAGE_NAME, "")
			parentPageId = getString(PARENT_PAGE_ID, "")
		}
	}

	override fun startDo(savedInstanceState: Bundle?) {
		// The first load uses the categoryId and currentSortType already read in initData.
		refresh()
	}

	override fun initView(view: View, savedInstanceState: Bundle?) {
		// The subscription is sticky, so the last bottom-bar height posted before registration is
		// delivered right away.
		EventBus.getDefault().register(this)
		val deviceType = DeviceInfo2.getScreenSizeType()
		val manager =
			GridLayoutManager(
				view.context, SPAN_COUNT
			)
		binding.contentView.layoutManager = manager
		binding.contentView.addItemDecoration(ClassificationGridItemDecoration())
		adapter = ClassificationGameAdapter(deviceType, SPAN_COUNT, parentPosition)
		binding.contentView.adapter = adapter

		RecyclerExposeHelper.bind(this, binding.contentView)

		// The retry action of the status view reloads the first page.
		adapter?.setStatusView {
			refresh()
		}
		adapter?.loadMoreModule?.loadMoreView = ClassificationLoadMoreView(isLastIndex)
		// Restores the checked button and its medium text style for the current sort type, in the
		// same way the radio listener styles a new choice.
		when (currentSortType) {
			1 -> {
				binding.sortPopularButton.setTextAppearance(BaseR.style.TextContent13Medium)
				binding.sortNewestButton.setTextAppearance(BaseR.style.TextContent13)
				binding.sortTotalButton.setTextAppearance(BaseR.style.TextContent13)
				binding.sortPopularButton.isChecked = true
			}
			2 -> {
				binding.sortPopularButton.setTextAppearance(BaseR.style.TextContent13)
				binding.sortNewestButton.setTextAppearance(BaseR.style.TextContent13Medium)
				binding.sortTotalButton.setTextAppearance(BaseR.style.TextContent13)
				binding.sortNewestButton.isChecked = true
			}
			else -> {
				binding.sortPopularButton.setTextAppearance(BaseR.style.TextContent13)
				binding.sortNewestButton.setTextAppearance(BaseR.style.TextContent13)
				binding.sortTotalButton.setTextAppearance(BaseR.style.TextContent13Medium)
				binding.sortTotalButton.isChecked = true
			}
		}
		// Keeps the adapter's sort type equal to the fragment's so both read the same value.
		adapter?.sortType = currentSortType
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	fun onBottomBarHeightChanged(ev: BottomBarHeightChangeEvent?) {
		if (ev == null) return
		bindingOrNull?.contentView?.apply {
			// Bottom padding equals the bar height; with clipToPadding off, items still draw in
			// the padding area but the last one can scroll clear of the bar.
			setPadding(paddingLeft, paddingTop, paddingEnd, ev.height)
			clipToPadding = false
		}
	}

	override fun bindListener(view: View, savedInstanceState: Bundle?) {
		// Maps the checked button to a sort type, restyles the buttons, then reloads; any id other
		// than popular or newest counts as comprehensive (0).
		binding.sortRadioGroup.setOnCheckedChangeListener { group, checkedId ->
			val checkedSortType: Int
			when {
				checkedId === R.id.rb_sort_popular -> {
					binding.sortPopularButton.setTextAppearance(BaseR.style.TextContent13Medium)
					binding.sortNewestButton.setTextAppearance(BaseR.style.TextContent13)
					binding.sortTotalButton.setTextAppearance(BaseR.style.TextContent13)
					checkedSortType = 1
				}
				checkedId === R.id.rb_sort_newest -> {
					binding.sortPopularButton.setTextAppearance(BaseR.style.TextContent13)
					binding.sortNewestButton.setTextAppearance(BaseR.style.TextContent13Medium)
					binding.sortTotalButton.setTextAppearance(BaseR.style.TextContent13)
					checkedSortType = 2
				}
				else -> {
					binding.sortPopularButton.setTextAppearance(BaseR.style.TextContent13)
					binding.sortNewestButton.setTextAppearance(BaseR.style.TextContent13)
					binding.sortTotalButton.setTextAppearance(BaseR.style.TextContent13Medium)
					checkedSortType = 0
				}
			}
			currentSortType = checkedSortType
			adapter?.sortType = currentSortType
			refresh()
		}
		adapter?.loadMoreModule?.setOnLoadMoreListener {
			// If the view model reports the last page, paging ends; otherwise the next page is
			// requested with the current order type.
			if (viewModel.isCategoryGameLastPage()) {
				adapter?.loadMoreModule?.loadMoreEnd()
			} else {
				viewModel.loadMoreCategoryGameList(categoryId, orderType())
			}
		}

		viewModel.categoryGameRefreshLiveData.observe(this) {
			// A response whose order-type number differs from currentSortType is dropped. For
			// example, if the user switches from sort 1 to 2 and a sort-1 response arrives late,
			// it is ignored. A missing order type counts as 0.
			val orderType: Int = it.data?.orderType?.number ?: 0
			if (orderType != currentSortType) {
				return@observe
			}
			when (it.state) {
				State.SUCCESS -> {
					// Success replaces the whole list; any other state shows the failed status
					// view, whose retry calls refresh.
					adapter?.setList(it.data?.gameList)
					adapter?.statuesViewEmpty()
				}
				else -> {
					adapter?.statusViewFailed()
				}
			}
		}
		viewModel.categoryGameLoadMoreLiveData.observe(this) {
			val orderType: Int = it.data?.orderType?.number ?: 0
			if (orderType != currentSortType) {
				return@observe
			}
			when (it.state) {
				State.SUCCESS -> {

					// A null game list is treated as empty.
					val gameList = it.data?.gameList ?: ArrayList()
					// Paging continues only when this page had games and more pages remain; for
					// example, an empty page ends paging even if the view model has not reported
					// the last page.
					if (gameList.isNotEmpty() && !viewModel.isCategoryGameLastPage()) {
						adapter?.loadMoreModule?.loadMoreComplete()
					} else {
						adapter?.loadMoreModule?.loadMoreEnd()
					}
					adapter?.addData(gameList)
				}
				else -> {
					// Marks only this page load as failed, so the items already loaded stay in
					// place.
					adapter?.loadMoreModule?.loadMoreFail()
				}
			}

		}
		adapter?.setOnItemChildClickListener { _, view, position ->
			adapter?.getItemOrNull(position)?.apply {
				adapter?.onGameClick(view.id.convertClickType(R.id.tv_play_in_sec), this, position)
			}
		}
	}

	override fun onDestroyView() {
		EventBus.getDefault().unregister(this)
		super.onDestroyView()
	}


	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Only the sort type needs saving here, because the other state comes from the arguments.
		outState.putInt(CURRENT_SORT_TYPE, currentSortType)
	}

	/**
	 * Converts the sort type into the request's order enum; any value other than 1 or 2 maps to
	 * comprehensive order.
	 */
	private fun orderType(): CategoryOuterClass.CategoryGameOrderType {
		return when (currentSortType) {
			1 -> {
				CategoryOuterClass.CategoryGameOrderType.CGOT_PlayCountOrder
			}
			2 -> {
				CategoryOuterClass.CategoryGameOrderType.CGOT_PublishTimeOrder
			}
			else -> {
				CategoryOuterClass.CategoryGameOrderType.CGOT_ComprehensiveOrder
			}
		}
	}

	override fun onRefresh() {
		refresh()
	}

	private fun refresh() {
		// Shows the loading status and returns to the top before the first page of the current
		// sort is requested.
		adapter?.statusViewLoading()
		scrollTop()
		viewModel.refreshCategoryGameList(categoryId, orderType())
	}

	override fun scrollTop() {
		// Uses bindingOrNull, so nothing happens when no view binding exists.
		bindingOrNull?.contentView?.scrollToPosition(0)
	}

	// 配置tracker
	override fun pageInfo(): PageInfo {
		// The PageInfo is created once from the parent page name and id, then reused on later
		// calls.
		if (currentPageInfo == null) {
			currentPageInfo = PageInfo.create(parentPageName, parentPageId)
		}
		return currentPageInfo!!
	}
}
