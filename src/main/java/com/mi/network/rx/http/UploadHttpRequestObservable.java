/*
 * Turns an upload request into a stream of Upload items for an RxJava observer. onStart registers
 * this object as the request's progress listener, keeps the observer and emits a START item. Each
 * onProgress call then refreshes one shared Upload and emits it again. onNext detaches the
 * listener and emits a new SUCCESS item holding the result, and onComplete ends the stream.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.data.MultipartFile;
import com.mi.network.data.Upload;
import com.mi.network.http.OnUploadProgressListener;

import io.reactivex.rxjava3.core.Observer;

import java.util.List;

public class UploadHttpRequestObservable<T> extends BaseRequestObservable<RxUploadHttpRequest, T, Upload<T>> implements OnUploadProgressListener {

    /**
     * A single instance is updated and re-emitted for every progress event, so an observer that
     * keeps a reference sees it change; copy the values if a history is needed.
     */
    private final Upload<T> uploading;

    /**
     * Stays null until onStart runs, so progress events that arrive before then are dropped.
     */
    private Observer<Upload<T>> currentObserver;

    public UploadHttpRequestObservable(RxUploadHttpRequest request, DataType<T> type) {
        super(request, type);
        uploading = new Upload<>();
    }

    @Override
    public void onNext(HttpRequestDisposable<RxUploadHttpRequest> disposable, Observer<? super Upload<T>> observer, T result) {
        // Detaches from progress events before the final item is emitted.
        httpRequest.removeProgressListener(this);
        Upload<T> complete = new Upload<>();
        // state 2: finished
        complete.setState(Upload.STATE_SUCCESS);
        complete.setResult(result);
        complete.setProgress(100);
        complete.setTotalProgress(100);
        observer.onNext(complete);
    }

    @Override
    public void onProgress(@NonNull List<MultipartFile> finishFiles,
                           @NonNull MultipartFile currentFile, float currentProgress,
                           int index, int total, float totalProgress) {
        if (currentObserver != null) {
            // state 1: uploading
            uploading.setState(Upload.STATE_UPLOADING);
            uploading.setUploadedParts(finishFiles);
            uploading.setCurrentPart(currentFile);
            uploading.setProgress(currentProgress);
            uploading.setCurrent(index);
            uploading.setTotal(total);
            uploading.setTotalProgress(totalProgress);
            currentObserver.onNext(uploading);
        }
    }

    /**
     * {@link BaseRequestObservable#onStart(HttpRequestDisposable, Observer)}
     */
    @Override
    public void onStart(HttpRequestDisposable<RxUploadHttpRequest> disposable, Observer<? super Upload<T>> observer) {
        httpRequest.addProgressListener(this);
        // The raw cast lets an Observer<? super Upload<T>> fit the Observer<Upload<T>> field; only
        // Upload<T> values are passed to it, and that observer accepts them.
        currentObserver = (Observer) observer;
        Upload<T> start = new Upload<>();
        // state 0: started
        start.setState(Upload.STATE_START);
        observer.onNext(start);
    }

    /**
     * {@link BaseRequestObservable#onComplete(HttpRequestDisposable, Observer, Object)}
     */
    @Override
    public void onComplete(HttpRequestDisposable<RxUploadHttpRequest> disposable, Observer<? super Upload<T>> observer, T result) {
        observer.onComplete();
    }
}
