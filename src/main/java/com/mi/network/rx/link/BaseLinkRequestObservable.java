/*
 * Runs one link request as an RxJava Observable. Each subscription hands the observer a disposable
 * tied to the request, calls the subclass's execute() on the subscribing thread, then emits its
 * result once and completes. Disposal sets a flag that is checked before every signal, and it also
 * closes the request.
 */
package com.mi.network.rx.link;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * <pre>
 *     Rx-link请求公共类
 * </pre>
 */
public abstract class BaseLinkRequestObservable<T> extends Observable<T> {

    public final RxLinkRequest linkRequest;

    public BaseLinkRequestObservable(@NonNull RxLinkRequest linkRequest) {
        this.linkRequest = linkRequest;
    }

    public abstract T execute() throws Exception;

    @Override
    public void subscribeActual(@io.reactivex.rxjava3.annotations.NonNull Observer<? super T> observer) {
        LinkRequestDisposable disposable = new LinkRequestDisposable(linkRequest);
        observer.onSubscribe(disposable);
        // The observer may dispose inside onSubscribe; in that case execute() never runs.
        if (disposable.isDisposed()) {
            return;
        }
        boolean terminated = false;
        try {
            T t = this.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(t);
            }
            if (!disposable.isDisposed()) {
                // Set before onComplete so that an exception thrown from it goes to RxJavaPlugins
                // and not to a second terminal signal.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (terminated) {
                RxJavaPlugins.onError(e);
            } else if (!disposable.isDisposed()) {
                try {
                    // If onError itself throws, both errors are combined into a CompositeException
                    // and passed to the global handler.
                    observer.onError(e);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(e, inner));
                }
            }
        }
    }

    public static class LinkRequestDisposable implements Disposable {

        private final RxLinkRequest httpRequest;
        /**
         * Volatile because dispose may be called from a thread other than the one running
         * execute().
         */
        private volatile boolean disposed;

        public LinkRequestDisposable(RxLinkRequest httpRequest) {
            this.httpRequest = httpRequest;
        }

        @Override
        public void dispose() {
            disposed = true;
            httpRequest.close();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
