package protocol;

import com.eldanex.bridge.listener.ResultCallBackListener;
import com.obrevo.entities.GetTenantConfigTypeEnum;

/**
 * Fetches the tenant's config from the PaaS server.
 */
public interface TenantConfigProtocol {

    void getBitrate(ResultCallBackListener listener);

    void getOperators(ResultCallBackListener listener);

    void getTenantConfig(String tenantKey, GetTenantConfigTypeEnum getTenantConfigTypeEnum, ResultCallBackListener listener);

    void setBettors(Integer[] bettors);
}
