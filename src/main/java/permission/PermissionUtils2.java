/*
 * Shared helpers for the permission flow: a main-thread runner, a granted check, a table from
 * permission names to platform permission groups, and dialog helpers that turn names into group
 * labels. runOnMainThread moves finishing and result handling onto the main thread, and
 * hasPermission decides which names Builder.request queues. The static table is filled once at
 * class load, with some entries added only when SDK_INT reaches the level checked.
 * getPermissionGroupLabel reads it to produce the text shown in the rationale and settings
 * dialogs.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.base.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;

public final class PermissionUtils2 {

    /**
     * Bound to the main looper at class load, so a task posted from any thread runs on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());  // 主线程的 handler
    /**
     * Maps permission names to group names; written only in the static block and read by
     * getPermissionGroupLabel.
     */
    public static final HashMap permissionGroups = new HashMap();

    @NonNull
    public static CharSequence getPermissionGroupLabel(Context context, String name) {
        if (context == null) {
            return "";
        } else {
            String group = (String) permissionGroups.get(name);
            if (TextUtils.isEmpty(group)) {
                return "";
            } else {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    return "";
                } else {
                    CharSequence label = "";
                    // Any failure, such as a group the device does not know, falls back to the
                    // empty label instead of propagating.
                    try {
                        label = pm.getPermissionGroupInfo(group, 0).loadLabel(pm);
                    } catch (Throwable e) {
                        return label;
                    }

                    return label;
                }
            }
        }
    }

    /**
     * Returns false for a null context and true for an empty or null name; otherwise true only
     * when checkSelfPermission reports PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String name) {
        boolean result = false;
        if (context == null) {
            return result;
        } else {
            if (TextUtils.isEmpty(name)) {  // 为空直接通过
                result = true;
            } else {
                if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            }

            return result;
        }
    }

    /**
     * Returns a fresh Builder bound to the activity for each call.
     */
    public static PermissionRequest2.Builder builder(FragmentActivity activity) {
        return new PermissionRequest2.Builder(activity);
    }

    /**
     * 保证在主线程执行（代码）
     */
    public static void runOnMainThread(Runnable runnable) {
        // Runs the task inline when already on the main thread, so it completes before this call
        // returns; from any other thread it is posted and runs later.
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {

            // 满足线程要求，直接执行代码
            runnable.run();
        } else {
            // 不满足，通过主线程 handler 去完成
            mainHandler.post(runnable);
        }

    }

    /**
     * 前往系统 App 设置页面
     */
    public static void showGoToSettingsDialog(FragmentActivity activity, List<String> permissions) {
        // Shows a dialog listing the group label of each permission, one per line, whose click
        // handler can open this app's system settings page; a null activity or list shows nothing.
        if (activity != null && permissions != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            String title = activity.getString(R.string.base_permission_rationale_title);

            StringBuilder messageBuilder = new StringBuilder();
            for (String permission : permissions) {
                CharSequence permissionGroupLabel = PermissionUtils2.getPermissionGroupLabel(activity, permission);
                messageBuilder.append(permissionGroupLabel);
                messageBuilder.append("\n");
            }

            String message = messageBuilder.toString();

            String cancelText = null;
            cancelText = activity.getString(R.string.base_cancel);

            String confirmText = null;
            confirmText = activity.getString(R.string.base_permission_go_open);

            // The confirm button carries the go-to-settings text and the cancel button the default
            // cancel text.
            CommonDialog dialog = CommonDialog.newInstance(title, message, confirmText, cancelText);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 点击后跳转到应用设置
            dialog.setOnDialogClickListener(new SettingsClickListener(activity));
            dialog.show(supportFragmentManager);
        }
    }


    static {  // 静态初始化
        // Names mapped inside these version checks stay unmapped on older devices and so get an
        // empty label. Each name appears once in the table, so the order of the blocks does not
        // change the result.
        if (Build.VERSION.SDK_INT >= 33) {  // >= 33 时，需要的权限逻辑发生了变化
            permissionGroups.put("android.permission.READ_MEDIA_IMAGES", "android.permission-group.READ_MEDIA_VISUAL");
            permissionGroups.put("android.permission.READ_MEDIA_VIDEO", "android.permission-group.READ_MEDIA_VISUAL");
            permissionGroups.put("android.permission.READ_MEDIA_AUDIO", "android.permission-group.READ_MEDIA_AURAL");
            permissionGroups.put("android.permission.POST_NOTIFICATIONS", "android.permission-group.NOTIFICATIONS");
            permissionGroups.put("android.permission.NEARBY_WIFI_DEVICES", "android.permission-group.NEARBY_DEVICES");
            permissionGroups.put("android.permission.BODY_SENSORS_BACKGROUND", "android.permission-group.SENSORS");
        }

        if (Build.VERSION.SDK_INT >= 31) {  // >= 31 蓝牙相关权限归属附近设备权限组
            permissionGroups.put("android.permission.BLUETOOTH_SCAN", "android.permission-group.NEARBY_DEVICES");
            permissionGroups.put("android.permission.BLUETOOTH_ADVERTISE", "android.permission-group.NEARBY_DEVICES");
            permissionGroups.put("android.permission.BLUETOOTH_CONNECT", "android.permission-group.NEARBY_DEVICES");
        }

        if (Build.VERSION.SDK_INT >= 30) {  // >= 30 ，MANAGE_EXTERNAL_STORAGE 归属存储权限组
            permissionGroups.put("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        }

        if (Build.VERSION.SDK_INT >= 29) {  // >= 29 的其他权限需要特别关注
            permissionGroups.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
            permissionGroups.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
            permissionGroups.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
            permissionGroups.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
            permissionGroups.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");
            permissionGroups.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
            permissionGroups.put("android.permission.ACCESS_MEDIA_LOCATION", "android.permission-group.STORAGE");
        }

        if (Build.VERSION.SDK_INT >= 26) {  // >= 26 也有些区别
            permissionGroups.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        }

        // The entries below apply on every API level.
        permissionGroups.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissionGroups.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        permissionGroups.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        permissionGroups.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        permissionGroups.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        permissionGroups.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        permissionGroups.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionGroups.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionGroups.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        permissionGroups.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissionGroups.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        permissionGroups.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionGroups.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");

    }

}
