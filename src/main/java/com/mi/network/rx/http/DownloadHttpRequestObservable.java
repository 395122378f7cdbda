/*
 * Reports a file download as a stream of Download states. It emits one START when the request
 * begins and a DOWNLOADING update for each progress callback. It then emits one SUCCESS carrying
 * the file, followed by completion.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.data.Download;
import com.mi.network.http.OnDownloadProgressListener;

import io.reactivex.rxjava3.core.Observer;

import java.io.File;

public class DownloadHttpRequestObservable extends BaseRequestObservable<RxDownloadHttpRequest, File, Download>
        implements OnDownloadProgressListener {
    private Observer<Download> currentObserver;
    /**
     * The same instance is changed and re-emitted on every progress callback, so a consumer must
     * read its values before the next update.
     */
    private final Download downloading = new Download();
    public DownloadHttpRequestObservable(RxDownloadHttpRequest httpRequest, DataType<File> dataType) {
        super(httpRequest, dataType);
    }

    @Override
    public void onProgress(@NonNull File file, final float progress) {
        // Progress callbacks that arrive before onStart has stored the observer are ignored.
        if (currentObserver != null) {
            downloading.setState(Download.STATE_DOWNLOADING);
            downloading.setProgress(progress);
            currentObserver.onNext(downloading);
        }
    }

    @Override
    public void onStart(HttpRequestDisposable<RxDownloadHttpRequest> disposable, Observer<? super Download> observer) {
        // Registered before the base class calls execute, so progress from the start of the
        // transfer is captured.
        httpRequest.addProgressListener( this);
        currentObserver = (Observer<Download>) observer;
        Download download = new Download();
        download.setState(Download.STATE_START);
        observer.onNext(download);
    }

    @Override
    public void onComplete(HttpRequestDisposable<RxDownloadHttpRequest> disposable, Observer<? super Download> observer, File file) {
        observer.onComplete();
    }

    @Override
    public void onNext(HttpRequestDisposable<RxDownloadHttpRequest> disposable, Observer<? super Download> observer, File file) {
        //先移除
        httpRequest.removeProgressListener(this);
        // The listener was removed just above, so no DOWNLOADING update can follow this SUCCESS.
        // Progress is set to 100f whatever the last reported value was.
        Download download = new Download();
        download.setState(Download.STATE_SUCCESS);
        download.setFile(file);
        download.setProgress(100f);
        observer.onNext(download);
    }
}
