package com.obrevo.entities;

/**
 * Why the tenant config is fetched: at init, on a retry, on a network change, or by the loop.
 */
public enum GetTenantConfigTypeEnum {
    init,
    retry,
    networkChange,
    loopGet
}
