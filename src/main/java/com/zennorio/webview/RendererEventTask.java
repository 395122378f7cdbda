/*
 * Runnable that holds two Object arguments and makes one of three calls chosen by type. Type 0
 * passes a String and an Activity to JSInterface.handleMessage, and type 1 passes an audio
 * EventDispatcher and an Exception to its static c. Any other type passes a video EventDispatcher
 * and a VideoSize to its static h. Each argument must have the type its case casts to, or run
 * throws ClassCastException.
 */
package com.zennorio.webview;

import android.app.Activity;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public final class RendererEventTask implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final int type;

    public RendererEventTask(Object arg1, Object arg2, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CloudVIPWebViewActivity.JSInterface.handleMessage((String) arg1, (Activity) arg2);
                break;
            case 1:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) arg1, (Exception) arg2);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) arg1, (VideoSize) arg2);
                break;
        }
    }
}
