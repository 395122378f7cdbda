/*
 * Runs the search screen, which hosts a navigation, a suggestion and a result fragment in one
 * container and shows one at a time. initData reads the intent extras and restores the saved tag.
 * It reuses or creates each fragment that DowngradeManager does not report as downgraded,
 * registers it as a listener, and shows the current one in a single transaction. The text watcher
 * shows navigation on empty input and suggestions on typed input, and it sends every change to the
 * listeners. Search actions fill blank input with the hint, notify and track, then switch to
 * results and call onSearch. viewModel.isQuickSearch is set before text is set by code, so the
 * watcher does not jump to suggestions; startSearch clears it.
 */
package com.xiaomi.tinygame.hr.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import autospeed.AutoSpeedManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.databinding.ActivitySearchBinding
import com.xiaomi.tinygame.hr.fragment.SearchNavigationFragment
import com.xiaomi.tinygame.hr.fragment.SearchResultFragment
import com.xiaomi.tinygame.hr.fragment.SearchSuggestFragment
import com.xiaomi.tinygame.hr.utils.OnSearchClickListener
import com.xiaomi.tinygame.hr.utils.OnSearchNavHistoryClickListener
import com.xiaomi.tinygame.hr.utils.OnSearchNavKeywordClickListener
import com.xiaomi.tinygame.hr.utils.OnSearchTextChangedListener
import com.xiaomi.tinygame.hr.viewmodel.SearchViewModel
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import dialog.BaseDialogFragment
import app.downgrade.DowngradeManager
import listener.OnDialogClickListener

/**
 * Acts as the dialog button listener, where the negative button clears history, and as the keyword
 * and history click target, so navigation content can start a search here.
 */
@Route(path = "/recommend/search")
class SearchActivity : BaseBindingActivity<ActivitySearchBinding>(), PageTrackable, OnDialogClickListener,
    OnSearchNavKeywordClickListener, OnSearchNavHistoryClickListener {

    /**
     * Each tag is both the fragment manager tag and the value saved under CURRENT_TAG, so
     * restoring and looking up fragments depend on the same strings.
     */
    companion object {
        private const val TAG_NAVIGATION = "navigation"
        private const val TAG_RESULT = "result"
        private const val TAG_SUGGEST = "suggest"
        private const val CURRENT_TAG = "current_tag"
        private const val TYPE_NAV = 1
        private const val TYPE_SUG = 2
        private const val TYPE_RESULT = 3
    }

    /**
     * Comes from the searchHint extra; it is shown as the input hint and used as the query when
     * the input is blank.
     */
    private var hint: String = ""
    private var prePageName: String = ""
    private var prePageId: String = ""
    override val viewModel: SearchViewModel by viewModels()
    /**
     * The suggest and result fragments get text and search-id changes here, and the navigation
     * fragment gets search clicks; both lists are cleared in onDestroy.
     */
    private val searchTextChangedListeners = mutableListOf<OnSearchTextChangedListener>()
    private val searchClickListeners = mutableListOf<OnSearchClickListener>()
    /**
     * Drives which fragment is visible and which page name and id tracking reports.
     */
    private var currentTag = TAG_NAVIGATION
    private var currentPageInfo: PageInfo? = null

    /**
     * Each stays null when its path is downgraded, so every use goes through a null check.
     */
    private var navigationFragment: SearchNavigationFragment? = null
    private var suggestFragment: SearchSuggestFragment? = null
    private var resultFragment: SearchResultFragment? = null

    /**
     * Opens the GameSearchRender measurement that onPageCreate, the pre-draw and draw hooks and
     * finishPage below record into under the same key.
     */
    override fun startDo(savedInstanceState: Bundle?) {
        AutoSpeedManager.SingletonHolder.instance.onApiLoadStart("GameSearchRender")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature has to be requested before content is set, so it comes ahead of
        // super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = createTransition()
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
        WhiteStrips.adapt(this)
        KeyboardUtils.fixAndroidBug5497(window)
        AutoSpeedManager.SingletonHolder.instance.onPageCreate("GameSearchRender")
    }

    /**
     * The quick flag is raised before setText so afterTextChanged keeps the suggestion fragment
     * hidden; startSearch then shows results and lowers the flag.
     */
    override fun onKeywordClick(keyword: String) {
        viewModel.isQuickSearch = true
        binding.searchBar.setText(keyword)
        startSearch()
    }

    override fun onHistoryClick(history: String) {
        viewModel.isQuickSearch = true
        binding.searchBar.setText(history)
        startSearch()
    }

    /**
     * Any button dismisses the dialog, but only the negative button clears the stored search
     * history.
     */
    override fun onClick(
        dialogFragment: BaseDialogFragment?,
        which: Int,
        requestId: Int
    ) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            viewModel.clearSearchHistory()
        }
        dialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * Targets are matched by transition name, so views need these exact names to fade or slide;
     * the back button slides in from the start edge over 150 ms.
     */
    private fun createTransition(): Transition {
        val transition = TransitionSet()
        transition.addTransition(Fade().addTarget("search"))
        transition.addTransition(Fade().addTarget("searchIcon"))
        transition.addTransition(Fade().addTarget("recommend"))
        transition.addTransition(Fade().addTarget("suggest"))
        transition.addTransition(Fade().addTarget("result"))
        transition.addTransition(Slide(Gravity.START).addTarget("back"))
        transition.addTransition(Fade().addTarget("search_text"))
        transition.setDuration(150)
        return transition
    }

    /**
     * On a fresh start this returns null so new fragments are built; after recreation it returns
     * the fragment the manager restored, or null if the tag holds another type.
     */
    private fun <T : Fragment> findFragmentByTag(
        savedInstanceState: Bundle?,
        tag: String
    ): T? {
        if (savedInstanceState == null) {
            return null
        }
        return supportFragmentManager?.findFragmentByTag(tag) as? T
    }

    /**
     * Order matters: ensureSearchText may fill in the hint first, the result fragment is shown
     * before onSearch, and the flag is reset last. With blank input and hint "abc", the bar
     * becomes "abc", the watcher leaves the fragments as they are, results show and
     * onSearch("abc") runs.
     */
    private fun startSearch() {
        val source = ensureSearchText()
        switchSearchFragment(TAG_RESULT)
        resultFragment?.onSearch(source)
        viewModel.isQuickSearch = false
    }

    // Falls back to the hint as the query when the input is blank.
    private fun ensureSearchText(): String {
        // Whitespace-only input counts as blank; if the hint is also empty, the returned query is
        // an empty string.
        if (TextUtils.isEmpty(binding.searchBar.getText()?.toString()?.trim())) {
            viewModel.isQuickSearch = true
            binding.searchBar.setText(hint)
        }
        return binding.searchBar.getText()?.toString()?.trim() ?: ""
    }

    /**
     * Saving the tag lets initData show the same fragment after the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CURRENT_TAG, currentTag)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.searchBar.setTextWatcher(object : TextWatcher {
            private var beforeText: String? = ""

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Kept so onTextChanged can tell whether the edit started from an empty input.
                beforeText = s?.toString()
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A new search id starts whenever typing begins from an empty input.
                if (TextUtils.isEmpty(beforeText) && !TextUtils.equals(beforeText, s?.toString())) {
                    // The current time in milliseconds becomes the id; typing "a" into an empty
                    // bar makes one, while "a" to "ab" does not.
                    val newSearchId = System.currentTimeMillis().toString()
                    searchTextChangedListeners.forEach { it.onSearchIdChanged(newSearchId) }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text always returns to navigation, even during a quick search; non-empty
                // text during a quick search keeps the current fragment. Listeners get the trimmed
                // text and the flag on every change.
                if (s == null || s.isEmpty()) {
                    switchSearchFragment(TAG_NAVIGATION)
                } else if (!viewModel.isQuickSearch) {
                    switchSearchFragment(TAG_SUGGEST)
                }
                val text=binding.searchBar.getText()?.toString()?.trim()?:""
                searchTextChangedListeners.forEach {
                    it.onSearchTextChanged(text, viewModel.isQuickSearch)
                }
            }
        })
        // IME_NULL covers the Enter key as well as the keyboard's search action; both are consumed
        // by returning true, and any failure in the search steps is swallowed.
        binding.searchBar.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val content = ensureSearchText()
                    searchClickListeners.forEach { it.onSearchClick(content) }
                    // Tracking runs before startSearch switches fragments, so the page name
                    // reflects the screen the search came from, such as SearchSug or Search.
                    Tracker.click(
                        pageName(),
                        pageId(),
                        "item_pos" to "gameSearchButton_0",
                        "item_text" to content,
                        "search_id" to (viewModel.searchId ?: ""),
                    )
                    startSearch()
                } catch (e: Throwable) {
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.searchText.setOnClickListener { onSearchButtonClick(it) }
    }

    /**
     * Follows the same steps as the keyboard search action: resolve the text, notify click
     * listeners, track, then search.
     */
    private fun onSearchButtonClick(v: View) {
        try {
            val content = ensureSearchText()
            searchClickListeners.forEach { it.onSearchClick(content) }
            Tracker.click(
                pageName(),
                pageId(),
                "item_pos" to "gameSearchButton_0",
                "item_text" to content,
                "search_id" to (viewModel.searchId ?: "")
            )
            startSearch()
        } catch (e: Throwable) {
        }
    }

    private fun onBackClick(v: View) {
        // The keyboard is hidden before the exit transition, so it does not stay over the animated
        // views.
        KeyboardUtils.hideSoftInput(binding.searchBar.editText)
        finishAfterTransition()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The status bar is transparent, so this spacer is sized to the status bar height to keep
        // content below it.
        binding.statusBar.layoutParams = binding.statusBar.layoutParams.apply {
            height = BarUtils.getStatusBarHeight()
        }
        binding.searchBar.setHint(hint)
        binding.backButton.drawable?.let {
            it.setTint(
                ContextCompat.getColor(
                    this,
                    com.xiaomi.tinygame.base.R.color.color_main_btn_text
                )
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing extras fall back to empty strings, which are passed on to every fragment.
        hint = intent.getStringExtra("searchHint") ?: ""
        prePageName = intent.getStringExtra("pageName") ?: ""
        prePageId = intent.getStringExtra("pageId") ?: ""
        // Without saved state, or without the key, the screen opens on navigation.
        currentTag =
            savedInstanceState?.getString(CURRENT_TAG, TAG_NAVIGATION) ?: TAG_NAVIGATION
        if (!DowngradeManager.shouldDowngradePath("/recommend/search/nav")) {
            navigationFragment = findFragmentByTag(savedInstanceState, TAG_NAVIGATION)
                ?: SearchNavigationFragment.newInstance(prePageName, prePageId, hint)
        }
        if (!DowngradeManager.shouldDowngradePath("/recommend/search/sug")) {
            suggestFragment = findFragmentByTag(savedInstanceState, TAG_SUGGEST)
                ?: SearchSuggestFragment.newInstance(prePageName, prePageId, hint)
        }
        if (!DowngradeManager.shouldDowngradePath("/recommend/search/result")) {
            resultFragment = findFragmentByTag(savedInstanceState, TAG_RESULT)
                ?: SearchResultFragment.newInstance(prePageName, prePageId, hint)
        }
        // One transaction adds every new fragment and sets visibility, so the container never
        // briefly shows several fragments.
        val transaction = supportFragmentManager.beginTransaction()
        navigationFragment?.let {
            // Removing before adding keeps the fragment from being registered twice.
            searchClickListeners.remove(it)
            searchClickListeners.add(it)
            if (!it.isAdded) {
                transaction.add(R.id.fl_fragment_container, it, TAG_NAVIGATION)
            }
        }
        suggestFragment?.let {
            searchTextChangedListeners.remove(it)
            searchTextChangedListeners.add(it)
            if (!it.isAdded) {
                transaction.add(R.id.fl_fragment_container, it, TAG_SUGGEST)
            }
        }
        resultFragment?.let {
            searchTextChangedListeners.remove(it)
            searchTextChangedListeners.add(it)
            if (!it.isAdded) {
                transaction.add(R.id.fl_fragment_container, it, TAG_RESULT)
            }
        }
        // Commit is false here because this transaction is committed on the next line along with
        // the adds.
        switchSearchFragment(transaction, currentTag, false)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Does nothing when the tag is already showing; otherwise currentTag is updated before the
     * transaction, so later tracking sees the new screen.
     */
    private fun switchSearchFragment(tag: String) {
        if (currentTag == tag) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        currentTag = tag
        switchSearchFragment(transaction, tag, true)
    }

    private fun switchSearchFragment(
        transaction: FragmentTransaction,
        tag: String,
        commit: Boolean
    ) {
        // Exactly one non-null fragment is shown; any tag other than suggest or result shows
        // navigation.
        when (tag) {
            TAG_SUGGEST -> {
                suggestFragment?.let {
                    transaction.show(it)
                }
                navigationFragment?.let {
                    transaction.hide(it)
                }
                resultFragment?.let {
                    transaction.hide(it)
                }
            }
            TAG_RESULT -> {
                suggestFragment?.let {
                    transaction.hide(it)
                }
                navigationFragment?.let {
                    transaction.hide(it)
                }
                resultFragment?.let {
                    transaction.show(it)
                }
            }
            else -> {
                suggestFragment?.let {
                    transaction.hide(it)
                }
                navigationFragment?.let {
                    transaction.show(it)
                }
                resultFragment?.let {
                    transaction.hide(it)
                }
            }
        }
        if (commit) {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun showKeyboard() {
        // Keyboard errors are ignored because showing the keyboard is only a convenience.
        try {
            KeyboardUtils.showSoftInput(binding.searchBar.editText)
        } catch (e: Throwable) {
        }
    }


    /**
     * Maps the current tag to the tracked page name, with navigation and unknown tags reported as
     * Search.
     */
    private fun pageName(): String {
        return when (currentTag) {
            TAG_RESULT -> {
                "SearchResult"
            }
            TAG_SUGGEST -> {
                "SearchSug"
            }
            else -> {
                "Search"
            }
        }
    }

    /**
     * Only the navigation screen has a page id, taken from the view model; the other screens
     * report an empty id.
     */
    private fun pageId(): String {
        return if (currentTag == TAG_NAVIGATION) {
            viewModel.navigationPageId
        } else {
            ""
        }
    }

    /**
     * The PageInfo is built once with the previous page's name and id, then its name and id are
     * refreshed on each call, so the same object follows fragment switches.
     */
    override fun pageInfo(): PageInfo {
        if (currentPageInfo == null) {
            currentPageInfo = PageInfo(pageName(), pageId(), 0, prePageName, prePageId, "", 0)
        }
        currentPageInfo?.pageName = pageName()
        currentPageInfo?.pageId = pageId()
        return currentPageInfo!!
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    /**
     * Closes the GameSearchRender measurement once the layout has been drawn.
     */
    override fun onAutoSpeedDrawn(layout: ViewGroup) {
        super.onAutoSpeedDrawn(layout)
        AutoSpeedManager.SingletonHolder.instance.finishPage("GameSearchRender")
    }

    override fun onAutoSpeedNextDraw() {
        super.onAutoSpeedNextDraw()
        AutoSpeedManager.SingletonHolder.instance.recordDrawStartTime("GameSearchRender")
    }

    override fun onAutoSpeedPreDraw() {
        super.onAutoSpeedPreDraw()
        AutoSpeedManager.SingletonHolder.instance.recordPreDrawTime("GameSearchRender")
    }

    /**
     * Returning true turns on the auto-speed draw hooks above for this screen.
     */
    override fun needAutoSpeed(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the lists releases the activity's references to the fragments.
        searchClickListeners.clear()
        searchTextChangedListeners.clear()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown 100 ms after resume rather than at once; if the base handler is
        // null, nothing is posted.
        handler?.postDelayed({
            showKeyboard()
        }, 100)
    }

    override fun onPause() {
        super.onPause()
        try {
            // Hiding on pause keeps the keyboard from staying up over the next screen; errors are
            // ignored.
            KeyboardUtils.hideSoftInput(binding.searchBar.editText)
        } catch (e: Throwable) {
        }
    }

}
