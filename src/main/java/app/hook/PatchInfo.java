package app.hook;

import android.text.TextUtils;

public final class PatchInfo {
    public String fixPackageUrl;
    public String md5;
    public String targetVersion;
    public String patchClassName;
    public int strategyId;

    public final boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !TextUtils.equals("null", value);
    }
}
