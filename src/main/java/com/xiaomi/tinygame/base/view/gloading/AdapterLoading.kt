/*
 * Extension functions let a BaseQuickAdapter use a GlobalLoadingStatusView as its empty view and
 * switch it between loading, success, failed and empty states. setStatusView must run first, after
 * the adapter is attached to a RecyclerView. The status functions then find the view as the first
 * child of emptyLayout, and they do nothing if that child is missing or is another type.
 */
package com.xiaomi.tinygame.base.view.gloading

import android.view.ViewGroup

import androidx.annotation.StringRes

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @desc : Recyclerview global loading
 */
fun BaseQuickAdapter<*, *>.getStatusView(): GlobalLoadingStatusView? {
    val emptyLayout = this.emptyLayout ?: return null
    if (emptyLayout.childCount == 0) {
        return null
    }
    val view = emptyLayout.getChildAt(0)
    return if (view is GlobalLoadingStatusView) {
        view
    } else null
}

fun BaseQuickAdapter<*, *>.setStatusView(retryRunnable: Runnable){
    // If the adapter has no RecyclerView yet, no view is created, so the later status calls do
    // nothing.
    recyclerViewOrNull?.let {
        val view = GlobalLoadingStatusView(it.context)
        view.setRetryTask(retryRunnable)
        setEmptyView(view)
    }
}

fun BaseQuickAdapter<*, *>.setStatusView(resizeHeight: Int, retryRunnable: Runnable){
    recyclerViewOrNull?.let {
        val view = GlobalLoadingStatusView(it.context)
        view.setRetryTask(retryRunnable)
        // resizeHeight is a height in pixels; the width matches the parent.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resizeHeight)
        setEmptyView(view)
    }
}

// Status codes: 1 loading, 2 success, 3 failed, 4 empty
fun BaseQuickAdapter<*, *>.statuesViewEmpty(@StringRes textRes: Int = -1) {
    // Passing -1 keeps the view's default empty text.
    getStatusView()?.apply {
        setStatus(4, textRes)
    }
}

fun BaseQuickAdapter<*, *>.statusViewFailed() {
    getStatusView()?.apply {
        setStatus(3)
    }
}

fun BaseQuickAdapter<*, *>.statusViewLoading() {
    getStatusView()?.apply {
        setStatus(1)
    }
}

fun BaseQuickAdapter<*, *>.statusViewSuccess(){
    getStatusView()?.apply {
        setStatus(2)
    }
}
