/*
 * Static entry points that forward diagnosis events to the DiagnosisLogger singleton, which keeps
 * primary and secondary results per slot id. Every method except clearResults catches and drops
 * any Exception the logger throws.
 */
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

    public static void updateResult(String slotId, DiagnosisResult2 diagnosisResult2) {
        try {
            DiagnosisLogger.getInstance().putSecondary(slotId, diagnosisResult2);
        } catch (Exception unused) {
        }
    }

    public static void addResult(String slotId, DiagnosisResult2 diagnosisResult2) {
        try {
            DiagnosisLogger.getInstance().putPrimary(slotId, diagnosisResult2);
        } catch (Exception unused) {
        }
    }

    /**
     * Not wrapped in try, so an exception from the logger reaches the caller. The primary entry is
     * removed before the secondary one.
     */
    public static void clearResults(String slotId) {
        DiagnosisLogger.getInstance().removePrimary(slotId);
        DiagnosisLogger.getInstance().removeSecondary(slotId);
    }

    public static void cancel() {
        try {
            DiagnosisLogger.getInstance().printReport();
        } catch (Exception unused) {
        }
    }
}
