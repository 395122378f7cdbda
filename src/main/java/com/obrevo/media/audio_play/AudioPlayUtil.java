/*
 * Plays raw audio chunks through a streaming AudioTrack on a background thread. Callers build it
 * with the sample rate, channel mask and encoding, call init to create and start the track, then
 * call start to launch the drain thread. They then feed chunks with receiveAudio from any thread
 * and finish with release. The drain thread stops for good as soon as onPause or exitGame turns
 * true; clearing the flag does not restart it. Only release followed by start launches a new
 * thread.
 */
package com.obrevo.media.audio_play;


import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlayUtil {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("AudioPlay");

    /**
     * Shared between the thread calling receiveAudio and the drain thread; volatile covers only
     * the reference, while the queue itself handles concurrent offer and poll.
     */
    public volatile ConcurrentLinkedQueue<byte[]> mAudioBuffQueue = new ConcurrentLinkedQueue<>();
    public AudioTrack mAudioTrack;
    public AudioPlayThread mAudioPlayThread;

    public int mFrequency;
    public int mChannel;
    public int mSampBit;

    /**
     * Both flags are read by the drain thread on every pass, and either one being true ends its
     * loop permanently.
     */
    public volatile boolean onPause = false;
    public volatile boolean exitGame = false;

    /**
     * Keeps start from launching a second drain thread; only release sets it back to false.
     */
    public boolean isStarted = false;

    public AudioPlayUtil(int mFrequency, int mChannel, int mSampBit) {
        this.mFrequency = mFrequency;
        this.mChannel = mChannel;
        this.mSampBit = mSampBit;
    }

    public class AudioPlayThread extends Thread {
        private AudioPlayThread() {
        }

        @Override
        public void run() {
            WLLog.d(TAG, new StringBuilder("AudioPlay start:").append(mAudioBuffQueue.size()).toString());
            super.run();
            try {
                loopToAudioPlay();
            } catch (Exception e) {
                e.printStackTrace();
            }

            WLLog.d(TAG, new StringBuilder("AudioPlay end:").append(mAudioBuffQueue.size()).toString());
        }


        /**
         * Each pass polls at most one chunk and writes it whole to the track. Null or empty chunks
         * are skipped. A failing write, including one on a track that init never created, is
         * logged and the loop goes on.
         */
        private void loopToAudioPlay() {
            byte[] audioBuffer;
            while (true) {
                if (!onPause && !exitGame) {
                    audioBuffer = mAudioBuffQueue.poll();
                    if (audioBuffer != null && audioBuffer.length > 0) {
                        try {
                            mAudioTrack.write(audioBuffer, 0, audioBuffer.length);
                        } catch (Exception ex) {
                            WLLog.e(TAG, "AudioTrack Exception : ", ex);
                        }
                    }
                    // Sleeping on every pass keeps an empty queue from spinning the CPU, and it
                    // also adds 3 ms between consecutive chunks.
                    SystemClock.sleep(3);

                } else {
                    break;
                }
            }
        }
    }

    public void clearAudioBufferQueue() {
        WLLog.d(TAG, "clearAudioBufferQueue");
        mAudioBuffQueue.clear();
    }

    /**
     * Calling release first stops the old track, clears the queue and resets isStarted, so init
     * also undoes an earlier start.
     */
    public void init() {
        WLLog.d(TAG, "init");
        if (mAudioTrack != null) {
            release();
        }

        int streamType = AudioManager.STREAM_MUSIC;

        // Create audioTrack
        int minBufferSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampBit);

        try {
            mAudioTrack = new AudioTrack(
                    streamType,
                    mFrequency,
                    mChannel,
                    mSampBit,
                    minBufferSize,
                    AudioTrack.MODE_STREAM);

            mAudioTrack.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The join waits up to 500 ms but sends no stop signal, so it ends early only if onPause or
     * exitGame was set beforehand. The track is stopped and released after that wait either way.
     */
    public void release() {
        WLLog.d(TAG, "release");
        if (mAudioPlayThread != null && mAudioPlayThread.isAlive()) {
            WLLog.d(TAG, "Begin wait mAudioPlayThread stopping");
            try {
                mAudioPlayThread.join(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            WLLog.d(TAG, "mAudioPlayThread stopped");
        }
        mAudioPlayThread = null;

        try {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mAudioBuffQueue.clear();
        isStarted = false;
    }

    public void start() {
        WLLog.d(TAG, "start");
        if (isStarted) {
            WLLog.d(TAG, "already started");
            return;
        }
        isStarted = true;
        // Drops chunks queued before this start so stale audio is not played first.
        mAudioBuffQueue.clear();
        if (mAudioPlayThread != null) {
            Log.e(TAG, "Last mAudioPlayThread not stopped");
        }

        mAudioPlayThread = new AudioPlayThread();
        mAudioPlayThread.start();
    }

    public void receiveAudio(byte[] bytes) {
        // The queue has no size limit, so chunks pile up while no drain thread runs;
        // ConcurrentLinkedQueue rejects null with a NullPointerException.
        mAudioBuffQueue.offer(bytes);
    }

    public void setExitGame(boolean exitGame) {
        this.exitGame = exitGame;
    }

    public void setOnPause(boolean onPause) {
        this.onPause = onPause;
    }
}
