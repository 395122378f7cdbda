package com.obrevo.solid.entity.constant;

/**
 * Addresses of the PaaS server's services. The hosts come from the system property
 * "obrevo.paas.host" (default http://127.0.0.1:8080, this machine); the tenant config may replace
 * the ping and bandwidth hosts (WLCGStartService).
 */
public class WLCGSDKUrlConstant {

    public static final String PAAS_HOST = System.getProperty("obrevo.paas.host", "http://127.0.0.1:8080");

    public static String PING_URL = PAAS_HOST + "/cdn";
    public static String PING_URL_BACKUP = PAAS_HOST + "/cdn-backup";
    public static String PING_URL_MIHOYO = PAAS_HOST + "/cdn";
    public static String PING_URL_MIHOYO_BACKUP = PAAS_HOST + "/cdn-backup";
    public static String BANDWITDH_URL_DEFAULT = PAAS_HOST + "/bandwidth";
    public static String BANDWITDH_URL_BACKUP_DEFAULT = PAAS_HOST + "/bandwidth-backup";
    public static String CATCH_CRASH_URL_HOST = PAAS_HOST + "/crash";

    /** Paths under the tenant's host. */
    public static final String GET_CONFIG_FOR_SERVER = "/sdk/config";
    public static final String GET_ISP = "/sdk/isp";
    public static final String SEND_DATA_TO_SERVER = "/sdk/report";
    public static final String SEND_PING_RESUT_TO_SERVER = "/sdk/report/ping";
    public static final String CATCH_CRASH_INIT = "/sdk/crash/init";
}
