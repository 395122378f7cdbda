package permission;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {

    /**
     * 权限申请结果回调
     * <p>
     * 如果还有未授权的权限列表，会弹窗提示申请，最后也会有会此回调的权限结果
     *
     * @param allGranted       是否全部权限通过
     * @param grantedList      通过的权限
     * @param unGrantedList    未通过的权限
     */
    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> unGrantedList);

}
