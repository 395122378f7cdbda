/*
 * Base ViewModel that gathers RxJava subscriptions in one CompositeDisposable and disposes them
 * when the ViewModel is cleared. Subclasses register work through addDisposable.
 */
package com.xiaomi.tinygame.net

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class RxViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    public override fun onCleared() {
        super.onCleared()
        // clear() disposes every held subscription but leaves the container usable, unlike
        // dispose().
        compositeDisposable.clear()
    }

    fun addDisposable(disposable: Disposable?) {
        // Null disposables are ignored, so callers can pass a subscribe result without checking
        // it.
        if (disposable == null) return
        compositeDisposable.add(disposable)
    }

    fun removeDisposable(disposable: Disposable?) {
        if (disposable == null) return
        // In RxJava, remove() also disposes the removed item.
        compositeDisposable.remove(disposable)
    }
}
