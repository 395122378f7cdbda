/*
 * Extends the landing-page JS callee so that each download and install event is first handled by
 * the superclass and then forwarded, without the package name, to a listener looked up from
 * DownloadListenerRegistry. When a download starts, it also caches a copy of the ad info, stamped
 * with the start time, in the PopupManager singleton under its package name. Call setAdInfo and
 * bindDownloadListener before events arrive. Until then, events reach only the superclass, and
 * download start passes a null ad info that cacheAdInfo ignores.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class DownloadJsCallee extends LPJsCallee {
    /**
     * Source for the copy cached on download start; it stays null until setAdInfo is called.
     */
    private BaseAdInfo adInfo;

    /**
     * Stays null until bindDownloadListener runs; every callback below skips forwarding while it
     * is null.
     */
    private BaseMimoDownloadListener downloadListener;

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public DownloadJsCallee(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * Replaces any previously bound listener with whatever the registry returns for id, so a later
     * call rebinds this callee.
     */
    public void bindDownloadListener(String id) {
        downloadListener = DownloadListenerRegistry.getInstance().getListener(id);
    }

    @Override
    public void downloadCancel(String pkgName) {
        super.downloadCancel(pkgName);
        if (downloadListener != null) {
            downloadListener.onDownloadCancel();
        }
    }

    @Override
    public void downloadFailed(String pkgName, int errorCode) {
        super.downloadFailed(pkgName, errorCode);
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(errorCode);
        }
    }

    @Override
    public void downloadFinished(String pkgName) {
        super.downloadFinished(pkgName);
        if (downloadListener != null) {
            downloadListener.onDownloadFinished();
        }
    }

    @Override
    public void downloadPaused(String pkgName) {
        super.downloadPaused(pkgName);
        if (downloadListener != null) {
            downloadListener.onDownloadPaused();
        }
    }

    @Override
    public void downloadProgressUpdated(String pkgName, int progress) {
        super.downloadProgressUpdated(pkgName, progress);
        if (downloadListener != null) {
            downloadListener.onDownloadProgressUpdated(progress);
        }
    }

    @Override
    public void downloadStart(String pkgName) {
        super.downloadStart(pkgName);
        // The start time is set on the object returned by cloneByJson, not on adInfo itself; with
        // no ad info set, the clone is null and cacheAdInfo returns without storing anything.
        BaseAdInfo clone = cloneAdInfo(adInfo);
        if (clone != null) {
            clone.setDownloadStartTime(System.currentTimeMillis());
        }
        PopupManager.getInstance().cacheAdInfo(clone);

        if (downloadListener != null) {
            downloadListener.onDownloadStart();
        }
    }

    @Override
    public void installFailed(String pkgName, int errorCode) {
        super.installFailed(pkgName, errorCode);
        if (downloadListener != null) {
            downloadListener.onInstallFailed(errorCode);
        }
    }

    @Override
    public void installStart(String pkgName) {
        super.installStart(pkgName);
        if (downloadListener != null) {
            downloadListener.onInstallStart();
        }
    }

    @Override
    public void installSuccess(String pkgName) {
        super.installSuccess(pkgName);
        if (downloadListener != null) {
            downloadListener.onInstallSuccess();
        }
    }

    private BaseAdInfo cloneAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }
}
