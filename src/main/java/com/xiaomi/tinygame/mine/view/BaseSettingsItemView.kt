/*
 * Settings list row that inflates view_settings_item into itself and configures it from
 * SettingsItemView XML attributes. The constructor reads the attributes into fields, then initUI
 * binds the child views, sets their visibility and attaches a press effect. After construction,
 * callers update the row through setImageValue, setTextValue and getSlideSwitch.
 */
package com.xiaomi.tinygame.mine.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.mine.R
import miuix.animation.ITouchStyle
import miuix.slidingwidget.widget.SlidingSwitch
import touch.TouchStyleHelper
import touchstyle.TouchStyleImpl

/**
 * 设置界面条目自定义View
 *
 */

class BaseSettingsItemView : RelativeLayout {
    constructor(context: Context) : this(context, null)
    /**
     * Property initializers run before this body, so the XML values read here overwrite the
     * defaults. view must be assigned before initUI looks up the children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.view_settings_item, this)

        if (attrs != null) {
            val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsItemView)
            mTitle = typedArray.getString(R.styleable.SettingsItemView_settingsTitle)
            // The value text is read only when settingsValueVisible is true. Otherwise mValue
            // stays null and the value text ends up hidden.
            if (typedArray.getBoolean(R.styleable.SettingsItemView_settingsValueVisible, false)) {
                mValue = typedArray.getString(R.styleable.SettingsItemView_settingsValue)
            }
            avatarVisible = typedArray.getBoolean(R.styleable.SettingsItemView_settingsValueIsImage, false)
            checkBoxVisible =
                typedArray.getBoolean(R.styleable.SettingsItemView_settingsValueIsCheckBox, false)
        }

        initUI()
    }

    private var mTitleTv: TextView? = null
    private var mValueTv: TextView? = null
    private var mAvatar: ImageView? = null
    private var mArrowIv: ImageView? = null
    private var mCheckBox: SlidingSwitch? = null
    /**
     * Defaults to true, so a row built without attributes shows the switch instead of the arrow.
     */
    private var checkBoxVisible: Boolean = true
    private var view: View? = null
    private var mTitle: String? = null
    private var mValue: String? = null
    private var avatarVisible = false


    private fun initUI() {
        mTitleTv = view?.findViewById(R.id.titleTv)
        mValueTv = view?.findViewById(R.id.valueTv)
        mAvatar = view?.findViewById(R.id.avatarIv)
        mCheckBox = view?.findViewById(R.id.slideSwitch)
        mArrowIv = view?.findViewById(R.id.arrowIv)

        if (checkBoxVisible) {
            mAvatar?.visibility = View.GONE
            mArrowIv?.visibility = View.GONE
            mCheckBox?.visibility = View.VISIBLE
        } else {
            mAvatar?.visibility = View.GONE
            mArrowIv?.visibility = View.VISIBLE
            mCheckBox?.visibility = View.GONE
        }

        // This block overrides the avatar visibility set above, and the mValue check below sets
        // mValueTv again. For example, settingsValueIsImage true with a non-empty settingsValue
        // leaves both the avatar and the text visible.
        if (avatarVisible) {
            mAvatar?.visibility = View.VISIBLE
            mValueTv?.visibility = View.GONE
        } else {
            mAvatar?.visibility = View.GONE
            mValueTv?.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv?.text = mTitle
        }
        if (TextUtils.isEmpty(mValue)) {
            mValueTv?.visibility = View.GONE
        } else {
            mValueTv?.visibility = View.VISIBLE
            mValueTv?.text = mValue
        }

        // 条目的按压触摸效果
        val style: ITouchStyle = (TouchStyleHelper.of(this) as TouchStyleHelper.Builder).build()
        // Both casts rely on TouchStyleHelper returning these concrete types. Any other type
        // throws ClassCastException during construction.
        val touchStyle = style as TouchStyleImpl
        touchStyle.setTypes()
        touchStyle.bind(this)
    }

    /**
     * Shows the avatar but leaves the value text and the arrow as they are.
     */
    fun setImageValue(url: String?, placeHolder: Int) {
        mAvatar?.visibility = View.VISIBLE
        mAvatar?.let {
            ImageLoad.loadImage(it, url, placeHolder)
        }
    }

    fun setTextValue(text: String) {
        if (!TextUtils.isEmpty(text)) {
            mValueTv?.text = text
            mValueTv?.visibility = View.VISIBLE
        } else {
            mValueTv?.visibility = View.GONE
        }
    }

    /**
     * Returns the switch even when it is hidden, so callers can attach listeners or set its state.
     */
    fun getSlideSwitch(): SlidingSwitch? {
        return mCheckBox
    }

}
