/*
 * Stand-in for the push SDK's shrunk class c (the push SDK is not served by any registry), which
 * holds the app's request helper g under that name: the request runs on the io pool and the
 * observer gets its answer on the caller's thread (the main thread of the view models that call
 * it, whose observers update views), or on the io pool when the caller has no looper.
 */
package com.xiaomi.mipush.sdk;

import android.os.Looper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class c_2 {
    public static <T> void g(Observable<T> source, Observer<? super T> observer) {
        Looper caller = Looper.myLooper();
        source.subscribeOn(Schedulers.io())
                .observeOn(caller != null ? AndroidSchedulers.from(caller) : Schedulers.io())
                .subscribe(observer);
    }
}
