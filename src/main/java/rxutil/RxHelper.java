package rxutil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a source on the io pool and hands its items to the consumer on the main thread.
 */
public final class RxHelper {
    private RxHelper() {
    }

    public static <T> Disposable subscribeTo(Observable<T> source, Consumer<? super T> consumer) {
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
