/*
 * Wraps an externally supplied SurfaceTexture in a Surface created in the constructor, and hands
 * that Surface to the callback as soon as one is set. With no view, touch mapping always yields
 * (-1,-1) and setVideoScreenMode does nothing. A null texture leaves the surface null, so the
 * callback gets only the created event.
 */
package com.obrevo.media.gamecontainer;


import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.obrevo.utils.log.WLLog;

public class SurfaceTextureGameContainer extends GameContainer {
    public SurfaceTexture mSurfaceTexture;

    public Surface mSurface;

    public SurfaceTextureGameContainer(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        if (mSurfaceTexture != null)
            mSurface = new Surface(mSurfaceTexture);
        else
            WLLog.d(TAG, "mSurfaceTexture is null");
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
        // If the texture release throws, the surface release is skipped, but both references are
        // still cleared below.
        try {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
            }
            if (mSurface != null) {
                mSurface.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, new StringBuilder("release has error:").append(e.getLocalizedMessage()).toString());
        }
        mSurfaceTexture = null;
        mSurface = null;
    }

    @Override
    public void setCallback(Callback callback) {
        // Reports synchronously on every call, as SurfaceGameContainer does; the destroyed event
        // is never sent.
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
