/*
 * Adapts a GL game surface view to GameContainer. The surface arrives through the view's
 * GL-surface-created listener, which is attached only when setCallback runs, and it is passed on
 * to the callback as created and then changed. A global layout listener, attached in the
 * constructor, forwards every view size to onViewLaidOut, which keeps the touch scale current.
 * release frees the surface and detaches both listeners.
 */
package com.obrevo.media.gamecontainer;

import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obrevo.media.render.MediaCodecGLRender;
import com.obrevo.media.render.WLGameSurfaceView;
import com.obrevo.utils.log.WLLog;

public class GLSurfaceViewGameContainer extends GameContainer implements MediaCodecGLRender.OnGLSurfaceCreateListener {

    public WLGameSurfaceView mWLGameSurfaceView;
    public Surface mSurface;

    public GLSurfaceViewGameContainer(WLGameSurfaceView view) {
        mWLGameSurfaceView = view;
        mWLGameSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void onResume() {
        mWLGameSurfaceView.onResume();
    }

    @Override
    public void onPause() {
        mWLGameSurfaceView.onPause();
    }

    @Override
    public void release() {
        WLLog.d(TAG, "release");
        try {
            if (mSurface != null) {
                mSurface.release();
                WLLog.d(TAG, "release success");
            }
        } catch (Exception e) {
            Log.e(TAG, "release has error:", e);
        }
        mSurface = null;
        if (mWLGameSurfaceView != null) {
            // The layout listener follows every resize, so it is removed only here.
            mWLGameSurfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            mWLGameSurfaceView.setOnGLSurfaceCreateListener(null);
            mWLGameSurfaceView = null;
        }
    }

    @Override
    public void setCallback(Callback callback) {
        super.setCallback(callback);
        if (mWLGameSurfaceView != null) {
            // The GL surface listener is attached only here, so onGLSurfaceCreate cannot reach
            // this container before a callback has been set.
            mWLGameSurfaceView.setOnGLSurfaceCreateListener(this);
        }
    }

    @Override
    public View getView() {
        return mWLGameSurfaceView;
    }

    @Override
    public void onGLSurfaceCreate(Surface surface) {
        // The surface is stored before notifying, so getSurface already returns it inside both
        // callbacks. This container never sends the destroyed event.
        mSurface = surface;
        if (mCallback != null) {
            mCallback.onZennoRioContainerCreated();
            mCallback.onZennoRioContainerChanged(mSurface);
        }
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

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // release clears the view, so a layout pass arriving afterwards is ignored.
            if(mWLGameSurfaceView==null){
                return;
            }
            onViewLaidOut(mWLGameSurfaceView.getWidth(), mWLGameSurfaceView.getHeight());
        }
    };
}
