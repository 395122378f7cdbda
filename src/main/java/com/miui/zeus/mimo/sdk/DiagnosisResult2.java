/*
 * Result record for one diagnosis step, built through static factories, with no setters on its
 * fields. Each factory sets the step plus a different subset of code, detail and message. The
 * fields it leaves out keep their defaults: code 0 and null strings.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class DiagnosisResult2 implements DiagnosisResultInfo {
    private DiagnosisStep step;
    private int code;
    private String detail;
    private String message;

    public static DiagnosisResult2 create(DiagnosisStep step) {
        DiagnosisResult2 diagnosisResult = new DiagnosisResult2();
        diagnosisResult.step = step;
        return diagnosisResult;
    }

    public static DiagnosisResult2 createFromThrowable(DiagnosisStep step, Throwable throwable) {
        DiagnosisResult2 diagnosisResult = new DiagnosisResult2();
        diagnosisResult.step = step;
        diagnosisResult.message = extractMessage(throwable);
        return diagnosisResult;
    }

    /**
     * Prefers the stack trace text from SdkLogger and falls back to the throwable's own message.
     * When both are empty, the fallback is returned as it is, so the message may be null or empty.
     */
    private static String extractMessage(Throwable throwable) {
        String stackTraceOf = SdkLogger.stackTraceOf(throwable);
        if (TextUtils.isEmpty(stackTraceOf)) {
            stackTraceOf = throwable.getMessage();
        }
        if (!TextUtils.isEmpty(stackTraceOf)) {
            stackTraceOf = "" + stackTraceOf;
        }
        return stackTraceOf;
    }

    public static DiagnosisResult2 createWithMessage(DiagnosisStep step, String message) {
        DiagnosisResult2 diagnosisResult = new DiagnosisResult2();
        diagnosisResult.step = step;
        diagnosisResult.message = message;
        return diagnosisResult;
    }

    public static DiagnosisResult2 createWithCode(DiagnosisStep step, int code, String detail) {
        DiagnosisResult2 diagnosisResult = new DiagnosisResult2();
        diagnosisResult.step = step;
        diagnosisResult.code = code;
        diagnosisResult.detail = detail;
        return diagnosisResult;
    }

    /**
     * Copies the error's public code and message fields, so a null error throws
     * NullPointerException.
     */
    public static DiagnosisResult2 createFromError(DiagnosisStep step, MimoAdError error) {
        DiagnosisResult2 diagnosisResult = new DiagnosisResult2();
        diagnosisResult.step = step;
        diagnosisResult.code = error.ERROR_CODE;
        diagnosisResult.detail = error.ERROR_MSG;
        return diagnosisResult;
    }

    @Override
    public DiagnosisStep getStep() {
        return this.step;
    }

    public int getCode() {
        return this.code;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getMessage() {
        return this.message;
    }
}
