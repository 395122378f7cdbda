/*
 * Runnable that ends a permission request by calling its finish method on the main thread.
 */
package permission;

public final class PermissionFinishTask implements Runnable {
    public final PermissionRequest2 request;

    public PermissionFinishTask(PermissionRequest2 request) {
        this.request = request;
    }

    @Override
    public final void run() {
        // 请求结束
        request.finish();
    }
}
