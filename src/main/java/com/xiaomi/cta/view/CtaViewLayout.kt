/*
 * A consent view that inflates its own layout and wires agree and decline buttons to an
 * ICtaCallback. It also renders an HTML tip with tappable links and runs a horizontal icon strip
 * that keeps smooth-scrolling toward its last item. Agree stores consent, passes this layout to
 * the callback and sends a tracking click; decline only notifies the callback. The callback starts
 * null, so setCtaCallback must be called for either button to reach a receiver.
 */
package com.xiaomi.cta.view

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.cta.ICtaCallback
import com.xiaomi.cta.adapter.CtaIconWallAdapter
import com.xiaomi.cta.utils.CtaUtils
import com.xiaomi.cta.utils.NoUnderLineSpan
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.tracker.Tracker
import h6.TouchStyleHelper
import java.util.LinkedHashMap

class CtaViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private var mRootView: View? = null
    private var mAgreeTv: TextView? = null
    private var mNotAgreeTv: TextView? = null
    private var mAgreeTipTv: TextView? = null
    private var mIconWallRv: RecyclerView? = null
    private var mCallback: ICtaCallback? = null
    init {
        // Because this layout is given as the inflation root, the inflated views become its
        // children and the returned view is this layout, so findViewById below searches those
        // children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_cta_view, this)
        initUI()
    }

    private fun initUI() {

        mAgreeTv = mRootView?.findViewById(R.id.cta_view_agree_tv)
        mNotAgreeTv = mRootView?.findViewById(R.id.cta_view_not_agree_tv)
        mAgreeTipTv = mRootView?.findViewById(R.id.cta_view_agree_tip_tv)
        mIconWallRv = mRootView?.findViewById(R.id.icon_wall_rv)
        TouchStyleHelper.forView(mAgreeTv).style.setScale(1.0f.toFloat()).bindView(mAgreeTv)
        mAgreeTipTv?.setHighlightColor(resources.getColor(android.R.color.transparent))
        mAgreeTipTv?.text = Html.fromHtml(resources.getString(R.string.cta_popup_agree_tip_text))
        mAgreeTipTv?.movementMethod = LinkMovementMethod.getInstance()
        val span = NoUnderLineSpan()
        val spannable: Spannable = mAgreeTipTv?.text as Spannable
        // The span covers the whole text, from 0 to its length; INCLUSIVE_EXCLUSIVE extends it
        // over text inserted at the start but not at the end.
        spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)



        // MARK START  添加图片自动循环滚动效果
        val ctaIconWallAdapter = CtaIconWallAdapter()
        mIconWallRv?.adapter = ctaIconWallAdapter
        // One item is added, so itemCount - 1 below is position 0.
        ctaIconWallAdapter.addData(R.drawable.cta_bottom_icon)

        val adjustLinearLayoutManager = AdjustLinearLayoutManager(context)
        adjustLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        // This value reaches the scroller through getVerticalSnapPreference.
        adjustLinearLayoutManager.setScrollType(LinearSmoothScroller.SNAP_TO_ANY)
        mIconWallRv?.setLayoutManager(adjustLinearLayoutManager)

        // Starts the first scroll toward the last item at the manager's default speed of 12500 ms
        // per inch.
        mIconWallRv?.smoothScrollToPosition(ctaIconWallAdapter.itemCount - 1)
        mIconWallRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time a scroll comes to rest, another scroll toward the last item is
                // started, which keeps the strip moving; the idle check avoids restarting while a
                // drag or fling is still running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mIconWallRv != null)
                    mIconWallRv?.smoothScrollToPosition(ctaIconWallAdapter.itemCount - 1)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
        // MARK END

        mAgreeTv?.setOnClickListener {
            CtaUtils.storeCtaAgree(true)
            // Passing this layout lets the receiver remove it; the demo activity, for example,
            // empties its container.
            mCallback?.agree(this)
            val params: MutableMap<String?,String?> = LinkedHashMap()
            // The string concatenation produces "privacyAgree_0".
            params["item_pos"] = "privacyAgree_"+0
            Tracker.click("Privacy", params)
        }
        mNotAgreeTv?.setOnClickListener {
            // Decline stores nothing here, so what follows depends on the callback, for example
            // finishing the activity.
            mCallback?.cancel(this)
        }
    }

    fun setCtaCallback(callback: ICtaCallback) {
        mCallback = callback
    }
}
