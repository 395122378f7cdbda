/*
 * Turns LinkData responses into onSuccess or onFailure calls. On success it unwraps the data;
 * otherwise it builds a NetResponseException from a code and a message. GLinkData responses get an
 * extra success check and report their own failure code and message. Stream errors are wrapped
 * with -999 unless they are already NetResponseException. Logging happens only while
 * EnvironmentManager.isDebugEnabled is set.
 */
package com.xiaomi.tinygame.net.observer

import app.log.TinyGameLog
import com.mi.network.data.LinkData
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.RxViewModel
import com.xiaomi.tinygame.net.entities.GLinkData

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class SimpleLinkObserver<T> : ViewModelObserver<LinkData<T>> {
    private val TAG = "SimpleLinkObserver"

    constructor() : super()

    constructor(viewModel: RxViewModel?) : super(viewModel)

    constructor(compositeDisposable: CompositeDisposable?) : super(compositeDisposable)

    override fun onError(e: Throwable) {
        if (EnvironmentManager.isDebugEnabled) {
            TinyGameLog.error(TAG, "request error:$e")
        }
        onFailure(if (e is NetResponseException) e else NetResponseException(-999, e.toString()))
    }

    override fun onComplete() {

    }

    abstract fun onFailure(e: NetResponseException)

    override fun onNext(tLinkData: LinkData<T>) {
        if (EnvironmentManager.isDebugEnabled) {
            TinyGameLog.debug(TAG, "request onNext:$tLinkData")
        }
        // Success needs bizCode 0 and non-null data. A GLinkData must also pass isSuccessful, so a
        // response with bizCode 0 and data can still fail with its failed code. Every other
        // response, including bizCode 0 with null data, takes one of the failure branches below.
        if (tLinkData.bizCode == 0 && tLinkData.data != null) {
            if (tLinkData is GLinkData<*>) {
                val gData: GLinkData<*> = tLinkData as GLinkData<*>
                if (gData.isSuccessful) {
                    // The cast to T is unchecked under erasure, so a type mismatch shows up where
                    // the caller uses the value, not here.
                    val t: T = gData.data!! as T
                    onSuccess(t)
                } else {
                    onFailure(
                        NetResponseException(
                        gData.getFailedCode(),
                        gData.getErrMsg()
                        )
                    )
                }
            } else {
                val data = tLinkData.data
                onSuccess(data!!)
            }
        } else if (tLinkData is GLinkData<*>) {
            val gData: GLinkData<*> = tLinkData as GLinkData<*>
            // GLinkData failures report its own code and message instead of the generic bizCode,
            // which is kept only when the response sets no code of its own.
            val code = if (gData.getFailedCode() != 0) gData.getFailedCode() else gData.getBizCode()
            onFailure(NetResponseException(code, gData.getErrMsg()))
        } else {
            onFailure(NetResponseException(tLinkData.bizCode, "code is not zero."))
        }
    }

    abstract fun onSuccess(result: T)
}
