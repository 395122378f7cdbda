/*
 * Pairs a diagnosis step with the error object built for it. Both factories set the same step on
 * the result and pass it into the error, one building the error from a thrown exception and the
 * other from a numeric code and message.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;

/**
 * 诊断结果
 */

public class DiagnosisResult {

    private DiagnosisStep step;
    private DiagnosisResult2 error;

    public static DiagnosisResult fromException(DiagnosisStep step, Throwable exception) {
        DiagnosisResult result = new DiagnosisResult();
        result.step = step;
        result.error = DiagnosisResult2.createFromThrowable(step, exception);
        return result;
    }

    public static DiagnosisResult fromCode(DiagnosisStep step, int errorCode, String errorMsg) {
        DiagnosisResult result = new DiagnosisResult();
        result.step = step;
        result.error = DiagnosisResult2.createWithCode(step, errorCode, errorMsg);
        return result;
    }

    public DiagnosisResult2 getError() {
        return error;
    }

    public DiagnosisStep getStep() {
        return step;
    }

}
