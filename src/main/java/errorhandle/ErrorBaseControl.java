package errorhandle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import listener.ClickListener;
import page.NativePageInfo;
import text.TextBuilder;

import com.xiaomi.accountsdk.account.serverpassthrougherror.data.ButtonInfo;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.ErrorHandleInfo;

import java.util.Map;

public abstract class ErrorBaseControl {

    public static Bundle toBundle(java.util.Map<String, Object> map) {
        Bundle bundle = new Bundle();

        if (map == null) {
            return bundle;
        }

        for (java.util.Map.Entry<String, Object> item : map.entrySet()) {
            String key = item.getKey();
            Object val = item.getValue();
            if (val instanceof String) {
                bundle.putString(key, (String) val);
            } else if (val instanceof Boolean) {
                bundle.putBoolean(key, (boolean) val);
            } else if (val instanceof Integer) {
                bundle.putInt(key, (int) val);
            } else if (val instanceof Long) {
                bundle.putLong(key, (long) val);
            } else if (val instanceof Float) {
                bundle.putFloat(key, (float) val);
            } else if (val instanceof Double) {
                bundle.putDouble(key, (double) val);
            } else if (val instanceof int[]) {
                bundle.putIntArray(key, (int[]) val);
            } else if (val instanceof long[]) {
                bundle.putLongArray(key, (long[]) val);
            } else if (val instanceof String[]) {
                bundle.putStringArray(key, (String[]) val);
            } else if (val instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) val);
            } else if (val instanceof float[]) {
                bundle.putFloatArray(key, (float[]) val);
            } else if (val instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) val);
            }
        }

        return bundle;
    }

    public abstract java.util.Map<String, NativePageInfo> getNativePages();

    public abstract Dialog createErrorDialog(Activity activity, ErrorHandleInfo errorHandleInfo);

    public abstract boolean openWebPage(Activity activity, ButtonInfo info);

    public final void onButtonClick(Activity activity, ButtonInfo info) {
        ClickListener clickListener = info.getLocalClickListener();
        if (clickListener != null && clickListener.onClick()) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean jumpedToNative = false;

        String nativePage = info.getNativePage();
        if (!TextUtils.isEmpty(nativePage)) {
            Map<String, NativePageInfo> nativePages = getNativePages();
            if (nativePages != null) {
                NativePageInfo pageInfo = nativePages.get(nativePage);
                if (pageInfo != null) {
                    try {
                        activity.startActivity(createIntent(activity, pageInfo, info.getPageParams()));
                        jumpedToNative = true;
                    } catch (Exception e) {
                        Log.e("ServerPassThroughErrorBaseControl",
                                TextBuilder.begin("jumpToNativePage>>>err:").append(e.getMessage()).append("   ")
                                        .append(info).toString());
                    }
                }
            }
        }

        // Fall back to the web page when no native page could be opened
        if (!jumpedToNative && !TextUtils.isEmpty(info.getExtraWebUrl())) {
            openWebPage(activity, info);
        }
    }

    public final Intent createIntent(Activity activity, NativePageInfo pageInfo, java.util.Map<String, Object> params) {
        Intent intent;
        if (pageInfo.newTask != null) {
            Bundle paramsBundle = toBundle(params);
            intent = new Intent(activity, pageInfo.activityClass);
            Bundle activityExtras = activity.getIntent().getExtras();
            if (activityExtras != null) {
                intent.putExtras(activityExtras);
            }
            intent.putExtras(paramsBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        } else {
            intent = new Intent(activity, pageInfo.activityClass);
            intent.putExtras(toBundle(params));
            return intent;
        }
    }
}
