/*
 * Sorts an exception from a MediaCodec call into a recovery category through create; each constant
 * carries an explanation that toString prints.
 */
package com.obrevo.media;

import android.media.MediaCodec;

import androidx.annotation.NonNull;

/**
 * 解码器异常
 */
public enum CodecExceptionEnum {
    NUll("无异常"),
    ERROR("不是解码器的异常"),
    ERROR_ILLEGAL_STATE("IllegalStateException,解码器也尝试调用reset()或者release()来释放恢复解码器"),
    ERROR_FATAL("isRecoverable()跟isTransient()都返回false，解码器必须调用reset()或者release()来释放恢复解码器"),
    RECOVERABLE("可恢复错误,调用stop()、config()、start()来进行恢复"),
    TRANSIENT("暂时错误，资源为暂时不可用，可以稍后重试该方法");

    public final String explain;


    CodecExceptionEnum(String explain) {
        this.explain = explain;
    }

    public static CodecExceptionEnum create(Exception e) {
        // A null exception means there was no failure, so it maps to NUll.
        if (e == null) return CodecExceptionEnum.NUll;
        // MediaCodec.CodecException extends IllegalStateException, so this check must come before
        // the IllegalStateException one; otherwise every codec error would map to
        // ERROR_ILLEGAL_STATE.
        if (e instanceof MediaCodec.CodecException) {
            MediaCodec.CodecException codecException = (MediaCodec.CodecException) e;
            // 暂时错误
            if (codecException.isTransient()) {
                // Transient is tested first, so an exception that reports both transient and
                // recoverable is classed TRANSIENT.
                return CodecExceptionEnum.TRANSIENT;
            }
            // 可恢复错误
            if (codecException.isRecoverable()) {
                return CodecExceptionEnum.RECOVERABLE;
            }
            return CodecExceptionEnum.ERROR_FATAL;
        }

        if (e instanceof IllegalStateException) {
            return CodecExceptionEnum.ERROR_ILLEGAL_STATE;
        }
        return CodecExceptionEnum.ERROR;
    }

    @NonNull
    @Override
    public String toString() {
        return "CodecExceptionEnum{" +
                "explain='" + explain + '\'' +
                '}';
    }
}
