/*
 * Shows the mine-page header: a circular avatar centered above a nickname in a vertical
 * LinearLayout. Both children are built and added in the constructor, and either setter fills them
 * later. Given null, a setter shows a default avatar and the login prompt with no trailing arrow;
 * otherwise it shows the loaded avatar, the nickname and an end arrow. The two setters differ only
 * in their source type and in which image field and placeholder they pass to ImageLoad.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.view.RoundedImageView
import com.xiaomi.tinygame.cache.UserAccount
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.proto.account.UserInfoOuterClass
import com.xiaomi.tinygame.base.R as BaseR

class TopMineInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarIv: RoundedImageView
    private val nicknameTv: TextView

    init {
        orientation = VERTICAL

        val avatarWidthHeight = context.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_73dp)
        // addView here is the enclosing layout's, so the avatar becomes its first child; a corner
        // radius of half the side turns the square image into a circle.
        avatarIv = RoundedImageView(context).apply {
            LayoutParams(avatarWidthHeight,avatarWidthHeight).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }.also {
                addView(this,it)
            }
            setCornerRadius(avatarWidthHeight/2f)
        }

        nicknameTv = TextView(context).apply {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // This layout gravity centers the text view horizontally in the column, while the
                // gravity set below aligns the text and drawable inside the view.
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = context.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_12dp)
            }.also {
                addView(this,it)
            }
            setTextColor(ContextCompat.getColor(context, BaseR.color.color_black_100))
            setTextAppearance(BaseR.style.TextMainText15)
            compoundDrawablePadding = context.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_5dp)
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    fun setAccountInfo(account: UserAccount?) {
        if (account == null) {
            avatarIv.setImageResource(R.drawable.ic_home_mine_def_avatar)
            nicknameTv.setText(R.string.hr_mine_click_login)
            nicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            // Padding is reset here and restored in the other branch, because both branches change
            // it on the same view.
            nicknameTv.compoundDrawablePadding = 0
        } else {
            nicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_home_mine_right_arrow,0)
            nicknameTv.compoundDrawablePadding = context.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_5dp)
            // The account path passes a default-avatar placeholder to ImageLoad; setUserInfo
            // passes none and loads coverPhoto instead.
            ImageLoad.loadImage(avatarIv, account.headImgUrl, BaseR.drawable.default_avatar)
            nicknameTv.text = account.nickName
        }
    }

    fun setUserInfo(userInfo: UserInfoOuterClass.UserInfo?) {
        if (userInfo == null) {
            // Loads the default avatar through ImageLoad instead of setting the resource directly,
            // as setAccountInfo does.
            ImageLoad.loadImage(avatarIv, R.drawable.ic_home_mine_def_avatar)
            nicknameTv.setText(R.string.hr_mine_click_login)
            nicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            nicknameTv.compoundDrawablePadding = 0
        } else {
            nicknameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_home_mine_right_arrow,0)
            nicknameTv.compoundDrawablePadding = context.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_5dp)
            ImageLoad.loadImage(avatarIv, userInfo.coverPhoto)
            nicknameTv.text = userInfo.nickname
        }
    }
}
