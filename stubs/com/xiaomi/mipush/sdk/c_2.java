/*
 * Stand-in for the push SDK's shrunk class c (the push SDK is not served by any registry), which
 * holds the app's request helper g under that name: the request runs on the io pool and the
 * observer gets its answer there, as the view models' own requests do.
 */
package com.xiaomi.mipush.sdk;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class c_2 {
    public static <T> void g(Observable<T> source, Observer<? super T> observer) {
        source.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(observer);
    }
}
