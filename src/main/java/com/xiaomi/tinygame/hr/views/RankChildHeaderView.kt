/*
 * Header row for a ranking child list. It adds top padding of view_dimen_30, inflates
 * layout_rank_child_header into itself and keeps its tv_desc text view.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xiaomi.tinygame.base.R

class RankChildHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val descTv: TextView

    init {
        val topPadding = context.resources.getDimensionPixelSize(R.dimen.view_dimen_30)
        setPadding(0, topPadding, 0, 0)
        View.inflate(context, com.xiaomi.tinygame.hr.R.layout.layout_rank_child_header, this)

        descTv = findViewById(com.xiaomi.tinygame.hr.R.id.tv_desc)
    }

    /**
     * Text is passed straight through, and null leaves the description empty.
     */
    fun setText(text: CharSequence?) {
        descTv.text = text
    }

}
