/*
 * Runnable that fetches tenant config again only once initSdk's key check has passed, and tags the
 * fetch as networkChange.
 */
package app.callbacks;

import com.obrevo.entities.GetTenantConfigTypeEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.log.WLLog;

/**
 * 网络变化时重新拉取租户配置的任务
 */
public final class NetworkChangeTask implements Runnable {

    public final WLCGStartService service;

    public NetworkChangeTask(WLCGStartService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.initVerified) {
            WLLog.d("测速", "netStateChange 执行 getTenantConfig");
            service.tenantConfigType = GetTenantConfigTypeEnum.networkChange;
            service.fetchTenantConfig();
        }
    }
}
