/*
 * Turns one HTTP request into an RxJava Observable whose work runs synchronously inside subscribe,
 * on the subscribing thread. Subclasses supply three hooks, called in the fixed order onStart,
 * onNext with the executed result, then onComplete, and they decide what the observer receives.
 * The base class handles disposal and error routing. Disposal goes through HttpRequestDisposable,
 * which flags the subscription and closes the request.
 */
package com.mi.network.rx.http;

import com.mi.network.data.DataType;
import com.mi.network.http.request.HttpRequest;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class BaseRequestObservable<REQUEST extends HttpRequest, T, R> extends Observable<R> {

  public final REQUEST httpRequest;
  public final DataType<T> dataType;

  public BaseRequestObservable(REQUEST httpRequest, DataType<T> dataType) {
    this.httpRequest = httpRequest;
    this.dataType = dataType;
  }

  public abstract void onStart(HttpRequestDisposable<REQUEST> disposable, Observer<? super R> observer);

  public abstract void onComplete(HttpRequestDisposable<REQUEST> disposable, Observer<? super R> observer, T t);

  public abstract void onNext(HttpRequestDisposable<REQUEST> disposable, Observer<? super R> observer,T t);


  @Override
  public void subscribeActual(@NonNull Observer<? super R> observer) {
    HttpRequestDisposable<REQUEST> disposable = new HttpRequestDisposable<>(httpRequest);
    // The observer receives the disposable before any work starts, so it can dispose at once; the
    // check below then skips the request entirely.
    observer.onSubscribe(disposable);

    if (disposable.isDisposed()) return;

    boolean terminated = false;

    try {
      onStart(disposable, observer);
      T t = httpRequest.execute(dataType);
      // Each hook after execute runs only while the subscription is not disposed, so a disposed
      // observer gets neither a value nor completion.
      if (!disposable.isDisposed()) {
        onNext(disposable, observer, t);
      }
      if (!disposable.isDisposed()) {
        // Set before onComplete, so an exception thrown during completion goes to
        // RxJavaPlugins.onError instead of onError on an already terminated stream.
        terminated = true;
        onComplete(disposable, observer, t);
      }
    } catch (Throwable e) {
      Exceptions.throwIfFatal(e);

      if (terminated) {
        RxJavaPlugins.onError(e);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(e);
        } catch (Throwable e2) {
          Exceptions.throwIfFatal(e2);
          // If the observer's own onError throws, both throwables are combined so neither is lost.
          RxJavaPlugins.onError(new CompositeException(e, e2));

        }
      }
    }

  }

  public static class HttpRequestDisposable<REQUEST extends HttpRequest> implements Disposable {
    /**
     * Volatile so that a dispose on another thread is seen by the isDisposed checks on the
     * subscribing thread.
     */
    private volatile boolean disposed;
    private final REQUEST httpRequest;

    public HttpRequestDisposable(REQUEST httpRequest) {
      this.httpRequest = httpRequest;
    }

    @Override
    public void dispose() {
      // The flag is set before close, so checks that race with close already see the disposal.
      disposed = true;
      httpRequest.close();
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }
}
