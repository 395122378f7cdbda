/*
 * Captures microphone PCM on a background thread and forwards fixed-size chunks to the game SDK as
 * virtual-mic audio. dealAudioCode parses the JSON switch, checks the microphone permission and
 * calls startRecord, which posts startAudioRecord to the main handler. startAudioRecord switches
 * the SDK channel, picks channel mask and chunk size, then runs the read loop on
 * AppExecutors.background through the companion wrapper. The volatile isRecording flag and
 * mAudioRecord are shared between the caller thread and that loop; releaseAudioRecord clears both,
 * which ends the loop.
 */
package com.cloud.mobilecloud.manager

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.obrevo.game.wlcg.WLCGConfig
import com.eldanex.bridge.entity.AudioChannelTypeEnum
import com.cloud.mobilecloud.util.AppExecutors
import java.io.BufferedOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import org.json.JSONObject

/**
 * 录音工具类
 */
class RecordAudioHelper {
    /**
     * releaseAudioRecord removes every pending callback on this handler, so a delayed start queued
     * by startRecord is cancelled too.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Written from the caller's thread and read on every pass of the background loop, hence
     * volatile.
     */
    @Volatile
    private var isRecording = false
    private val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
    private var mPCMBos: BufferedOutputStream? = null
    private var mPcmfile: File? = null
    /**
     * Created by the background loop and nulled by releaseAudioRecord from another thread, so the
     * loop re-reads it on each pass.
     */
    var mAudioRecord: AudioRecord? = null

    @Synchronized
    private fun startAudioRecord(
        sampleRate: Int, channel: Int
    ) {
        WLCGConfig.setAudioChannelType(AudioChannelTypeEnum.VIRTUAL_MIC)
        WLCGConfig.switchAudioChannel(true, sampleRate, channel)

        // Any channel other than 1 selects stereo and multiplies the chunk, e.g. channel 2 gives
        // 512 * 2 = 1024 shorts per read.
        var channelConfig: Int = AudioFormat.CHANNEL_IN_STEREO
        var readChunkSize = 512
        if (channel == 1) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO
        } else {
            readChunkSize *= channel
            channelConfig = AudioFormat.CHANNEL_IN_STEREO
        }
        // Set before the task is queued so the loop condition already holds, and so a later
        // startRecord takes the release-and-delay path.
        isRecording = true
        AppExecutors.background.execute {
            invokeStartRecordLambda(this, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, readChunkSize)
        }
    }

    /** 录音是否支持    enable true 支持  false 不支持 */
    fun dealAudioCode(result: String?) {
        // A null or empty result stops any running capture.
        if (TextUtils.isEmpty(result)) {
            releaseAudioRecord()
        } else {
            // Missing keys fall back to the opt defaults (false, 0); malformed JSON throws
            // JSONException out of this method.
            val json = JSONObject(result!!)
            val enable = json.optBoolean("enable")
            val sampleRate = json.optInt("sampleRate")
            val channel = json.optInt("channel")
            if (enable) {
                //是否具备录音权限
                if (PermissionUtils.isGranted("MICROPHONE")) {
                    startRecord(sampleRate, channel)
                } else {
                    // Recording is not started on this call when the permission is missing.
                    PermissionUtils.permission("MICROPHONE").request()
                }
            } else {
                releaseAudioRecord()
                // Tells the SDK to close its audio channel with the supplied rate and channel
                // count.
                WLCGConfig.switchAudioChannel(false, sampleRate, channel)
            }
        }
    }

    fun releaseAudioRecord() {
        try {
            mHandler.removeCallbacksAndMessages(null)
            isRecording = false
            // Stopping also makes a blocking read in the loop return, so the loop can exit; stop
            // on an uninitialized recorder throws the caught IllegalStateException.
            mAudioRecord?.stop()
            mAudioRecord?.release()
            mAudioRecord = null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun startRecord(sampleRate: Int, channel: Int) {
        var delayTime: Long = 0
        // When a session is running it is released first and the new start waits 500 ms, giving
        // the old loop time to see isRecording false before it is set true again.
        if (isRecording) {
            delayTime = 500
            releaseAudioRecord()
        }
        mHandler.postDelayed({ startAudioRecord(sampleRate, channel) }, delayTime)
    }

    @SuppressLint("MissingPermission")
    private fun startRecord(
        sampleRate: Int, audioChannelConfig: Int, audioFormat: Int, readChunkSize: Int
    ) {
        val bufferSize = AudioRecord.getMinBufferSize(
            sampleRate, audioChannelConfig, audioFormat
        )
        // Negative error codes mean the parameters are unsupported; no recorder is created.
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
            return
        }
        mAudioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            audioChannelConfig,
            audioFormat,
            bufferSize
        )
        // Identity of this session's recorder, compared by reference at the end.
        val ownRecord = mAudioRecord
        // An uninitialized recorder skips the loop and goes straight to the final release check.
        if (mAudioRecord?.state == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord?.startRecording()
            // 轮询读取数据
            while (isRecording &&
                mAudioRecord != null &&
                mAudioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING
            ) {

                // A fresh array each pass, so a chunk already sent is never overwritten.
                val audioData = ShortArray(readChunkSize)

                //循环读区 ,让缓冲区填满数据才返回
                val audio: AudioRecord = mAudioRecord ?: break

                var readSize = 0
                var currentReadLength = readChunkSize

                // Partial reads accumulate, e.g. chunk 1024 read as 600 then 424 leaves readSize
                // 1024 and nothing remaining.
                while (currentReadLength > 0) {
                    val thisTimeRead = audio.read(audioData, readSize, currentReadLength)
                    // 录音已停止或出错时不再继续读取
                    if (thisTimeRead <= 0) break
                    readSize += thisTimeRead
                    currentReadLength -= thisTimeRead
                }

                val newAudioData = ShortArray(readChunkSize)
                // The copy always has the full chunk length, including any zero tail left by a
                // short read.
                System.arraycopy(audioData, 0, newAudioData, 0, audioData.size)

                //进行SDK声音流上传
                if (!isRecording) break
                WLCGConfig.sendAudioPCMDataToGame(newAudioData)
            }
        }
        // Runs on every exit from the loop, including failed initialization, unless the recorder
        // was already released and possibly replaced by a newer session.
        if (mAudioRecord === ownRecord) releaseAudioRecord()
    }

    /**
     * ShortArray转byteArray
     */
    fun toByteArray(shorts: ShortArray?): ByteArray? {
        if (shorts == null) {
            return null
        }
        // Two bytes per short, e.g. 512 shorts give 1024 bytes.
        val byteArray = ByteArray(shorts.size shl 1)
        val wrap = ByteBuffer.wrap(byteArray)
        // The short view writes through into byteArray in the device's native byte order.
        val shortBuffer = wrap.order(ByteOrder.nativeOrder()).asShortBuffer()
        shortBuffer.put(shorts)
        return byteArray
    }

    companion object {
        const val TAG = "RecordAudioHelper"

        fun notifyPermissionResult(
            result: Boolean,
            permissionsGranted: MutableList<String>,
            permissionsDeniedForever: MutableList<String>,
            permissionsDenied: MutableList<String>
        ) {
            // Only the overall result is used; the three lists are ignored.
            if (!result) {
                ToastUtils.showShort("请打开录音权限！")
            }
        }

        private fun invokeStartRecordLambda(
            helper: RecordAudioHelper,
            sampleRate: Int,
            audioChannelConfig: Int,
            audioFormat: Int,
            readChunkSize: Int
        ) {
            // Exceptions from creating or reading the recorder are printed and not rethrown, so
            // the final release check in startRecord is skipped in that case.
            try {
                helper.startRecord(sampleRate, audioChannelConfig, audioFormat, readChunkSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
