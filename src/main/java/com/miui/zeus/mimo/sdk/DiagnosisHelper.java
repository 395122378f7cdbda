package com.miui.zeus.mimo.sdk;

public class DiagnosisHelper {
    public static void register(DiagnosisResult diagnosisResult) {
        try {
            DiagnosisLogger.getInstance().setDiagnosis(diagnosisResult);
        } catch (Exception unused) {
        }
    }

    public static void resume() {
        try {
            DiagnosisLogger.getInstance().enableVerbose();
        } catch (Exception unused) {
        }
    }

    public static void pause() {
        try {
            DiagnosisLogger.getInstance().enableForceDump();
        } catch (Exception unused) {
        }
    }

    public static void updateResult(String str, DiagnosisResult2 diagnosisResult2) {
        try {
            DiagnosisLogger.getInstance().putSecondary(str, diagnosisResult2);
        } catch (Exception unused) {
        }
    }

    public static void addResult(String str, DiagnosisResult2 diagnosisResult2) {
        try {
            DiagnosisLogger.getInstance().putPrimary(str, diagnosisResult2);
        } catch (Exception unused) {
        }
    }

    public static void clearResults(String str) {
        DiagnosisLogger.getInstance().removePrimary(str);
        DiagnosisLogger.getInstance().removeSecondary(str);
    }

    public static void cancel() {
        try {
            DiagnosisLogger.getInstance().printReport();
        } catch (Exception unused) {
        }
    }
}
