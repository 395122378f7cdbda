package com.obrevo.media.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Plain stand-in for the streaming SDK's GL video view (the renderer is not rebuilt): a
 * GLSurfaceView driven by MediaCodecGLRender, which hands the decoder's Surface to the listener.
 */
public class WLGameSurfaceView extends GLSurfaceView {

    public final MediaCodecGLRender render = new MediaCodecGLRender();

    public WLGameSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(render);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public void setOnGLSurfaceCreateListener(MediaCodecGLRender.OnGLSurfaceCreateListener listener) {
        render.setOnGLSurfaceCreateListener(listener);
    }
}
