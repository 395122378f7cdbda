/*
 * Wraps an externally supplied Surface that has no view. Because getView returns null,
 * getTouchPoint always yields (-1,-1) and setVideoScreenMode does nothing. setCallback reports the
 * container right away, and release releases the supplied surface.
 */
package com.obrevo.media.gamecontainer;


import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.obrevo.utils.log.WLLog;

public class SurfaceGameContainer extends GameContainer {
    public Surface mSurface;

    public SurfaceGameContainer(Surface surface) {
        mSurface = surface;
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }


    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void release() {

        try {
            if (mSurface != null) {
                mSurface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, new StringBuilder("release has error:").append(e.getLocalizedMessage()).toString());
        }
        mSurface = null;
    }

    @Override
    public void setCallback(Callback callback) {
        // Fires synchronously on every call, so setting a callback twice reports created twice.
        // When the surface is null, only created is sent.
        super.setCallback(callback);
        if (mCallback != null) {
            mCallback.onZennoRioContainerCreated();

            if (mSurface != null) {
                mCallback.onZennoRioContainerChanged(mSurface);
            } else {
                WLLog.d(TAG, "mSurface is null");
            }
        } else {
            WLLog.d(TAG, "callback is null");
        }
    }
}
