package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.MyGamesAdapter
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.RecentlyGame

/**
 * Header of the mine page's list: the user's recently played games in a sideways row, then the
 * title of the recommended games below it with the button that changes them.
 */
class TopMineMyGamesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val llMyGameTitle: View
    private val rvMyGames: RecyclerView
    private val tvChange: TextView
    private val myGamesAdapter = MyGamesAdapter()

    init {
        inflate(context, R.layout.layout_mine_top_header, this)
        llMyGameTitle = findViewById(R.id.ll_my_game_title)
        rvMyGames = findViewById(R.id.rv_my_games)
        tvChange = findViewById(R.id.tv_square_game_change)
        rvMyGames.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvMyGames.adapter = myGamesAdapter
    }

    /**
     * The my-games row shows only when there are games; null or an empty list hides it.
     */
    fun setMyGames(games: List<RecentlyGame>?) {
        val visibility = if (games.isNullOrEmpty()) View.GONE else View.VISIBLE
        llMyGameTitle.visibility = visibility
        rvMyGames.visibility = visibility
        myGamesAdapter.setList(games)
    }

    fun bindRvExpose(lifecycleOwner: LifecycleOwner) {
        RecyclerExposeHelper.bind(lifecycleOwner, rvMyGames)
    }

    fun getChangeTv(): TextView = tvChange
}
