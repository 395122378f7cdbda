/*
 * Holder that implements AutoPlayable, the marker AutoPlayListener checks before it picks an item
 * to play.
 */
package com.xiaomi.tinygame.hr.adapter.items.base

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.hr.utils.AutoPlayable

class AutoPlayViewHolder(view: View) : BaseViewHolder(view), AutoPlayable {
    override fun autoPlay(holder: BaseViewHolder, position: Int) {

    }
}
