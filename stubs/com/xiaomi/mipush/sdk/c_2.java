/*
 * Stand-in for the push SDK's shrunk class c (the push SDK is not served by any registry), which
 * holds the app's request helper g under that name: the request runs on the io pool and the
 * observer gets its answer on the main thread, where its callers' observers update views, toast
 * and sign out (the view models call it from the main thread, the login's account check from the
 * sign-in answer's io thread).
 */
package com.xiaomi.mipush.sdk;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class c_2 {
    public static <T> void g(Observable<T> source, Observer<? super T> observer) {
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
