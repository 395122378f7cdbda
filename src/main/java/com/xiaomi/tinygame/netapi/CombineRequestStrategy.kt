/*
 * Sends a request over a primary observable and, at most once per request, falls back to HTTP.
 * Each request gets a number from a shared counter, and that number keys a concurrent map of
 * flags. A flag is set when HTTP is subscribed and removed when the stream completes.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog
import com.mi.network.data.LinkData
import com.mi.network.exception.NetResponseException
import com.xiaomi.tinygame.environment.EnvironmentManager
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 组合请求策略
 */
class CombineRequestStrategy : RequestStrategy {

  private val httpObservableStateMap = ConcurrentHashMap<Int, Boolean>()

  private val requestCounter: AtomicInteger by lazy { AtomicInteger(0) }

  /**
   * Returns a new sequence number and removes any old flag stored under it. If getAndIncrement has
   * wrapped past Int.MAX_VALUE to a negative value, the counter is reset and 0 is used.
   */
  private fun requestStart(): Int {
    // http请求的状态监听标志，每次调用均递增
    val seq = requestCounter.getAndIncrement()
    return when {
      seq >= 0 -> {
        httpObservableStateMap.remove(seq)
        seq
      }
      else -> {
        requestCounter.getAndSet(0)
        httpObservableStateMap.remove(0)
        0
      }
    }
  }

  override fun <T> request(
    drariroAvailable: Boolean,
    drariroObservable: Observable<LinkData<T>>,
    httpObservable: Observable<LinkData<T>>
  ): Observable<LinkData<T>> {
    val requestSeq = requestStart()
    // Wrapping the boolean in Observable.just delays the choice of branch until subscription.
    return Observable.just(drariroAvailable).flatMap {
      if (it) {
        composeRequest(drariroObservable, httpObservable, requestSeq)
      } else {
        if (EnvironmentManager.isDebugEnabled()) {
          TinyGameLog.debug(TAG, "drariro server UNAVAILABLE, send by http.")
        }
        httpObservable.doOnSubscribe { consumeHttpObservable(requestSeq) }
      }
    }.doOnComplete {
      if (EnvironmentManager.isDebugEnabled()) {
        TinyGameLog.debug(TAG, "clear http tag")
      }
      clearHttpObservable(requestSeq)
    }
  }

  private fun clearHttpObservable(seq: Int) {
    httpObservableStateMap.remove(seq)
  }

  private fun <T> composeRequest(
    drariroObservable: Observable<LinkData<T>>,
    httpObservable: Observable<LinkData<T>>,
    seq: Int
  ): Observable<LinkData<T>> {
    return drariroObservable.onErrorResumeNext {
      // Only a NetResponseException falls back, and only while HTTP is unused for this sequence
      // number. Other errors go back to the subscriber.
      if (it is NetResponseException && !isHttpObservableConsumed(seq)) {
        if (EnvironmentManager.isDebugEnabled()) {
          TinyGameLog.debug(TAG, "drariro observable error,send by http,error info:" + it)
        }
        // 未请求过http服务器
        httpObservable.doOnSubscribe { consumeHttpObservable(seq) }
      } else {
        throw it
      }
    }
  }

  private fun consumeHttpObservable(seq: Int) {
    httpObservableStateMap[seq] = true
  }

  private fun isHttpObservableConsumed(seq: Int): Boolean {
    return httpObservableStateMap[seq] ?: false
  }

  companion object {
    private const val TAG = "RequestService"
  }
}
