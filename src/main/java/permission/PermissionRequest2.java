/*
 * Holds the state of one permission request from start to callback, together with the builder that
 * starts it. Builder collects permissions and their paired extras; request() sets aside the ones
 * already granted, locks the screen orientation, attaches a PermissionFragment under a fixed tag,
 * and either shows the rationale dialog or launches the system prompt. Results gathered by the
 * fragment land in grantedPermissions and deniedPermissions. finish() reports them to the
 * callback, removes the fragment and restores the saved orientation. RationaleDialog builds the
 * explanation dialog whose clicks go back to the fragment through RationaleClickListener.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.base.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequest2 {
    // 唯一的权限列表，不存在重复，并且按照添加的顺序排序
    public final ArrayList uniquePermissions;
    // 与 uniquePermissions 按下标一一对应的附加权限，会与其一起申请
    public final ArrayList secondaryPermissions;
    // 申请结束的回调
    public final PermissionCallback callback;
    // 发起请求的页面
    public final FragmentActivity activity;
    // 权限申请解释对话框
    public RationaleDialog rationaleDialog;
    // 已授权的权限
    public final ArrayList grantedPermissions;
    // 被拒绝的权限
    public final ArrayList deniedPermissions;
    // 在权限申请开始时，屏幕方向
    public int savedOrientation = Integer.MIN_VALUE;
    // 自定义的解释对话框标题
    public final CharSequence rationaleTitle;
    // 自定义的解释对话框内文
    public final CharSequence rationaleMessage;
    // 参见 activity 的注释
    public final FragmentActivity nonNullActivity;

    /**
     * Takes the builder's list objects by reference, not copies, so adding to the builder after
     * request() changes this request's lists. The granted and denied lists start empty and are
     * filled by Builder.request and PermissionResultTask.
     */
    public PermissionRequest2(@NonNull Builder builder) {
        FragmentActivity act = builder.activity;
        if (act != null) {
            this.activity = act;
            this.nonNullActivity = act;
        } else {
            this.activity = null;
            this.nonNullActivity = null;
        }

        this.uniquePermissions = builder.uniquePermissions;
        this.secondaryPermissions = builder.permissions;

        this.callback = builder.callback;

        this.rationaleDialog = null;
        this.rationaleTitle = builder.rationaleTitle;
        this.rationaleMessage = builder.rationaleMessage;

        this.grantedPermissions = new ArrayList();
        this.deniedPermissions = new ArrayList();
    }

    /**
     * 请求结束
     */
    @MainThread
    public final void finish() {
        // allGranted compares counts: with uniquePermissions [CAMERA, RECORD_AUDIO] and
        // grantedPermissions [CAMERA] it is 2 against 1, so false. The callback runs before the
        // fragment is removed and the orientation restored.
        if (callback != null) {
            callback.onResult(
                    grantedPermissions.size() == uniquePermissions.size(),
                    grantedPermissions,
                    deniedPermissions
            );
        }

        FragmentActivity act = this.activity;
        FragmentManager supportFragmentManager = null;
        if (act != null) {
            supportFragmentManager = act.getSupportFragmentManager();
        }

        if (supportFragmentManager != null) {
            // 移除frag
            Fragment taskFragment = supportFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT_TAG");
            if (taskFragment != null) {
                supportFragmentManager.beginTransaction().remove(taskFragment).commitAllowingStateLoss();
            }
        }

        Activity act_2 = null;
        FragmentActivity act_1 = this.activity;
        if (act_1 != null) {
            act_2 = act_1;
        }

        // The orientation is restored only if a lock was set; MIN_VALUE means none was. On API 26
        // the orientation is neither locked nor restored.
        if (act_2 != null && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 恢复到request之前的方向
            if (this.savedOrientation != Integer.MIN_VALUE) {
                act_2.setRequestedOrientation(savedOrientation);
            }
        }
    }

    /**
     * Mutable collector for one request; permissions holds the extras paired by position with
     * uniquePermissions, and request() turns the collected state into a PermissionRequest2.
     */
    public static final class Builder {
        // 可多次调用 addPermissions 方法
        public final ArrayList permissions;
        // 可多次调用 addUniquePermissions 方法
        public final ArrayList uniquePermissions;
        // 申请完成的回调
        public PermissionCallback callback;
        // 发起请求的页面
        public final FragmentActivity activity;
        // 自定义的解释对话框标题
        public CharSequence rationaleTitle;
        // 自定义的解释对话框内文
        public CharSequence rationaleMessage;

        /**
         * 以权限调用者所在的上下文 {@code Context} 为其参数
         *
         * @param act，权限解释 {@code Dialog} 的显示需要用到 {@code Activity} 或者支持 fragment 的页面上下文
         */
        public Builder(FragmentActivity act) {
            this.activity = act;
            this.uniquePermissions = new ArrayList();
            this.permissions = new ArrayList();
        }

        /**
         * 添加权限项
         *
         * @param names 要添加的权限名
         * @return 本身
         */
        public final Builder addPermissions(String... names) {
            // Empty or null names are skipped and duplicates are kept, so an extra's index is its
            // position among the non-empty names added so far.
            for (String n_1 : names) {
                String nn_2 = n_1;
                if (TextUtils.isEmpty(n_1)) {
                    continue;
                } else {
                    this.permissions.add(nn_2);
                }
            }

            return this;
        }

        /**
         * 添加权限项，重复的会被忽略
         *
         * @param names 要添加的权限名
         * @return 本身
         */
        public final Builder addUniquePermissions(String... names) {
            // Keeps the first occurrence: adding CAMERA, CAMERA and an empty string stores CAMERA
            // once. These indices are what the extras in permissions are paired against.
            for (String n_1 : names) {
                if (!TextUtils.isEmpty(n_1) && !this.uniquePermissions.contains(n_1)) {
                    this.uniquePermissions.add(n_1);
                }
            }

            return this;
        }

        /**
         * 申请权限
         *
         * @param callback，权限请求结果回调
         */
        public final void request(PermissionCallback callback) {
            // Set on the builder first because the constructor reads the callback from there.
            this.callback = callback;

            PermissionRequest2 request = new PermissionRequest2(this);
            // Without an activity the request is dropped after a warning and the callback is never
            // called.
            if (request.nonNullActivity == null) {
                Log.w("PermissionHelper", "permission start but context is null.");
            } else {
                ArrayList<String> reqPerms_1 = new ArrayList<>();  // 要申请的权限
                ArrayList<String> reqPerms_2 = new ArrayList<>();  // 与上者对应的附加权限

                // Already granted names go straight into grantedPermissions; the rest are queued
                // with their extras, which stay paired by index. Example: unique [CAMERA,
                // RECORD_AUDIO], extras [E0], CAMERA already granted gives the queue
                // [RECORD_AUDIO] with no extra, since index 1 has none. An empty queue ends the
                // request through PermissionFinishTask, which runs inline on the main thread, so
                // the callback then fires before request() returns.
                for (int i = 0; i < request.uniquePermissions.size(); i++) {
                    String permission = (String) request.uniquePermissions.get(i);
                    if (PermissionUtils2.hasPermission(request.nonNullActivity, permission)) {
                        // 记录通过的权限
                        if (!TextUtils.isEmpty(permission)) {
                            request.grantedPermissions.add(permission);
                        }
                    } else {
                        // 记录未通过的权限以便申请
                        reqPerms_1.add(permission);
                        if (i < request.secondaryPermissions.size()) {
                            reqPerms_2.add((String) request.secondaryPermissions.get(i));
                        }
                    }
                }

                // 先判断是否有未授权的权限
                if (reqPerms_1.isEmpty()) {
                    // 都已授权
                    PermissionUtils2.runOnMainThread(new PermissionFinishTask(request));

                } else {
                    // 还有权限未授权 --

                    // 申请权限期间锁定当前屏幕方向
                    if (request.activity != null && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                        // Saves the activity's requested orientation before changing it so
                        // finish() can restore it; savedOrientation stays MIN_VALUE when this
                        // block is skipped.
                        request.savedOrientation = request.activity.getRequestedOrientation();

                        // 申请权限时，禁止屏幕旋转
                        int orientation = request.activity.getResources().getConfiguration().orientation;
                        // Locks to the current side while still letting the sensor pick either
                        // landscape or either portrait direction; any other configuration value
                        // leaves the orientation unchanged.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            request.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            request.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        }
                    }

                    FragmentActivity act = request.activity;
                    FragmentManager supportFragmentManager = null;
                    if (act != null) {
                        supportFragmentManager = act.getSupportFragmentManager();
                    }

                    PermissionFragment permissionFragment = null;
                    if (supportFragmentManager != null) {
                        // An existing fragment under the tag is reused and its fields overwritten,
                        // so a new request on the same activity takes it over; the cast needs the
                        // tag to be used only for PermissionFragment.
                        Fragment tempFragment = supportFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT_TAG");
                        if (tempFragment != null) {
                            permissionFragment = (PermissionFragment) tempFragment;
                        } else {
                            permissionFragment = new PermissionFragment();
                            // The synchronous commit puts the fragment in the manager before its
                            // fields are filled and used below.
                            supportFragmentManager.beginTransaction().add(permissionFragment, "PERMISSION_FRAGMENT_TAG").commitNowAllowingStateLoss();
                        }
                    }

                    if (permissionFragment != null) {
                        permissionFragment.request = request;  // 这里填充request
                        permissionFragment.permissions = reqPerms_1;
                        permissionFragment.secondaryPermissions = reqPerms_2;
                        // Collects queued names for which shouldShowRequestPermissionRationale is
                        // true, extras not included. If any exist, the dialog is shown first and
                        // its clicks decide whether to launch; otherwise the launch happens
                        // directly.
                        ArrayList<String> shouldShowRequestPermissionRationalePermissions = new ArrayList<>();
                        FragmentActivity fragmentActivity = permissionFragment.getActivity();
                        if (fragmentActivity != null) {
                            for (String permission_1 : reqPerms_1) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, permission_1)) {
                                    shouldShowRequestPermissionRationalePermissions.add(permission_1);
                                }
                            }
                        }

                        if (!shouldShowRequestPermissionRationalePermissions.isEmpty()) {  // 展示解释对话框
                            permissionFragment.showRationale(shouldShowRequestPermissionRationalePermissions);
                        } else {  // 直接进行权限申请
                            permissionFragment.requestPermissions();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the explanation dialog; its listener is set by
     * PermissionFragment.showRationale before show() runs, and clicks reach that listener through
     * RationaleClickListener.
     */
    public static final class RationaleDialog {
        public PermissionDialogListener listener;  // 解释对话框的 点击回调

        public final void show(@NonNull Context context, FragmentManager supportFragmentManager, @NonNull List permissions, @Nullable CharSequence rationaleTitle, @Nullable CharSequence rationaleMessage) {
            StringBuilder messageBuilder = new StringBuilder();
            for (String permission : (List<String>) permissions) {
                CharSequence permissionGroupLabel = PermissionUtils2.getPermissionGroupLabel(context, permission);
                messageBuilder.append(permissionGroupLabel);
            }

            String titleStr = null;
            String messageStr = null;

            // Three cases. With no custom text, the default title is used and the message has one
            // group label per line, e.g. CAMERA and RECORD_AUDIO give the camera and microphone
            // group labels, each followed by a newline. With only a message, that message becomes
            // the title and there is no body. With a custom title, it is used with the custom
            // message, which may be null or empty.
            if (TextUtils.isEmpty(rationaleTitle) && TextUtils.isEmpty(rationaleMessage)) {
                titleStr = context.getString(R.string.base_permission_rationale_title);

                StringBuilder sb = new StringBuilder();
                for (String permission_1 : (List<String>) permissions) {
                    CharSequence permissionGroupLabel_2 = PermissionUtils2.getPermissionGroupLabel(context, permission_1);
                    sb.append(permissionGroupLabel_2);
                    sb.append("\n");
                }

                messageStr = sb.toString();
            } else {
                if (TextUtils.isEmpty(rationaleTitle) && !TextUtils.isEmpty(rationaleMessage)) {
                    titleStr = rationaleMessage.toString();
                    messageStr = null;
                } else {
                    String rt1 = "";
                    String rm1 = null;
                    if (rationaleTitle != null) {
                        rt1 = rationaleTitle.toString();
                    }
                    if (rationaleMessage != null) {
                        rm1 = rationaleMessage.toString();
                    }
                    titleStr = rt1;
                    messageStr = rm1;
                }
            }


            // Both buttons end up with the default cancel and confirm string resources.
            String cancelText = null;
            if (!TextUtils.isEmpty(null)) {  // 自定义文字
                cancelText = null;
            } else {  // 默认文字
                cancelText = context.getString(R.string.base_cancel);
            }

            String confirmText = null;
            if (!TextUtils.isEmpty(null)) {  // 自定义文字
                confirmText = null;
            } else {  // 默认文字
                confirmText = context.getString(R.string.base_confirm);
            }

            CommonDialog dialog = null;
            dialog = CommonDialog.newInstance(titleStr, messageStr, confirmText, cancelText);

            // Cancellation is turned off so that a click handled by RationaleClickListener decides
            // whether the request continues or ends.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDialogClickListener(new RationaleClickListener(this));
            dialog.show(supportFragmentManager);
        }
    }
}
