/*
 * Connects a SurfaceView to GameContainer by forwarding its SurfaceHolder lifecycle (created,
 * changed, destroyed) to the Callback. A global layout listener, attached in the constructor,
 * feeds the view size to onViewLaidOut for touch scaling. The surface is read live from the holder
 * rather than cached. release detaches the listener, releases the holder's surface and unregisters
 * from the holder.
 */
package com.obrevo.media.gamecontainer;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obrevo.utils.log.WLLog;

public class SurfaceViewGameContainer extends GameContainer implements SurfaceHolder.Callback {

    public SurfaceView mSurfaceView;

    public SurfaceViewGameContainer(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public Surface getSurface() {
        // Returns whatever the holder currently holds, which may not be valid before
        // surfaceCreated or after surfaceDestroyed.
        if (mSurfaceView != null) {
            return mSurfaceView.getHolder().getSurface();
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        if (mSurfaceView != null) {
            // Only resume touches visibility; onPause leaves the view as it is.
            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
        WLLog.d(TAG, "release");
        try {
            if (mSurfaceView != null) {

                // The listener is removed first, so later layout passes stop even if a following
                // step throws. mSurfaceView is cleared afterwards in every case.
                mSurfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                SurfaceHolder holder = mSurfaceView.getHolder();
                Surface surface = holder.getSurface();
                surface.release();
                holder.removeCallback(this);
                WLLog.d(TAG, "release success");
            }
        } catch (Exception e) {
            Log.e(TAG, "release has error:", e);
        }
        mSurfaceView = null;
    }

    @Override
    public void setCallback(Callback callback) {
        super.setCallback(callback);
        if (mSurfaceView != null) {
            // Holder events reach mCallback only after this registration. mCallback is read when
            // each event arrives, so removeCallback silences events without unregistering from the
            // holder.
            mSurfaceView.getHolder().addCallback(this);
        } else {
            WLLog.d(TAG, "mSurfaceView is null");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        if (mCallback != null) {
            mCallback.onZennoRioContainerCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged");
        if (mCallback != null) {
            // The width and height from the holder are not used here; the touch scale takes its
            // size from the layout listener.
            mCallback.onZennoRioContainerChanged(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        if (mCallback != null) {
            mCallback.onZennoRioContainerDestroyed();
        }
    }

    @Override
    public View getView() {
        return mSurfaceView;
    }

    @Override
    public boolean updateServerVideoSize(int width, int height) {
        boolean isChanged = super.updateServerVideoSize(width, height);
        if (isChanged) {
            // Uses the size recorded by the layout listener, which is 0x0 before the first layout;
            // the layout listener recomputes the scale once the view is laid out or resized.
            initTouchScale(viewWidth, viewHeight);
        }
        return isChanged;
    }

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mSurfaceView == null) {
                return;
            }
            onViewLaidOut(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
    };


}
