// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The steps of an ad request or download that a diagnosis result names. Reason level 1: the step failed
// with an exception; 2: with an HTTP status code. The SDK's own reason and suggestion texts can't be had.
package com.miui.zeus.mimo.sdk.diagnosis;

public enum DiagnosisStep {
    KEY_EXCEPTION_WHEN_EXECUTE_AD_REQUEST(1),
    KEY_EXCEPTION_WHEN_PERFORM_AD_REQUEST(1),
    KEY_EXCEPTION_WHEN_PERFORM_DOWNLOAD_REQUEST(1),
    KEY_EXCEPTION_WHEN_DOWNLOAD_TO_FILE(1),
    KEY_FAIL_WHEN_AD_SERVER_HTTP_STATUS_CODE_IS_NOT_200(2),
    KEY_FAIL_WHEN_DOWNLOAD_HTTP_STATUS_CODE_IS_NOT_200(2);

    private final int reasonLevel;

    DiagnosisStep(int reasonLevel) {
        this.reasonLevel = reasonLevel;
    }

    public int getReasonLevel() {
        return reasonLevel;
    }

    public String getThrowableReason(String message) {
        return message == null ? "" : message;
    }

    public String getErrorReason(int code, String detail) {
        return code + " " + (detail == null ? "" : detail);
    }

    public String getErrorReason() {
        return name();
    }

    public String getSuggest() {
        return "";
    }

    public String getSuggest(int code) {
        return "";
    }
}
