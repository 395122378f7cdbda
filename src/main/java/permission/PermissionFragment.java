/*
 * Headless fragment that owns the system permission launcher for one activity and drives each step
 * of a request. Builder.request fills request, permissions and secondaryPermissions, then calls
 * either showRationale or requestPermissions. The launcher registered in onCreate hands each
 * result map to PermissionResultTask on the main thread. That task records outcomes in the
 * request's granted and denied lists and may call showRationale again. The rationale dialog's
 * clicks route back to requestPermissions or finishRequest, and ending goes through finishRequest,
 * which runs PermissionRequest2.finish.
 */
package permission;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PermissionFragment extends Fragment implements PermissionDialogListener {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public PermissionRequest2 request;
    /**
     * Permissions still to ask for, as filtered by Builder.request; requestPermissions filters
     * them again against the request's granted and denied lists, so repeated launches ask only for
     * names with no recorded outcome.
     */
    public List<String> permissions;
    /**
     * Extras paired by index with permissions; only a leading run of indices has an entry, so
     * index k here belongs to index k of permissions.
     */
    public List<String> secondaryPermissions;

    /**
     * Reads request when the runnable runs rather than when it is posted, so a null request at
     * that moment makes it a no-op.
     */
    public final void finishRequest() {
        PermissionUtils2.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                PermissionRequest2 permissionRequest = request;
                if (permissionRequest != null) {
                    permissionRequest.finish();
                }
            }
        });
    }

    /**
     * Builds the launch array by keeping each permission with no recorded outcome and placing its
     * extra right after it. Example: permissions [A, B, C], extras [A2, B2] and B already granted
     * give [A, A2, C]. With no permissions, no launcher or nothing left to ask, it ends the
     * request instead of launching.
     */
    public final void requestPermissions() {
        List<String> list = this.permissions;
        if (list != null && list.size() != 0) {
            if (this.permissionLauncher == null) {
                finishRequest();
                return;
            }

            ArrayList reqPerms_1 = new ArrayList();  // 待申请的权限
            ArrayList reqPerms_2 = new ArrayList();  // 对应的附加权限

            PermissionRequest2 request = this.request;
            // With a null request nothing is kept, so the empty check below calls finishRequest,
            // which then does nothing.
            if (request != null) {  // 剔除掉已有结果的权限
                ArrayList grantedPermissions = request.grantedPermissions;
                ArrayList deniedPermissions = request.deniedPermissions;

                for (int i = 0; i < this.permissions.size(); i++) {
                    String permission = this.permissions.get(i);
                    if (!grantedPermissions.contains(permission) && !deniedPermissions.contains(permission)) {
                        reqPerms_1.add(permission);
                        List<String> secondaryPermissions = this.secondaryPermissions;
                        if (secondaryPermissions != null && i < secondaryPermissions.size()) {
                            reqPerms_2.add(this.secondaryPermissions.get(i));
                        }
                    }
                }
            }

            if (reqPerms_1.isEmpty()) {  // 没有需要申请的权限
                finishRequest();
            } else {  // 按顺序拼接待申请的权限和对应的附加权限
                ArrayList list_1 = new ArrayList();
                // 先把原先的权限加进去
                for (int i = 0; i < reqPerms_1.size(); i++) {
                    list_1.add(reqPerms_1.get(i));
                    // 从 reqPerms_2 取对应的权限
                    if (i < reqPerms_2.size()) {
                        list_1.add(reqPerms_2.get(i));
                    }
                }

                // The zero-length array only supplies the element type; toArray allocates one of
                // the right size.
                String[] permissions = new String[0];
                // list_1 -> array 里面的权限去申请
                this.permissionLauncher.launch((String[]) list_1.toArray(permissions));
            }
        } else {  // 无待申请权限
            finishRequest();
        }
    }

    /**
     * Shows the rationale dialog for the given permissions, with this fragment set as the dialog's
     * listener so its clicks can call requestPermissions or finishRequest. It needs a request, an
     * attached context and a fragment manager from the request's activity; if any is missing it
     * logs a warning and ends the request.
     */
    public final void showRationale(List<String> permissions) {
        PermissionRequest2 request = this.request;
        if (request != null) {
            // The dialog object is created once per request and reused for later rationale rounds.
            if (request.rationaleDialog == null) {
                request.rationaleDialog = new PermissionRequest2.RationaleDialog();
            }
            PermissionDialogListener listener = this;
            request.rationaleDialog.listener = listener;
        }

        Context context = this.getContext();
        PermissionRequest2 request1 = this.request;
        if (request1 != null && context != null) {
            if (request1.rationaleDialog == null) {
                request1.rationaleDialog = new PermissionRequest2.RationaleDialog();
            }
            PermissionRequest2.RationaleDialog rationaleDialog = request1.rationaleDialog;
            PermissionRequest2 request2 = request1;
            FragmentManager fragmentManager = null;
            FragmentActivity act = request2.activity;
            if (act != null) {
                fragmentManager = act.getSupportFragmentManager();
            }
            FragmentManager supportFragmentManager2 = fragmentManager;
            CharSequence rationaleTitle = request2.rationaleTitle;
            CharSequence rationaleMessage = request2.rationaleMessage;

            PermissionRequest2 checkedRequest = request2;
            Objects.requireNonNull(checkedRequest);

            if (supportFragmentManager2 != null) {
                rationaleDialog.show(context, supportFragmentManager2, permissions, rationaleTitle, rationaleMessage);
            } else {  // activity为null
                Log.w("PermissionHelper", "show rationale dialog but fragmentActivity and parent fragment is null.");
                this.finishRequest();
            }
        } else {
            Log.w("Permission", "show rationale dialog but params invalid.");
            this.finishRequest();
        }

    }

    /**
     * AndroidX requires the launcher to be registered before the fragment is started; if it is
     * still null when requestPermissions runs, the request ends without asking.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.permissionLauncher == null) {
            ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
            this.permissionLauncher = this.registerForActivityResult(contract, new ActivityResultCallback() {
                @Override
                public final void onActivityResult(Object map_1) {
                    // The contract delivers a map from each asked name, extras included, to
                    // whether it was granted.
                    Map map = (Map) map_1;
                    PermissionUtils2.runOnMainThread(new PermissionResultTask(PermissionFragment.this, map));
                }
            });
        }
    }



}
