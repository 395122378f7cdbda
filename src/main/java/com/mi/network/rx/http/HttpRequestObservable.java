/*
 * Simplest request stream: it emits the single executed result as one onNext, then completes, and
 * does nothing at start.
 */
package com.mi.network.rx.http;

import com.mi.network.data.DataType;
import com.mi.network.http.request.HttpRequest;

import io.reactivex.rxjava3.core.Observer;

public class HttpRequestObservable<T> extends BaseRequestObservable<HttpRequest, T, T> {

  public HttpRequestObservable(HttpRequest httpRequest, DataType<T> dataType) {
    super(httpRequest, dataType);
  }

  /**
   * Nothing is needed before the request runs, because the base class has already called
   * onSubscribe.
   */
  @Override
  public void onStart(HttpRequestDisposable<HttpRequest> disposable, Observer<? super T> observer) {

  }

  @Override
  public void onComplete(HttpRequestDisposable<HttpRequest> disposable, Observer<? super T> observer, T t) {
    observer.onComplete();
  }

  @Override
  public void onNext(HttpRequestDisposable<HttpRequest> disposable, Observer<? super T> observer, T t) {
    observer.onNext(t);
  }
}
