package alipay;

/**
 * The result string of the Alipay SDK's PayTask.pay, split into its fields:
 * resultStatus={...};result={...};memo={...}
 */
public final class AlipayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String field : rawResult.split(";")) {
            if (field.startsWith("resultStatus")) {
                this.resultStatus = valueOf(field, "resultStatus");
            } else if (field.startsWith("result")) {
                this.result = valueOf(field, "result");
            } else if (field.startsWith("memo")) {
                this.memo = valueOf(field, "memo");
            }
        }
    }

    private static String valueOf(String field, String key) {
        String prefix = key + "={";
        int end = field.lastIndexOf("}");
        if (!field.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return field.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + this.resultStatus + "};memo={" + this.memo + "};result={" + this.result + "}";
    }
}
