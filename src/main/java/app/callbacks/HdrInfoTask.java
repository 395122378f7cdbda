/*
 * Runnable that reads HDR and TV tuner information through DecodeUtils and reports each piece as
 * its own event through the service.
 */
package app.callbacks;

import android.app.Application;
import android.text.TextUtils;

import com.obrevo.media.utils.DecodeUtils;
import com.obrevo.service.WLCGStartService;

/**
 * 用于获取当前HDR支持信息
 */
public final class HdrInfoTask implements Runnable {

    public final WLCGStartService service;
    public final Application application;

    public HdrInfoTask(WLCGStartService service, Application application) {
        this.service = service;
        this.application = application;
    }

    @Override
    public void run() {
        String hdrInfo = DecodeUtils.getHdrInfo(application);
        // HDR info is reported even when empty, while tuner info below is reported only when it is
        // non-empty.
        service.reportEvent(6632, hdrInfo);

        String tvTunerInfo = DecodeUtils.getTvTunInfo(application);
        if (!TextUtils.isEmpty(tvTunerInfo)) {
            service.reportEvent(6633, tvTunerInfo);
        }
    }
}
