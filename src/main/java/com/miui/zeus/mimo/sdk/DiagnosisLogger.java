/*
 * Collects diagnosis entries per slot id while the SDK is in debug mode and writes them as one
 * error-level log report on demand. Callers record entries with putPrimary or putSecondary, may
 * set an overall diagnosis with setDiagnosis, and can widen the report with enableForceDump or
 * enableVerbose. printReport then builds the text from those maps and that diagnosis, and sends a
 * success or failure event through AdEventDispatcher. Every mutator checks isEnabled first, so
 * nothing is stored unless an app context exists and debug is on. One shared instance is handed
 * out through a holder class.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;
import mimo_1011.xorcodec.XorCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiagnosisLogger {
    private final static String TAG = XorCodec.decodeString(new byte[] {}, "");

    /**
     * Either this flag or verbose makes printReport list every recorded slot instead of the short
     * tail. Both are only ever set to true, never cleared.
     */
    private boolean forceDump;
    private boolean verbose;
    /**
     * Overall result. When it yields a reason summary, printReport logs only that summary and
     * reports failure.
     */
    private DiagnosisResult diagnosis;
    private static boolean enabled;

    /**
     * Insertion-ordered maps from slot id to entries, holding at most one entry per DiagnosisStep
     * in each slot (see indexOfEntry). For the same slot, primary entries take precedence over
     * secondary ones in the report.
     */
    private final Map<String, List<DiagnosisResult2>> primaryEntries = new LinkedHashMap<>();
    private final Map<String, List<DiagnosisResult2>> secondaryEntries = new LinkedHashMap<>();

    private DiagnosisLogger() {
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, and class
     * initialization runs once per class loader.
     */
    public static class InstanceHolder {
        private static final DiagnosisLogger INSTANCE = new DiagnosisLogger();

        private InstanceHolder() {
        }

        public static DiagnosisLogger getInstance() {
            return INSTANCE;
        }
    }

    public static DiagnosisLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null when there is no diagnosis or it has no step. Otherwise it returns a header,
     * the throwable reason only when the step's reason level is 1, then the step's suggestion,
     * separated by newlines.
     */
    private String buildReasonSummary() {
        if (diagnosis == null) {
            return null;
        }

        StringBuilder message = new StringBuilder();
        DiagnosisStep step = diagnosis.getStep();
        if (step == null) {
            return null;
        }

        message.append(XorCodec.decodeString(new byte[] {}, ""));
        DiagnosisResult2 error = diagnosis.getError();
        if (step.getReasonLevel() == 1) {
            message.append(step.getThrowableReason(error.getMessage()));

        }
        return message.append("\n").append(XorCodec.decodeString(new byte[] {}, "")).append(step.getSuggest()).append("\n").toString();
    }

    /**
     * Ignored while disabled, so a diagnosis set before debug is turned on is dropped.
     */
    public void setDiagnosis(DiagnosisResult diagnosis) {
        if (isEnabled()) {
            this.diagnosis = diagnosis;
        }
    }

    /**
     * Evaluated on every call rather than cached, so turning debug on takes effect immediately,
     * but entries offered before that were never stored.
     */
    public boolean isEnabled() {
        return SdkContext.getAppContext() != null && MimoSdkInitHolder.isDebugOn();
    }

    public void enableForceDump() {
        if (isEnabled()) {
            this.forceDump = true;
        }
    }

    public void enableVerbose() {
        if (isEnabled()) {
            this.verbose = true;
        }
    }

    /**
     * Null or empty slot ids are ignored. An existing entry with the same step is removed before
     * the new one is appended, so each step appears once and the latest entry moves to the end of
     * the list.
     */
    public void putSecondary(String slotId, DiagnosisResult2 error) {
        if (!isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        List<DiagnosisResult2> errors = secondaryEntries.get(slotId);
        if (errors == null) {
            errors = new ArrayList<>();
        }

        int index = indexOfEntry(errors, error);
        if (index >= 0) {
            // replace
            errors.remove(index);
        }

        errors.add(error);
        // The put is needed for a freshly created list. For an existing list it stores the same
        // reference again, and the LinkedHashMap keeps the slot's original position.
        secondaryEntries.put(slotId, errors);
    }

    /**
     * Same replace-by-step rule as putSecondary, applied to the primary map.
     */
    public void putPrimary(String slotId, DiagnosisResult2 errorInfo) {
        if (!isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(slotId)) {
            return;
        }

        List<DiagnosisResult2> errors = primaryEntries.get(slotId);
        if (errors == null) {
            errors = new ArrayList<>();
        }
        int index = indexOfEntry(errors, errorInfo);
        if (index >= 0) {
            // replace
            errors.remove(index);
        }

        errors.add(errorInfo);
        primaryEntries.put(slotId, errors);
    }

    /**
     * Drops the whole secondary list for the slot in one call.
     */
    public void removeSecondary(String slotId) {
        if (!isEnabled()) {
            return;
        }
        secondaryEntries.remove(slotId);
    }

    public void removePrimary(String slotId) {
        if (!isEnabled()) {
            return;
        }
        primaryEntries.remove(slotId);
    }

    /**
     * Produces one of three outcomes. With a diagnosis summary, it logs the header and summary and
     * reports failure. Without a summary and with neither forceDump nor verbose, it logs a short
     * tail and reports success. Otherwise it appends the per-slot listing and reports success only
     * when no slot has entries.
     */
    public void printReport() {
        if (!isEnabled()) {
            return;
        }

        StringBuilder report = new StringBuilder(" \n");

        report.append(XorCodec.decodeString(new byte[] {}, "") + MimoSdkInitHolder.getVersionName() + XorCodec.decodeString(new byte[] {}, ""));
        report.append("\n");

        report.append(XorCodec.decodeString(new byte[] {}, ""));
        String reasonSummary = buildReasonSummary();
        if (reasonSummary == null) {
            report.append(XorCodec.decodeString(new byte[] {}, ""));
        } else {
            report.append(XorCodec.decodeString(new byte[] {}, ""));
            report.append(reasonSummary);
            report.append("\n");
            report.append(XorCodec.decodeString(new byte[] {}, ""));
            report.append(XorCodec.decodeString(new byte[] {}, ""));
        }

        String report2 = report.toString();

        // The diagnosis summary takes precedence, and the per-slot entries are not printed in this
        // case.
        if (reasonSummary != null) {
            Log.e(TAG, report2);
            reportResult(false);
            return;
        }

        if (!forceDump && !verbose) {
            StringBuilder tail = report.append("\n").append(XorCodec.decodeString(new byte[] {}, ""));
            String report3 = tail.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {}, "")).toString();
            Log.e(TAG, report3);
            reportResult(true);
            return;
        }

        report.append(XorCodec.decodeString(new byte[] {}, ""));

        // Primary keys come first, then keys found only in the secondary map, so slotIds.size()
        // counts each slot once.
        List<String> slotIds = collectKeys();
        String entriesInfo = buildKeyReport(slotIds);

        if (entriesInfo == null) {
            report.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {}, "")).append("\n\n");
            report.append(XorCodec.decodeString(new byte[] {}, ""));
            report.append(XorCodec.decodeString(new byte[] {}, ""));
        } else {
            report.append(XorCodec.decodeString(new byte[] {}, "") + slotIds.size() + XorCodec.decodeString(new byte[] {}, ""));
            report.append(entriesInfo);
            report.append("\n\n").append(
                    XorCodec.decodeString(new byte[] {}, "")
            );
            report.append(XorCodec.decodeString(new byte[] {}, ""));
        }
        String report3 = report.toString();
        Log.e(TAG, report3);
        // An empty listing counts as success, and any slot with entries makes the result a
        // failure.
        reportResult((entriesInfo == null));
    }

    /**
     * Returns null for no keys. Slots are numbered from 1; each slot shows its primary entries if
     * there are any, otherwise a marker followed by its secondary entries, otherwise a closing
     * marker. A slot with both kinds of entry shows only the primary ones.
     */
    private String buildKeyReport(List<String> keys) {
        if (keys.isEmpty()) {
            return null;
        }
        StringBuilder errorKeyInfo = new StringBuilder();
        int keyIndex = 0;
        for (String key : keys) {
            errorKeyInfo.append("\n");
            errorKeyInfo.append(++keyIndex + XorCodec.decodeString(new byte[] {}, "") + key + "\n");
            List<DiagnosisResult2> errors = primaryEntries.get(key);
            if (errors != null && !errors.isEmpty()) {
                errorKeyInfo.append(XorCodec.decodeString(new byte[] {}, ""));
                errorKeyInfo.append(buildEntriesReport(errors));
                continue;
            }

            // Reached only when the slot has no primary entries.
            errorKeyInfo.append(XorCodec.decodeString(new byte[] {}, ""));
            errors = secondaryEntries.get(key);
            if (errors != null && !errors.isEmpty()) {
                errorKeyInfo.append(XorCodec.decodeString(new byte[] {}, ""));
                errorKeyInfo.append(buildEntriesReport(errors));
                continue;
            }
            errorKeyInfo.append(XorCodec.decodeString(new byte[] {}, ""));
        }
        return errorKeyInfo.toString();
    }

    /**
     * Sends one event with a success or failure label and the current wall-clock time in
     * milliseconds.
     */
    private void reportResult(boolean success) {
        AdEventDispatcher.reportEvent(XorCodec.decodeString(new byte[] {}, ""),
                success ? XorCodec.decodeString(new byte[] {}, "")
                        : XorCodec.decodeString(new byte[] {}, ""),
                System.currentTimeMillis()
        );
    }

    /**
     * Returns null for a null or empty list. Null entries and entries without a step are skipped
     * before numbering, so the numbers stay contiguous from 1. A newline goes between entries but
     * not before the first.
     */
    private String buildEntriesReport(List<DiagnosisResult2> entries) {
        if (entries == null || entries.isEmpty()) {
            return null;
        }

        StringBuilder reason = new StringBuilder();
        int entryIndex = 0;

        boolean hasAppend = false;
        for (DiagnosisResult2 info : entries) {
            if (info == null) {
                continue;
            }
            DiagnosisStep step = info.getStep();
            if (step == null) {
                continue;
            }
            entryIndex++;
            if (hasAppend) {
                reason.append("\n");
            }

            hasAppend = true;
            reason.append(XorCodec.decodeString(new byte[] {}, "") + entryIndex + XorCodec.decodeString(new byte[] {}, ""));
            // 只有无法定位的异常才打印异常堆栈
            int reasonLevel = step.getReasonLevel();
            // Level 1 builds the reason from the message, level 2 from the code and detail, and
            // level 3 uses a fixed reason. Other levels add no reason text but still get a
            // suggestion line.
            if (reasonLevel == 1) {
                reason.append(step.getThrowableReason(info.getMessage()));
            } else if (reasonLevel == 2) {
                reason.append(step.getErrorReason(info.getCode(), info.getDetail()));
            } else if (reasonLevel == 3) {
                reason.append(step.getErrorReason());
            }


            reason.append("\n");
            reason.append(XorCodec.decodeString(new byte[] {}, "") + entryIndex + XorCodec.decodeString(new byte[] {}, ""));

            // Only level 2 asks for a suggestion specific to the error code.
            if (reasonLevel == 2) {
                reason.append(step.getSuggest(info.getCode()));
            } else {
                reason.append(step.getSuggest());
            }
        }
        return reason.toString();
    }

    /**
     * Merges the keys that have non-empty lists, keeping primary order first and then adding
     * secondary keys not already present. For example, primary [a, b] and secondary [b, c] give
     * [a, b, c].
     */
    private List<String> collectKeys() {
        List<String> errorKeys1 = keysWithValues(primaryEntries);
        List<String> errorKeys2 = keysWithValues(secondaryEntries);
        List<String> slotIds = new ArrayList<>();
        if (errorKeys1.isEmpty()) {
            // 只显示errorKeys2中的
            slotIds.addAll(errorKeys2);
        } else {
            slotIds.addAll(errorKeys1);
            for (String key2 : errorKeys2) {
                if (TextUtils.isEmpty(key2)) {
                    continue;
                }

                boolean found = false;
                for (String key1 : errorKeys1) {
                    if (TextUtils.equals(key1, key2)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    slotIds.add(key2);
                }
            }
        }
        return slotIds;
    }

    /**
     * Keeps the map's iteration order and skips empty keys and null or empty lists, so emptied or
     * never-filled slots do not reach the report.
     */
    private List<String> keysWithValues(Map<String, List<DiagnosisResult2>> entries) {
        if (entries == null || entries.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> keys = new ArrayList<>();
        Set<Map.Entry<String, List<DiagnosisResult2>>> entryset = entries.entrySet();
        for (Map.Entry<String, List<DiagnosisResult2>> entry : entryset) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            List<DiagnosisResult2> values = entry.getValue();
            if (values == null || values.isEmpty()) {
                continue;
            }
            keys.add(key);
        }
        return keys;
    }

    /**
     * Matches by reference identity of the step rather than equals, skips null items, and returns
     * the first matching index or -1.
     */
    private <T extends DiagnosisResult2> int indexOfEntry(List<T> errors, T error) {
        for (int i = 0; i < errors.size(); i++) {
            T err = errors.get(i);
            if (err != null && err.getStep() == error.getStep()) {
                return i;
            }
        }
        return -1;
    }
}
