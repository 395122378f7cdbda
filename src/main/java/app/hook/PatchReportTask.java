package app.hook;

import java.util.HashMap;

public final class PatchReportTask implements Runnable {
    public final int num;
    public final int patchId;

    public PatchReportTask(int taskNum, int patchNum) {
        this.num = taskNum;
        this.patchId = patchNum;
    }

    @Override
    public final void run() {
        int num = this.num;
        int patch = this.patchId;
        if (DeviceParams.enabled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("num", num);
            params.put("patch_id", patch);
            if (DeviceParams.enabled) {
                try {
                    DeviceParams.tracker.track("EVENT_PATCH", params);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
