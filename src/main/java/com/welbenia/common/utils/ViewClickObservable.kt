/*
 * Turns clicks on one view into an Observable of Unit, one item per click. Subscribing off the
 * main thread errors at once. Otherwise a Listener is both the view's click listener and the
 * subscriber's disposable, and disposing it clears the view's listener.
 */
package com.welbenia.common.utils

import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

internal class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener);
        view.setOnClickListener(listener)
    }

    class Listener(private val view: View, private val observer: Observer<in Unit>) : MainThreadDisposable(),
        View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
