/*
 * Shows an avatar in a rounded, stroked card: an ImageView fills the card and GlideUtil loads into
 * it. Stroke and radius come from XML attributes or from setters, which update the stored fields
 * and the card together. A radius of -1 means circular and is recomputed on every measure.
 */
package com.welbenia.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.welbenia.common.R
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.GlideUtil
import me.Logger2

/**
 * 头像View，边框颜色、边框宽度和圆角半径均可以在xml文件配置。
 */
open class AvatarView : StrokeCardView {
    var realStrokeColor = 0
    var realStrokeWidth = 0f
    var realFailureImage = 0
    var realPlaceholderImage = 0
    var realBackgroundImage = 0
    /**
     * -1 marks that no explicit radius was given, and onMeasure turns it into half the width; any
     * other value is used as given.
     */
    var realCornerRadius = -1f
    var realWidth = 0
    val sdAvatar = ImageView(context)

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Without attrs, colour 0, width 0 and radius -1 go to the setters below.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AvatarView)
            realStrokeColor = array.getColor(
                R.styleable.AvatarView_avatarStrokeColor,
                ContextCompat.getColor(BaseApplication.INSTANCE, R.color.color_e3e3e3)
            )
            realStrokeWidth = array.getDimension(
                R.styleable.AvatarView_avatarStrokeWidth,
                resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_2).toFloat()
            )
            realFailureImage = array.getResourceId(R.styleable.AvatarView_avatarFailureImage, 0)
            realPlaceholderImage =
                array.getResourceId(R.styleable.AvatarView_avatarPlaceholderImage, 0)
            realBackgroundImage =
                array.getResourceId(R.styleable.AvatarView_avatarBackgroundImage, 0)
            realCornerRadius = array.getDimension(R.styleable.AvatarView_avatarCornerRadius, -1f)
            array.recycle()
        }
        cardElevation = 0f

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(sdAvatar, params)

        // Applied after StrokeCardView's init, which has already set a stroke from its own
        // attributes.
        setStrokeColor(realStrokeColor)
        setStrokeWidth(realStrokeWidth)
        radius =
            if (realCornerRadius == -1f) resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_100)
                .toFloat() else realCornerRadius

    }


    /**
     * Re-derived on every measure: with radius -1 and a measured width of 120 px the radius
     * becomes 60, a circle. Integer division floors odd widths, so 121 also gives 60.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        realWidth = measuredWidth
        radius = if (realCornerRadius == -1f) {
            (realWidth / 2).toFloat()
        } else {
            realCornerRadius
        }
    }

    /**
     * 设置圆角尺寸，也可以在xml文件配置。
     */
    fun setAvatarRadius(avatarRadius: Float) {
        // Stored so later measure passes keep it; passing -1 applies -1 now and returns to the
        // circular radius at the next measure.
        realCornerRadius = avatarRadius
        radius = avatarRadius
    }

    /**
     * 设置边框颜色，也可以在xml文件配置。
     */
    fun setAvatarStrokeColor(borderColor: Int) {
        realStrokeColor = borderColor
        setStrokeColor(realStrokeColor)
    }

    /**
     * 设置边框宽度，也可以在xml文件配置。
     */
    fun setAvatarStrokeWidth(borderWidth: Float) {
        realStrokeWidth = borderWidth
        setStrokeWidth(realStrokeWidth)
    }

    /**
     * 设置边框宽度和颜色，也可以在xml文件配置。
     */
    fun setBorder(borderColor: Int, borderWidth: Float) {
        realStrokeColor = borderColor
        setStrokeColor(realStrokeColor)
        realStrokeWidth = borderWidth
        setStrokeWidth(realStrokeWidth)
    }

    /**
     * A null url loads as an empty string with no nickname, so the fallback is ic_avatar_unknown.
     */
    fun setImageURI(url: String?) {
        setImageURI(url ?: "", "")
    }

    /**
     * A non-empty nickName yields an InitialsDrawable, otherwise ic_avatar_unknown is used; the
     * chosen drawable and the ic_avatar_unknown resource go to GlideUtil.loadImage with sdAvatar
     * as target.
     */
    fun setImageURI(url: String, nickName: String) {
        //没有头像时，用名字替代
        var defaultIcon: Drawable = if (!TextUtils.isEmpty(nickName)) {
            InitialsDrawable(nickName)
        } else {
            resources.getDrawable(R.drawable.ic_avatar_unknown)
        }
        Logger2.log("setImageURI: $sdAvatar")
        GlideUtil.loadImage(url, R.drawable.ic_avatar_unknown, defaultIcon, sdAvatar)
    }

    /**
     * Skips the nickname fallback and passes errorIcon straight to GlideUtil.
     */
    fun setImageURI(url: String?, errorIcon: Int) {
        GlideUtil.loadImage(url, errorIcon, sdAvatar)

    }


    fun setImageRes(res: Int) {
        GlideUtil.loadResImage(res, sdAvatar)
    }


}
