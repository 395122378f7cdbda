package app.hook;

import android.text.TextUtils;

public final class PatchInfo {
    public String fixPackageUrl;
    public String md5;
    public String targetVersion;
    public String patchClassName;
    public int strategyId;

    public final boolean isValid(String str) {
        return !TextUtils.isEmpty(str) && !TextUtils.equals("null", str);
    }
}
