/*
 * A FrameLayout builds its child views in code and shows one of four states: a loading animation,
 * hidden on success, a failure message with a retry button, or an empty message. setStatus picks
 * the text, visibilities and click listeners for each status code. For a failure with no
 * caller-supplied text, it uses a no-network message when NetStateManager reports no network. In
 * the failed state, the whole view and the retry button both send clicks to onClick, which runs
 * the task given to setRetryTask; the other states remove both listeners.
 */
package com.xiaomi.tinygame.base.view.gloading

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.utils.withTouchForeground
import netstate.NetStateManager

class GlobalLoadingStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private lateinit var mImageView: ImageView
    private lateinit var mRetryTextView: TextView
    private lateinit var mLoadingAnimView: ImageView
    private lateinit var mTextView: TextView
    /**
     * Stays null until setRetryTask is called; until then, retry clicks do nothing.
     */
    private var mRetryTask: Runnable? = null

    init {
        // The views must exist before setStatus is called, because it reads the lateinit fields.
        createViews(context)
    }

    /**
     * Create views
     */
    private fun createViews(context: Context) {
        // A vertical column centred in the frame holds the icon area, the message and the retry
        // button.
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        var layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        addView(linearLayout, layoutParams)

        //图标动画容器
        val animFrameLayout = FrameLayout(context)
        // The icon and the loading animation share this frame, so they overlap and setStatus
        // switches between them by visibility.
        var linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        linearLayout.addView(animFrameLayout, linearLayoutParams)

        //图标本身
        mImageView = ImageView(context)
        layoutParams = LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.view_dimen_70dp),
                context.resources.getDimensionPixelOffset(R.dimen.view_dimen_70dp))
        layoutParams.gravity = Gravity.NO_GRAVITY
        animFrameLayout.addView(mImageView, layoutParams)

        //加载动画
        mLoadingAnimView = ImageView(context)
        layoutParams = LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.view_dimen_95dp),
                LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.view_dimen_25dp_opposite)
        animFrameLayout.addView(mLoadingAnimView, layoutParams)
        // INVISIBLE instead of GONE keeps the animation's space in the frame, so the frame's size
        // stays the same when setStatus swaps icon and animation.
        mLoadingAnimView.visibility = View.INVISIBLE
        mLoadingAnimView.setImageResource(R.drawable.ic_game_loading_animate)

        mTextView = TextView(context)
        linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        linearLayoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.view_dimen_8dp)
        linearLayout.addView(mTextView, linearLayoutParams)
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_disable_text))
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_font_size_42))
        mTextView.gravity = Gravity.CENTER_HORIZONTAL

        mRetryTextView = TextView(context)
        linearLayoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.view_dimen_138dp),
                context.resources.getDimensionPixelOffset(R.dimen.view_dimen_39dp))
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        linearLayoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.view_dimen_20dp)
        linearLayout.addView(mRetryTextView, linearLayoutParams)
        mRetryTextView.gravity = Gravity.CENTER
        mRetryTextView.setText(R.string.base_retry)
        mRetryTextView.setBackgroundResource(R.drawable.shape_color_ffcd4f_dn_px75)
        mRetryTextView.setTextColor(ContextCompat.getColor(context, R.color.color_black_100))
        mRetryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_font_size_52))
        mRetryTextView.withTouchForeground()
        // This is applied after the size and colour above, so any size or colour that this style
        // defines replaces them.
        mRetryTextView.setTextAppearance(R.style.BaseFont500)
        // The retry button is hidden until setStatus is called with the failed status.
        mRetryTextView.visibility = GONE
    }

    /**
     * Set status
     *
     * @param status 1 loading, 2 success, 3 failed, 4 empty
     * @param textRes text to display, -1 for the status default
     */
    fun setStatus(status: Int, @StringRes textRes: Int = -1) {
        var textId: Int
        val visibility: Int
        // This stays null except in the failed state, so the listener calls below remove click
        // handling in every other state.
        var clickListener: OnClickListener? = null
        // Every status uses the same icon; only its visibility changes.
        val iconId: Int = R.drawable.ic_base_failed
        var retryButtonVisibility = GONE
        when (status) {
            1 -> {
                visibility = VISIBLE
                // -1 marks "no caller text" and selects the default string for the status.
                textId = if (textRes == -1) R.string.base_loading else textRes
            }

            2 -> {
                // Success hides the whole view, but its text is still reset to str_none.
                visibility = GONE
                textId = R.string.str_none
            }

            3 -> {
                retryButtonVisibility = VISIBLE
                clickListener = this
                visibility = VISIBLE
                textId = if (textRes == -1) R.string.base_load_failed else textRes
                // For example, status 3 with textRes -1 and no network shows
                // base_load_failed_no_network. A caller's textRes is shown whatever the network
                // state.
                if (NetStateManager.getInstance().netState === NetState.NONE) {
                    textId = if (textRes == -1) R.string.base_load_failed_no_network else textRes
                }
            }

            4 -> {
                visibility = VISIBLE
                textId = if (textRes == -1) R.string.base_empty else textRes
            }
            else -> {
                // An unknown code such as 0 shows the view with str_none text, the static icon and
                // no retry button.
                visibility = VISIBLE
                textId = R.string.str_none
            }
        }

        // Only loading shows and starts the animation; every other status stops it and shows the
        // static icon. If the drawable is not an AnimatedVectorDrawable, start and stop are
        // skipped.
        if (status == 1) {
            mLoadingAnimView.visibility = View.VISIBLE
            (mLoadingAnimView.drawable as? AnimatedVectorDrawable)?.start()
            mImageView.visibility = View.INVISIBLE
        } else {
            mLoadingAnimView.visibility = View.INVISIBLE
            (mLoadingAnimView.drawable as? AnimatedVectorDrawable)?.stop()
            mImageView.visibility = View.VISIBLE
        }

        mRetryTextView.visibility = retryButtonVisibility
        mImageView.setImageResource(iconId)
        // Setting the listener on both the view and the button means that, in the failed state, a
        // tap anywhere on the view triggers a retry.
        setOnClickListener(clickListener)
        mRetryTextView.setOnClickListener(clickListener)
        mTextView.setText(textId)
        setVisibility(visibility)
    }

    override fun onClick(v: View) {
        // With no task set, the click is ignored.
        if (mRetryTask != null) mRetryTask!!.run()

    }

    /**
     * Set the message view visibility
     */
    fun setMsgViewVisibility(visible: Boolean) {
        // setStatus never changes the message view's visibility, so a message hidden here stays
        // hidden across later status changes.
        mTextView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Set the task run when retry is clicked
     */
    fun setRetryTask(retryTask: Runnable?) {
        // Replaces any earlier task; passing null turns retry clicks into no-ops.
        mRetryTask = retryTask
    }
}
