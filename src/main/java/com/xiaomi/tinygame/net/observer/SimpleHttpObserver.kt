/*
 * Turns an RxJava observer into two callbacks: each emitted item goes straight to onSuccess, and
 * any stream error reaches onFailure as a NetResponseException. Completion does nothing, and
 * ViewModelObserver handles tracking the subscription.
 */
package com.xiaomi.tinygame.net.observer

import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.net.RxViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class SimpleHttpObserver<T : Any> : ViewModelObserver<T> {
    constructor(viewModel: RxViewModel) : super(viewModel)

    constructor(compositeDisposable: CompositeDisposable) : super(compositeDisposable)

    override fun onError(e: Throwable) {
        // Any other throwable is wrapped with the fixed code -999 and its toString as the message.
        onFailure(if (e is NetResponseException) e else NetResponseException(-999, e.toString()))
    }

    override fun onComplete() {

    }

    abstract fun onFailure(e: NetResponseException)

    override fun onNext(tLinkData: T) {
        onSuccess(tLinkData)
    }

    abstract fun onSuccess(result: T)
}
