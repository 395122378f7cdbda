package com.obrevo.media.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the streaming SDK's GL renderer (the renderer is not rebuilt). It makes the
 * external texture that the decoder writes into, hands its Surface to the listener once the GL
 * surface exists, and latches each new frame; it draws nothing of its own.
 */
public class MediaCodecGLRender implements GLSurfaceView.Renderer {

    public interface OnGLSurfaceCreateListener {
        void onGLSurfaceCreate(Surface surface);
    }

    public OnGLSurfaceCreateListener listener;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public void setOnGLSurfaceCreateListener(OnGLSurfaceCreateListener listener) {
        this.listener = listener;
        if (listener != null && surface != null) {
            listener.onGLSurfaceCreate(surface);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        surfaceTexture = new SurfaceTexture(textures[0]);
        surface = new Surface(surfaceTexture);
        if (listener != null) {
            listener.onGLSurfaceCreate(surface);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }
}
