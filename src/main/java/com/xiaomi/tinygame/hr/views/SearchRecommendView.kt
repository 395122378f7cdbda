/*
 * Scrollable search landing view with three sections: a foldable history word flow, a recommended
 * game list with an optional "more" button, and a hot words list with a header. Callers fill each
 * section through its set...List method, which hides the section on null or empty data, and attach
 * click listeners through the matching setters. History exposure is tracked across fold states
 * with three maps, so a word is reported when a collapsed pass first shows it and again when
 * expansion reveals it. onResume separately reports every visible history item to the listener.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.SearchFlowAdapter
import com.xiaomi.tinygame.hr.adapter.SearchRecommendAdapter
import com.xiaomi.tinygame.hr.adapter.items.SearchHotWordsAdapter
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.HotWord
import com.xiaomi.tinygame.hr.entities.Title

import app.log.TinyGameLog

class SearchRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val historyAdapter: SearchFlowAdapter = SearchFlowAdapter()
    val recommendAdapter = SearchRecommendAdapter()
    val hotWordsAdapter = SearchHotWordsAdapter("")
    private val historyContainer: LinearLayout
    private val historyDeleteIv: ImageView
    private val historyFlowLayout: FoldFlowLayout
    private val hotContainer: LinearLayout
    private val hotMoreTv: TextView
    private val hotMoreIv: ImageView
    val recommendRv: RecyclerView
    val hotWordsRv: RecyclerView

    init {
        inflate(context, R.layout.layout_search_recommend, this)
        // Stretches the inflated content to the scroll view's height when the content is shorter.
        isFillViewport = true

        historyContainer = findViewById(R.id.ll_history_title)
        historyDeleteIv = findViewById(R.id.iv_history_delete)
        historyFlowLayout = findViewById(R.id.ffl_history)
        hotContainer = findViewById(R.id.ll_hot_title)
        hotMoreTv = findViewById(R.id.tv_hot_more)
        hotMoreIv = findViewById(R.id.iv_hot_more)
        recommendRv = findViewById(R.id.rv_hot)
        hotWordsRv = findViewById(R.id.rv_hot_words)

        historyFlowLayout.setAdapter(historyAdapter)
        recommendRv.adapter = recommendAdapter
        hotWordsRv.adapter = hotWordsAdapter

        // Adds blank spacing between hot word items instead of a drawn divider.
        context.dividerBuilder()
            .size(resources.getDimensionPixelSize(BaseR.dimen.view_dimen_40))
            .asSpace()
            .build()
            .addTo(hotWordsRv)

        val header = inflate(context, R.layout.item_search_hot_words_header, null)
        hotWordsAdapter.setHeaderView(header)

        // 历史词曝光：折叠时上报上次折叠未曝光过的词，展开时上报折叠状态下未曝光的词
        historyFlowLayout.setOnItemExposeListener(object : FoldFlowLayout.OnItemExposeListener {
            // Runs after a pass over visible items. When collapsed, it reports words seen in this
            // pass but not in the previous collapsed pass, then makes this pass the new baseline;
            // for example, previous {a,b} and now {a,b,c} reports only c and the baseline becomes
            // {a,b,c}. When expanded, it reports every queued word and empties the queue, leaving
            // the baseline unchanged.
            override fun onExposeFinished(foldFlowLayout: FoldFlowLayout) {
                if (!foldFlowLayout.expanded) {
                    for (entry in historyCollapseMap) {
                        if (!historyLastCollapseMap.containsKey(entry.key)) {
                            callHistoryExpose(entry.key, entry.value)
                        }
                    }
                    historyLastCollapseMap.clear()
                    historyLastCollapseMap.putAll(historyCollapseMap)
                    historyCollapseMap.clear()
                } else {
                    for (entry in historyExpandMap) {
                        callHistoryExpose(entry.key, entry.value)
                    }
                    historyExpandMap.clear()
                }
            }

            override fun onItemExpose(
                foldFlowLayout: FoldFlowLayout,
                item: View,
                position: Int
            ) {
                // Records words without reporting them. Collapsed items go into the current-pass
                // map, keeping the first position seen. Expanded items are queued only when the
                // last collapsed pass did not show them, so words already reported while collapsed
                // are not repeated.
                val word = historyAdapter.data[position]
                if (!foldFlowLayout.expanded) {
                    if (!historyCollapseMap.containsKey(word)) {
                        historyCollapseMap[word] = position
                    }
                } else {
                    if (!historyLastCollapseMap.containsKey(word)) {
                        historyExpandMap[word] = position
                    }
                }
            }
        })
        // Both "more" views read hotMoreClickListener at click time, so a listener set later still
        // takes effect.
        hotMoreIv.setOnClickListener {
            hotMoreClickListener?.onClick(it)
        }
        hotMoreTv.setOnClickListener {
            hotMoreClickListener?.onClick(it)
        }
    }

    // 存放曝光的历史词
    private val historyLastCollapseMap = HashMap<String, Int>()
    /**
     * These maps are declared after the init block, so they are assigned only once it has run,
     * while the exposure callbacks registered there read them. Keys are history words and values
     * are their positions in the adapter data.
     */
    private val historyCollapseMap = HashMap<String, Int>()
    private val historyExpandMap = HashMap<String, Int>()

    private var historyExposeListener: OnHistoryExposeListener? = null

    private var hotMoreClickListener: OnClickListener? = null

    /**
     * Reads the history adapter's data on each access.
     */
    val historyList: List<String>
        get() = historyAdapter.data

    private fun callHistoryExpose(word: String, position: Int) {
        TinyGameLog.error("SearchRecommendView", "callHistoryExpose...word:${word},position$position")
        // 上报代码
        historyExposeListener?.onHistoryExpose(word, position)
    }

    private fun executeHistoryExpose() {
        var firstVisiblePos = -1
        // Reports each child that the flow layout calls visible and that carries a position tag.
        // The fold maps are ignored, so a word can be reported again on every resume.
        for (idx in 0 until historyFlowLayout.childCount) {
            val child = historyFlowLayout.getChildAt(idx)
            val itemVisible = historyFlowLayout.isItemVisible(child)
            val childPos = child?.let {
                historyFlowLayout.getIntTag(
                    child,
                    R.id.tag_fold_flow_position
                )
            } ?: -1
            if (itemVisible && childPos != -1) {
                firstVisiblePos = childPos
                val word = historyAdapter.data[firstVisiblePos]
                callHistoryExpose(word, firstVisiblePos)
            }
        }
    }

    /**
     * Returns false for a null, empty or already-present word; otherwise puts the word at the
     * front and returns true.
     */
    fun addHistory(word: String?): Boolean {
        word?.let {
            if (it.isEmpty() || historyAdapter.data.contains(it)) {
                return false
            }
            historyAdapter.addFirst(it)
            return true
        }
        return false
    }

    fun onResume() {
        executeHistoryExpose()
    }

    fun setHistoryDeleteClickListener(listener: OnClickListener?) {
        historyDeleteIv.setOnClickListener(listener)
    }

    fun setHistoryExposeListener(listener: OnHistoryExposeListener?) {
        this.historyExposeListener = listener
    }

    fun setHistoryItemClickListener(listener: FoldFlowLayout.OnItemClickListener?) {
        historyFlowLayout.setOnItemClickListener(listener)
    }

    fun setHistoryList(datas: MutableList<String>?) {
        // Null or an empty list hides both the title row and the flow, and the adapter still
        // receives the data either way.
        if (datas.isNullOrEmpty()) {
            historyContainer.visibility = View.GONE
            historyFlowLayout.visibility = View.GONE
        } else {
            historyContainer.visibility = View.VISIBLE
            historyFlowLayout.visibility = View.VISIBLE
        }
        historyAdapter.setData(datas)
    }

    fun setHotWordsItemClickListener(listener: OnItemClickListener?) {
        hotWordsAdapter.setOnItemClickListener(listener)
    }

    fun setHotWordsList(dataList: Collection<HotWord?>?) {
        if (dataList.isNullOrEmpty()) {
            hotWordsRv.visibility = View.GONE
        } else {
            hotWordsRv.visibility = View.VISIBLE
        }
        // Drops null entries and flattens the remaining hot words into their hwItems; for example,
        // two hot words with 3 and 2 items give 5 rows. A null list passes null to the adapter.
        hotWordsAdapter.setList(dataList?.filterNotNull()?.flatMap { it.hwItems })
    }

    fun setOnHotMoreClickListener(listener: OnClickListener?) {
        this.hotMoreClickListener = listener
    }

    fun setRecommendItemClickListener(listener: OnItemClickListener?) {
        recommendAdapter.setOnItemClickListener(listener)
    }

    fun setRecommendList(title: Title?, dataList: Collection<GridGame?>?) {
        if (dataList.isNullOrEmpty()) {
            hotContainer.visibility = View.GONE
            recommendRv.visibility = View.GONE
        } else {
            hotContainer.visibility = View.VISIBLE
            recommendRv.visibility = View.VISIBLE
            // The "more" button appears only when the title has a non-empty action title, which
            // also labels it.
            if (title == null || TextUtils.isEmpty(title.actTitle)) {
                hotMoreTv.visibility = View.GONE
                hotMoreIv.visibility = View.GONE
            } else {
                // 有更多按钮
                hotMoreTv.text = title.actTitle
                hotMoreTv.visibility = View.VISIBLE
                hotMoreIv.visibility = View.VISIBLE
            }
        }
        recommendAdapter.setList(dataList?.filterNotNull())
    }

    /**
     * Receives each history word exposure along with the word's position in the history data.
     */
    interface OnHistoryExposeListener {
        fun onHistoryExpose(word: String, position: Int)
    }
}
