package com.xiaomi.tinygame.mine.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.proto.account.Account

/**
 * One group of default avatars in a grid. Tapping an avatar selects it and hands its URL to the
 * listener; tapping the selected one again deselects it and hands on null.
 */
@SuppressLint("ViewConstructor")
class DefaultAvatarRecyclerView(
    context: Context,
    private val avatarList: List<Account.AvatarInfo>,
    private val onItemChooseListener: OnItemChooseListener
) : RecyclerView(context) {

    interface OnItemChooseListener {
        fun choice(url: String?)
    }

    private var selectedIndex = NO_SELECTION

    init {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = AvatarAdapter()
    }

    /**
     * Clears the selection of this group without telling the listener.
     */
    fun resetSelectAvatarState() {
        val last = selectedIndex
        selectedIndex = NO_SELECTION
        if (last != NO_SELECTION) {
            adapter?.notifyItemChanged(last)
        }
    }

    private fun onAvatarClicked(position: Int) {
        val last = selectedIndex
        selectedIndex = if (last == position) NO_SELECTION else position
        if (last != NO_SELECTION) {
            adapter?.notifyItemChanged(last)
        }
        if (selectedIndex != NO_SELECTION) {
            adapter?.notifyItemChanged(selectedIndex)
        }
        onItemChooseListener.choice(
            if (selectedIndex == NO_SELECTION) null else avatarList[selectedIndex].avatarUrl
        )
    }

    private inner class AvatarAdapter : RecyclerView.Adapter<AvatarHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_default_avatar, parent, false)
            return AvatarHolder(view)
        }

        override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
            ImageLoad.loadImage(holder.avatar, avatarList[position].avatarUrl)
            holder.selected.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                val current = holder.bindingAdapterPosition
                if (current != NO_POSITION) {
                    onAvatarClicked(current)
                }
            }
        }

        override fun getItemCount(): Int = avatarList.size
    }

    private class AvatarHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.imageView)
        val selected: ImageView = view.findViewById(R.id.iv_selected)
    }

    companion object {
        private const val SPAN_COUNT = 4
        private const val NO_SELECTION = -1
    }
}
