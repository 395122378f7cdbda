/*
 * Binds duration-record rows in a load-more list, choosing each row's layout from its item type.
 * The consume layout is registered for type 2 and the increase layout for types 1, 3, 4 and 5. For
 * every row, convert first sets the root's side margins from the screen orientation. A type-2 row
 * then shows a game name, a start–end time span and a duration. Any other type shows a title
 * chosen by its type, one timestamp, and either a label or a signed minute count.
 */
package com.cloud.mobilecloud.adapter

import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.mobilecloud.R
import com.zennorio.xianjian.mi.bean.DurationRecordItemBean
import com.welbenia.common.utils.ResourceUtils
import app.bus.CommonUtils

class DurationRecordAdapter :
    BaseMultiItemQuickAdapter<DurationRecordItemBean, BaseViewHolder>(null), LoadMoreModule {

    init {
        // The adapter uses each item's type to pick which of these layouts to inflate, so types 1,
        // 3, 4 and 5 share one layout and differ only in the text convert sets.
        addItemType(1, R.layout.item_duration_record_increase) //购买
        addItemType(5, R.layout.item_duration_record_increase) //赠送
        addItemType(2, R.layout.item_duration_record_consume) //消费
        addItemType(4, R.layout.item_duration_record_increase) //过期
        addItemType(3, R.layout.item_duration_record_increase)
    }

    override fun convert(holder: BaseViewHolder, item: DurationRecordItemBean) {
        val clRoot = holder.getView<ConstraintLayout>(R.id.cl_root)
        // The cast expects the root's parent to be a FrameLayout and throws if it is another
        // layout type.
        val lp = clRoot.layoutParams as FrameLayout.LayoutParams
        // Portrait, or the case CommonUtils.isNormalScreenMultiDisplay reports, gets the narrower
        // 70 margins; any other case gets the wider 140 margins.
        if (Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || CommonUtils.isNormalScreenMultiDisplay()) {
            lp.marginStart = ResourceUtils.getDimensionPixelOffset(
                R.dimen.cloud_view_dimen_70
            )
            lp.marginEnd = ResourceUtils.getDimensionPixelOffset(
                R.dimen.cloud_view_dimen_70
            )
        } else {
            lp.marginStart = ResourceUtils.getDimensionPixelOffset(
                R.dimen.cloud_view_dimen_140
            )
            lp.marginEnd = ResourceUtils.getDimensionPixelOffset(
                R.dimen.cloud_view_dimen_140
            )
        }
        // Assigning layoutParams back triggers a new layout, so the margin changes made above show
        // on screen.
        clRoot.layoutParams = lp
        if (holder.itemViewType == 2) {
            holder.setText(R.id.tv_game_name, item.gameName)
            // A null time counts as 0 ms. The text is the full start date and time, a dash, then
            // only the end's hours and minutes, e.g. "… 23:10-00:40".
            val time = SpannableStringBuilder(
                TimeUtils.millis2String(
                    (item.startTime ?: 0L),
                    "yyyy.MM.dd HH:mm"
                )
            )
                .append("-")
                .append(TimeUtils.millis2String((item.endTime ?: 0L), "HH:mm"))
            var isSameDay = false
            try {
                // The days are compared as yyyy-MM-dd strings, so only the calendar date matters.
                // If this throws, isSameDay stays false and "(+1)" is still appended.
                isSameDay = TimeUtils.millis2String(
                    (item.startTime ?: 0L),
                    "yyyy-MM-dd"
                ) == TimeUtils.millis2String(
                    (item.endTime ?: 0L),
                    "yyyy-MM-dd"
                )
            } catch (e: Exception) {
            }
            // The session ended on a later day than it started
            if (!isSameDay) {
                time.append("(+1)")
            }
            holder.setText(R.id.tv_time, time)
            // When resourceId is 500, tv_duration gets a fixed string and tv_type shows
            // gameDuration. Any other id, including null, shows value in minutes and a fixed type
            // label.
            if (item.resourceId != null && item.resourceId == 500) {
                holder.setText(
                    R.id.tv_duration,
                    context.getString(R.string.vip_unlimited_play)
                )
                holder.setText(
                    R.id.tv_type,
                    context.getString(R.string.game_duration, item.gameDuration) + context.getString(
                        R.string.minute
                    )
                )
            } else {
                holder.setText(
                    R.id.tv_duration,
                    item.value.toString() + context.getString(R.string.minute)
                )
                holder.setText(R.id.tv_type, context.getString(R.string.free_duration))
            }
        } else {
            when (holder.itemViewType) {
                1,
                5,
                -> {
                    // Types 1 and 5 take their title from skuName, and a null skuName becomes
                    // empty text.
                    holder.setText(R.id.tv_title, item.skuName ?: "")
                }
                4 -> {
                    holder.setText(R.id.tv_title, context.getString(R.string.expire_duration))
                }
                3 -> {
                    holder.setText(R.id.tv_title, item.resourceName ?: "")
                }
                else -> {
                    holder.setText(R.id.tv_title, "")
                }
            }
            holder.setText(
                R.id.tv_time,
                TimeUtils.millis2String((item.timestamp ?: 0L), "yyyy.MM.dd HH:mm")
            )
            // When resourceId is 500, rows of type 1 or 5 show a fixed label instead of minutes.
            // Other rows, and types 3 and 4, always show minutes.
            if ((holder.itemViewType == 1 || holder.itemViewType == 5) && item.resourceId != null && item.resourceId == 500) {
                when (holder.itemViewType) {
                    1 -> {
                        holder.setText(
                            R.id.tv_duration,
                            context.getString(R.string.cloud_diamonds_buy)
                        )
                    }
                    5 -> {
                        holder.setText(
                            R.id.tv_duration,
                            context.getString(R.string.cloud_donate)
                        )
                    }
                    else -> {
                        holder.setText(R.id.tv_duration, "")
                    }
                }
            } else {
                // Only zero and positive values get a "+" added; a negative value already carries
                // its minus. For example, 30 shows as "+30" and -15 as "-15", each followed by the
                // minute string.
                if (item.value >= 0) {
                    holder.setText(
                        R.id.tv_duration,
                        "+" + item.value.toString() + context.getString(R.string.minute)
                    )
                } else {
                    holder.setText(
                        R.id.tv_duration,
                        item.value.toString() + context.getString(R.string.minute)
                    )
                }
            }

        }
    }

}
