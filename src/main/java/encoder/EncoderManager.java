package encoder;

import android.util.Log;

import com.eldanex.encoder.video.VideoCodecEnum;

import videoencoder.MediaCodecEncoder;

/**
 * Holds the camera stream's video encoder and the codec it is created for.
 */
public final class EncoderManager {

    public static final String TAG = "EncoderManager";

    public static final class Holder {
        public static final EncoderManager INSTANCE = new EncoderManager();
    }

    public MediaCodecEncoder videoEncoder;
    public VideoCodecEnum codecType = VideoCodecEnum.H264;
    public boolean started;

    public void setCodecType(VideoCodecEnum codecType) {
        this.codecType = codecType;
    }

    /** Whether an encoder exists; logs the operation that found none. */
    public boolean isEncoderReady(String operation) {
        if (videoEncoder == null) {
            Log.w(TAG, operation + ": video encoder not created");
            return false;
        }
        return true;
    }

    /** Stops and drops the encoder; a new one is created on the next start. */
    public void release() {
        if (videoEncoder != null) {
            videoEncoder.running = false;
            videoEncoder = null;
        }
        started = false;
    }
}
