package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cloud.viewmodel.platform.CameraStreamStarter;
import com.welbenia.common.video.CameraConfig$CAMERA_LOCATION;
import com.welbenia.common.video.CameraConfig$CAMERA_QUALITY;

import java.util.List;

/**
 * One opened camera of the camera stream: the game page opens it and starts its preview, each
 * preview frame goes to the frame callback and its buffer back to the camera, and close() stops
 * the preview and releases the camera.
 */
public final class CameraSession implements Camera.PreviewCallback {

    /** The settings a session is created with. */
    public static final class Builder {
        public CameraConfig$CAMERA_LOCATION location = CameraConfig$CAMERA_LOCATION.BACK;
        public CameraConfig$CAMERA_QUALITY quality;
        /** Told once the camera is open, and when it is closed (the stream starter). */
        public Object callback;
    }

    public final CameraConfig$CAMERA_LOCATION location;
    public final CameraConfig$CAMERA_QUALITY quality;
    /** The quality the recording aims at (frame rate, bit rate). */
    public final CameraConfig$CAMERA_QUALITY videoProfile;
    public Object callback;

    public Activity activity;
    public Camera camera;
    /** -1 until a camera facing the wanted way is found. */
    public int cameraId = -1;

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    /** Gets every preview frame before its buffer is handed back. */
    public Camera.PreviewCallback previewCallback;
    /** Gets every preview frame for the stream. */
    public Camera.PreviewCallback frameCallback;
    public OrientationListener orientationCallback;

    /** Stops the preview when the surface goes away. */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            synchronized (CameraSession.this) {
                if (camera != null) {
                    camera.stopPreview();
                }
            }
        }
    };

    public CameraSession(Builder builder) {
        this.location = builder.location;
        this.quality = builder.quality;
        this.videoProfile = builder.quality;
        this.callback = builder.callback;
    }

    /**
     * The supported size nearest in area to the quality's preview size; the first size when no
     * quality is set.
     */
    public Camera.Size chooseOptimalSize(List<Camera.Size> sizes, CameraConfig$CAMERA_QUALITY quality) {
        Camera.Size best = sizes.get(0);
        if (quality == null) {
            return best;
        }
        long target = (long) quality.previewSize.getWidth() * quality.previewSize.getHeight();
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - target);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.PreviewCallback preview = previewCallback;
        if (preview != null) {
            preview.onPreviewFrame(data, cam);
        }
        Camera.PreviewCallback frame = frameCallback;
        if (frame != null) {
            frame.onPreviewFrame(data, cam);
        }
        if (cam != null) {
            cam.addCallbackBuffer(data);
        }
    }

    /**
     * Stops the preview and releases the camera, then has the stream starter end the stream (its
     * encoder, and this session in the view model, so that the next request opens a new one);
     * later calls do nothing.
     */
    public synchronized void close() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        if (callback instanceof CameraStreamStarter) {
            ((CameraStreamStarter) callback).releaseResources();
        }
    }
}
