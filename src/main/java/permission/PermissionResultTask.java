/*
 * Applies one batch of system permission results to the fragment's current request on the main
 * thread and decides the next step. Granted names go into grantedPermissions, and denied names the
 * system no longer wants explained go into deniedPermissions. Denied names that still warrant an
 * explanation stay unrecorded and are gathered for another rationale dialog, whose -2 click
 * re-runs requestPermissions for names with no recorded outcome. When none are gathered, the
 * request ends.
 */
package permission;

import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class PermissionResultTask implements Runnable {
    public final PermissionFragment owner;
    public final Map grantResults;

    public PermissionResultTask(PermissionFragment fragment, Map grantResults) {
        this.owner = fragment;
        this.grantResults = grantResults;
    }

    @Override
    public final void run() {
        PermissionFragment fragment = this.owner;
        Map grantResults_1 = this.grantResults;

        // A detached fragment has no activity for the rationale check, so the request ends with
        // whatever was recorded so far.
        if (fragment.getActivity() == null) {
            // fragment 已不在页面上，直接结束请求
            fragment.finishRequest();
            return;
        } else {  // 记录权限
            ArrayList shouldShowRequestPermissionRationalePermissions = new ArrayList();  // 被拒绝且需要展示解释的权限列表

            // Extras in the map are recorded the same way as main permissions.
            Iterator iterator = grantResults_1.keySet().iterator();
            while (iterator.hasNext()) {
                String permission = (String) iterator.next();
                Boolean granted = (Boolean) grantResults_1.get(permission);
                // A null value is handled as a denial.
                if (granted != null && granted) {   // 授权ok
                    PermissionRequest2 request = fragment.request;
                    if (request != null) {
                        // 权限授权成功
                        if (!TextUtils.isEmpty(permission)) {
                            // Adding to one list and removing from the other keeps a name out of
                            // the opposite list.
                            request.grantedPermissions.add(permission);
                        }
                        // 移除被拒绝的权限记录
                        PermissionRequest2 request_1 = fragment.request;
                        PermissionRequest2 checkedRequest = request_1;
                        Objects.requireNonNull(checkedRequest);

                        String name_1 = permission;
                        if (!TextUtils.isEmpty(permission)) {
                            checkedRequest.deniedPermissions.remove(name_1);
                        }
                    }
                } else { // 授权拒绝
                    // Example: {CAMERA=true, RECORD_AUDIO=false} with a rationale due for
                    // RECORD_AUDIO records CAMERA as granted and shows the dialog for RECORD_AUDIO
                    // alone, which stays eligible to be asked again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permission)) {
                        // 需要展示解释的权限
                        shouldShowRequestPermissionRationalePermissions.add(permission);
                    } else {  // 不需要再次申请，结果已定
                        PermissionRequest2 request2 = fragment.request;
                        if (request2 != null) {
                            if (!TextUtils.isEmpty(permission)) {
                                // 记录权限被拒绝
                                request2.deniedPermissions.add(permission);
                            }
                            // 移除已经授权的权限记录
                            PermissionRequest2 request2_2 = fragment.request;
                            PermissionRequest2 request2_3 = request2_2;
                            Objects.requireNonNull(request2_3);

                            String name_2 = permission;
                            if (!TextUtils.isEmpty(permission)) {
                                request2_3.grantedPermissions.remove(name_2);
                            }
                        }
                    }
                }
            }

            // 判断下是否要弹窗展示解释
            if (!shouldShowRequestPermissionRationalePermissions.isEmpty()) {  // 权限被拒绝
                // 展示解释，有 继续申请 和 不再申请
                fragment.showRationale(shouldShowRequestPermissionRationalePermissions);
            } else {  // 无需弹窗展示解释权限用途
                // 申请结束
                fragment.finishRequest();
            }

        }
    }

}
