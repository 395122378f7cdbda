/*
 * Rx click helpers plus a touch-area expander for views.
 */
package com.welbenia.common.utils

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Looper
import android.view.TouchDelegate
import android.view.View
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Off the main thread, gives the observer an empty disposable, then the error, and returns false.
 */
internal fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposable.empty())
        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            )
        )
        return false
    }
    return true
}

/**
 * Posted so the hit rect reflects layout: expendSize 10 turns a 100x40 rect into 120x60, and this
 * replaces any delegate already set on the parent.
 */
fun View.expendTouchArea(expendSize: Int) {
    val parent = parent as View
    parent.post {
        val rect = Rect()
        getHitRect(rect)
        rect.left -= expendSize
        rect.top -= expendSize
        rect.right += expendSize
        rect.bottom += expendSize
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}

///忽略500毫秒内的重复点击
@SuppressLint("CheckResult")
fun View.singleClick(action: (View) -> Unit) {
    // Passes the first click and drops others within 500 ms, so clicks at 0, 300 and 600 ms run
    // action twice.
    clicks()
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe {
            action(this)
        }
}


fun View.clicks(): Observable<Unit> {
    return ViewClickObservable(this)
}
