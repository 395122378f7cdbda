/*
 * Base observer that ties each subscription to a CompositeDisposable it holds only weakly.
 * Disposing that composite cancels the stream, and the observer never keeps the composite alive.
 * Subclasses supply onNext, onError and onComplete; this class handles only onSubscribe.
 */
package com.xiaomi.tinygame.net.observer

import com.xiaomi.tinygame.net.RxViewModel

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.lang.ref.WeakReference

abstract class ViewModelObserver<T : Any> : Observer<T> {
    /**
     * Null when built with no argument or a null one; onSubscribe then tracks nothing, and the
     * subscription has to be disposed some other way.
     */
    private val compositeDisposableRef: WeakReference<CompositeDisposable>?

    constructor() {
        compositeDisposableRef = null
    }

    constructor(viewModel: RxViewModel?) {
        if (viewModel == null) {
            compositeDisposableRef = null
        } else {
            // The view model's composite is read once, here; a later reassignment of that property
            // is not seen.
            compositeDisposableRef = WeakReference<CompositeDisposable>(viewModel.compositeDisposable)
        }
    }

    constructor(compositeDisposable: CompositeDisposable?) {
        if (compositeDisposable == null) {
            compositeDisposableRef = null
        } else {
            compositeDisposableRef = WeakReference<CompositeDisposable>(compositeDisposable)
        }
    }

    override fun onSubscribe(d: Disposable) {
        val disposableRef = compositeDisposableRef
        if (disposableRef != null) {
            val compositeDisposable = disposableRef.get()
            if (compositeDisposable != null) {
                // RxJava disposes d at once if the composite is already disposed; if the composite
                // has been collected, d is simply not tracked.
                compositeDisposable.add(d)
            }
        }
    }
}
