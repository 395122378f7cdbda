/*
 * Drives the decoder synchronously, for devices without the callback API, using two threads
 * started after configure and start. One thread dequeues input buffers and fills them from the
 * shared queue; the other drains decoded frames and renders or drops each one. Both loop until
 * destroy is set, the codec field is nulled, play ends or the codec throws IllegalStateException.
 * They share decodeStartTime and the stats object with each other.
 */
package com.obrevo.check_playperformance.checkplay;

import android.media.MediaCodec;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.nio.ByteBuffer;

public class CheckVideoPlayBelow21 extends BaseCheckVideoPlay {
    /**
     * Filled by each dequeueOutputBuffer call in the output thread, which is the only code that
     * uses it.
     */
    public MediaCodec.BufferInfo mBufferInfo;

    public CheckVideoPlayBelow21() {
        this.TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CheckBelow21");
        WLLog.d(TAG, "create");
        mBufferInfo = new MediaCodec.BufferInfo();
    }

    @Override
    public void startCodec() {
        int asyncFlag = 0;
        mVideoCodec.configure(initMediaFormat(), mSurface, null, asyncFlag);
        mVideoCodec.start();
        // The threads start after codec.start(), because dequeue calls need a running codec.
        new DequeueInputThread().start();
        new DequeueOutputThread().start();
    }

    /**
     * 解码数据
     */
    public class DequeueOutputThread extends Thread {
        private DequeueOutputThread() {
        }

        @Override
        public void run() {
            super.run();
            // Ends when destroy is set, when stopVideoCodec nulls the codec, when play ends, or
            // when the codec leaves the executing state.
            while (mVideoCodec != null && !destroy) {

                if (isReadVideoEnd) {
                    WLLog.w(TAG, "play end");
                    return;
                }
                try {
                    // Waits up to 50 µs; a negative index, meaning no output or a format or buffer
                    // change notice, ends the inner drain loop.
                    int outIndex = mVideoCodec.dequeueOutputBuffer(mBufferInfo, 50);
                    // Drains every ready frame before the outer loop checks the flags again.
                    while (outIndex >= 0) {
                        //显示
                        senCollectOneSecondsMessage();
                        mVideoPlayPerformance.addDecodeCount();
                        // Same drop rule as the callback version; true renders the buffer to the
                        // surface.
                        if (mStreamPacketQueue.size() > maxCacheNum) {
                            WLLog.e(TAG, "丢帧 ------>>> 当前缓存队列长度 -----》》" + mStreamPacketQueue.size());
                            // 丢帧
                            mVideoCodec.releaseOutputBuffer(outIndex, false);
                        } else {
                            mVideoPlayPerformance.setFrameStayTime(0);
                            mVideoPlayPerformance.addRenderCount();
                            mVideoCodec.releaseOutputBuffer(outIndex, true);
                        }
                        if (decodeStartTime > 0) {
                            mVideoPlayPerformance.setDecodeTime((int) (System.currentTimeMillis() - decodeStartTime));
                            decodeStartTime = 0;
                        }
                        outIndex = mVideoCodec.dequeueOutputBuffer(mBufferInfo, 50);
                    }
                } catch (IllegalStateException e) {
                    WLLog.e(TAG, "output codec not executing, stop draining: " + e);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mVideoPlayPerformance.setCurrentPlayTime(System.currentTimeMillis() - startTime);
            }
        }
    }

    /**
     * 缓存数据
     */
    public class DequeueInputThread extends Thread {
        private DequeueInputThread() {
        }

        @Override
        public void run() {
            super.run();
            // Reads mVideoCodec on each pass, so stopVideoCodec nulling it ends the loop; a
            // release that lands between the check and the call shows up as IllegalStateException
            // below.
            while (mVideoCodec != null && !destroy) {
                if (isReadVideoEnd) {
                    WLLog.w(TAG, "play end");
                    return;
                }
                try {
                    // On boxes the timeout is 0, so the call returns at once when no buffer is
                    // free; elsewhere it waits up to 50 µs.
                    int inIndex = mVideoCodec.dequeueInputBuffer(CheckVideoPlayUtils.isAndroidBox() ? 0 : 50);
                    if (inIndex >= 0) {
                        byte[] nextFrame = mStreamPacketQueue.poll();
                        if (nextFrame == null) {
                            // A zero-length buffer is still queued so the dequeued index goes back
                            // to the codec.
                            nextFrame = new byte[0];
                        }
                        if (decodeStartTime == 0) {
                            decodeStartTime = System.currentTimeMillis();
                        }
                        //锁住输入buffer
                        ByteBuffer inputBuffer = mVideoCodec.getInputBuffers()[inIndex];
                        //清空输入buffer
                        inputBuffer.clear();
                        //添加数据
                        inputBuffer.put(nextFrame, 0, nextFrame.length);
                        //送入解码
                        queueInputnanoTime = queueInputnanoTime + 5;
                        // Same 5 ms spacing as the callback version: the n-th buffer gets n * 5 *
                        // 1000 µs.
                        mVideoCodec.queueInputBuffer(inIndex, 0, nextFrame.length, queueInputnanoTime * 1000, 0);
                    }
                } catch (IllegalStateException e) {
                    WLLog.e(TAG, "input codec not executing, stop feeding: " + e);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Updated on every pass, even when no input buffer was free.
                mVideoPlayPerformance.setCurrentPlayTime(System.currentTimeMillis() - startTime);
            }
        }
    }

}
