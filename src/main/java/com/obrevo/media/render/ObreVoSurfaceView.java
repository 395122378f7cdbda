package com.obrevo.media.render;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Plain stand-in for the streaming SDK's video view without GL (the renderer is not rebuilt): a
 * SurfaceView whose holder's surface the decoder draws into.
 */
public class ObreVoSurfaceView extends SurfaceView {

    public ObreVoSurfaceView(Context context) {
        super(context);
    }
}
