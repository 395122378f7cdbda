/*
 * Holds one parsed copy of a JSON configuration document, with each top-level JSON object mapped
 * onto a static nested class of plain fields through Gson SerializedName keys. Data flows one way:
 * the parse fills the public fields, and callers then read them either directly or through the
 * getters, which return those same references. Nothing here checks a value or supplies a default,
 * so a key the JSON leaves out keeps its Java default: null for each nested block and each String,
 * false for booleans and 0 for numbers. Setters overwrite a field unchecked, and toString chains
 * every block's own toString into one line for logging.
 */
package com.obrevo.solid.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep asks the Android shrinker to leave this class and its members in place, since the fields
 * are reached by reflection during parsing rather than by direct calls that the shrinker could
 * see.
 */
@Keep
public class GlobalStaticConfig {
    /**
     * SerializedName binds the quoted JSON key to this field, so the Java name can change freely
     * but the key must match the server's spelling and case exactly; for example, a top-level
     * "container_config": {"autoUpdate": true} arrives here as a ContainerConfig whose autoUpdate
     * is true.
     */
    @SerializedName("container_config")
    public ContainerConfig containerConfig;                   // 容器相关

    /**
     * If "crash_config" is missing or null in the JSON, this stays null and getCrashConfig returns
     * null, so code must check the block before reading crashReportEnable or crashInitDomain.
     */
    @SerializedName("crash_config")
    public CrashConfig crashConfig;                           // 崩溃上报配置

    /**
     * Holds a single HostUrl object; when the key is absent every URL lookup must first get past a
     * null block, not just null strings.
     */
    @SerializedName("host_url")
    public HostUrl hostUrl;                                   // 服务器地址

    @SerializedName("bandwidth")
    public Bandwidth bandwidth;                               // 带宽测试相关

    /**
     * The key is "device_H265" with an upper-case H, unlike the lower-case keys around it; Gson
     * matches names case-sensitively, so a payload sending "device_h265" would leave this field
     * null.
     */
    @SerializedName("device_H265")
    public DeviceH265 deviceH265;                             // H265测试相关

    @SerializedName("decode")
    public Decode decode;                                     // 解码器相关

    /**
     * As with every block here, an absent key leaves this null rather than an object full of
     * zeros.
     */
    @SerializedName("network_unit_config")
    public NetworkUnitConfig networkUnitConfig;               // 网络单元测试权重相关

    @SerializedName("telecom_config")
    public TelecomConfig telecomConfig;                       // 运营商线路测试相关

    @SerializedName("tenant_config")
    public TenantConfig tenantConfig;                         // 租户相关

    @SerializedName("audio")
    public Audio audio;                                       // 声音相关

    /**
     * The nested Report is only reachable through this field or getReport; no other field here
     * refers to it.
     */
    @SerializedName("report")
    public Report report;                                     // 上报相关

    @SerializedName("connect_server")
    public ConnectServer connectServer;                       // 连接服务器相关

    @SerializedName("download_with_play")
    public DownloadWithPlay downloadWithPlay;                 // 边玩边下测试相关

    @SerializedName("game_server")
    public GameServer gameServer;                             // 游戏服务器相关

    @SerializedName("jssdk")
    public Jssdk jssdk;                                       // jssdk相关

    /**
     * Builds one line by string concatenation; each nested block adds its own toString, and a
     * block that is null prints as the bare word null, so a log line shows at a glance which
     * sections the server left out.
     */
    @Override
    public String toString() {
        return "GlobalStaticConfig{" +
                "containerConfig=" + containerConfig +
                ", crashConfig=" + crashConfig +
                ", hostUrl=" + hostUrl +
                ", bandwidth=" + bandwidth +
                ", deviceH265=" + deviceH265 +
                ", decode=" + decode +
                ", networkUnitConfig=" + networkUnitConfig +
                ", telecomConfig=" + telecomConfig +
                ", tenantConfig=" + tenantConfig +
                ", audio=" + audio +
                ", report=" + report +
                ", connectServer=" + connectServer +
                ", downloadWithPlay=" + downloadWithPlay +
                ", gameServer=" + gameServer +
                ", jssdk=" + jssdk +
                '}';
    }

    /**
     * Each getter returns the stored reference itself, not a copy, so changing a field on the
     * returned block changes this configuration for every other holder of the same object.
     */
    public Audio getAudio() {
        return audio;
    }

    public Bandwidth getBandwidth() {
        return bandwidth;
    }

    public ConnectServer getConnectServer() {
        return connectServer;
    }

    public ContainerConfig getContainerConfig() {
        return containerConfig;
    }

    public CrashConfig getCrashConfig() {
        return crashConfig;
    }

    public Decode getDecode() {
        return decode;
    }

    public DeviceH265 getDeviceH265() {
        return deviceH265;
    }

    public DownloadWithPlay getDownloadWithPlay() {
        return downloadWithPlay;
    }

    public GameServer getGameServer() {
        return gameServer;
    }

    public HostUrl getHostUrl() {
        return hostUrl;
    }

    public Jssdk getJssdk() {
        return jssdk;
    }

    public NetworkUnitConfig getNetworkUnitConfig() {
        return networkUnitConfig;
    }

    public Report getReport() {
        return report;
    }

    public TelecomConfig getTelecomConfig() {
        return telecomConfig;
    }

    public TenantConfig getTenantConfig() {
        return tenantConfig;
    }

    /**
     * Each setter assigns without checks; passing null clears the block, and the matching getter
     * then returns null exactly as if the key had been absent from the JSON.
     */
    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setBandwidth(Bandwidth bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setConnectServer(ConnectServer connectServer) {
        this.connectServer = connectServer;
    }

    public void setContainerConfig(ContainerConfig containerConfig) {
        this.containerConfig = containerConfig;
    }

    public void setCrashConfig(CrashConfig crashConfig) {
        this.crashConfig = crashConfig;
    }

    public void setDecode(Decode decode) {
        this.decode = decode;
    }

    public void setDeviceH265(DeviceH265 deviceH265) {
        this.deviceH265 = deviceH265;
    }

    public void setDownloadWithPlay(DownloadWithPlay downloadWithPlay) {
        this.downloadWithPlay = downloadWithPlay;
    }

    public void setGameServer(GameServer gameServer) {
        this.gameServer = gameServer;
    }

    public void setHostUrl(HostUrl hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setJssdk(Jssdk jssdk) {
        this.jssdk = jssdk;
    }

    public void setNetworkUnitConfig(NetworkUnitConfig networkUnitConfig) {
        this.networkUnitConfig = networkUnitConfig;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public void setTelecomConfig(TelecomConfig telecomConfig) {
        this.telecomConfig = telecomConfig;
    }

    public void setTenantConfig(TenantConfig tenantConfig) {
        this.tenantConfig = tenantConfig;
    }

    /**
     * The only key in this block is camel-case "autoUpdate", not snake case like the others, so
     * the server must send that exact spelling; if it is absent the flag parses as false.
     */
    public static class ContainerConfig {
        @SerializedName("autoUpdate")
        public boolean autoUpdate;

        @Override
        public String toString() {
            return "ContainerConfig{" +
                    "autoUpdate=" + autoUpdate +
                    '}';
        }

        public boolean isAutoUpdate() {
            return autoUpdate;
        }

        public void setAutoUpdate(boolean autoUpdate) {
            this.autoUpdate = autoUpdate;
        }
    }

    /**
     * Pairs a domain string with an on/off flag; an absent "crash_report_enable" parses as false,
     * so the flag is off unless the JSON turns it on explicitly.
     */
    public static class CrashConfig {
        @SerializedName("crash_init_domain")
        public String crashInitDomain;
        @SerializedName("crash_report_enable")
        public boolean crashReportEnable;

        /**
         * The domain is wrapped in single quotes, so a null value prints as 'null' and an empty
         * one as '', which keeps the two cases apart in logs.
         */
        @Override
        public String toString() {
            return "CrashConfig{" +
                    "crashInitDomain='" + crashInitDomain + '\'' +
                    ", crashReportEnable=" + crashReportEnable +
                    '}';
        }

        public String getCrashInitDomain() {
            return crashInitDomain;
        }

        public boolean isCrashReportEnable() {
            return crashReportEnable;
        }

        public void setCrashInitDomain(String crashInitDomain) {
            this.crashInitDomain = crashInitDomain;
        }

        public void setCrashReportEnable(boolean crashReportEnable) {
            this.crashReportEnable = crashReportEnable;
        }
    }

    /**
     * Five independent strings, each primary URL beside a backup for ping and for bandwidth plus
     * one report domain; any of them may be null when its key is absent, and nothing here checks
     * that a value is a well-formed URL.
     */
    public static class HostUrl {
        @SerializedName("report_domain")
        public String reportDomain;
        @SerializedName("ping_url")
        public String pingUrl;
        @SerializedName("ping_backup_url")
        public String pingBackupUrl;
        @SerializedName("bandwidth_url")
        public String bandwidthUrl;
        @SerializedName("bandwidth_backup_url")
        public String bandwidthBackupUrl;

        /**
         * Every string is quoted the same way as in CrashConfig, so reportDomain='null' means the
         * key was missing while reportDomain='' means it was sent empty.
         */
        @Override
        public String toString() {
            return "HostUrl{" +
                    "reportDomain='" + reportDomain + '\'' +
                    ", pingUrl='" + pingUrl + '\'' +
                    ", pingBackupUrl='" + pingBackupUrl + '\'' +
                    ", bandwidthUrl='" + bandwidthUrl + '\'' +
                    ", bandwidthBackupUrl='" + bandwidthBackupUrl + '\'' +
                    '}';
        }

        /**
         * Getters and setters below come in alphabetical order, not field order; each simply reads
         * or writes the field of the same name.
         */
        public String getBandwidthBackupUrl() {
            return bandwidthBackupUrl;
        }

        public String getBandwidthUrl() {
            return bandwidthUrl;
        }

        public String getPingBackupUrl() {
            return pingBackupUrl;
        }

        public String getPingUrl() {
            return pingUrl;
        }

        public String getReportDomain() {
            return reportDomain;
        }

        public void setBandwidthBackupUrl(String bandwidthBackupUrl) {
            this.bandwidthBackupUrl = bandwidthBackupUrl;
        }

        public void setBandwidthUrl(String bandwidthUrl) {
            this.bandwidthUrl = bandwidthUrl;
        }

        public void setPingBackupUrl(String pingBackupUrl) {
            this.pingBackupUrl = pingBackupUrl;
        }

        public void setPingUrl(String pingUrl) {
            this.pingUrl = pingUrl;
        }

        public void setReportDomain(String reportDomain) {
            this.reportDomain = reportDomain;
        }
    }

    /**
     * All five values are ints; Gson accepts a whole JSON number written as 2.0 and stores 2, but
     * a fractional value such as 1.5 for any of these keys makes the whole parse fail rather than
     * round.
     */
    public static class Bandwidth {
        @SerializedName("ping_time_out")
        public int pingTimeOut;
        /**
         * The key is spelled "ping_cout", and the field and its accessors keep that spelling;
         * changing the key here without the server changing it too would leave pingCout at 0.
         */
        @SerializedName("ping_cout")
        public int pingCout;
        @SerializedName("switch_bandwidth_interval")
        public int switchBandwidthInterval;
        @SerializedName("bandwidth_read_timeout")
        public int bandwidthReadTimeout;
        /**
         * An int holds at most 2147483647; a larger JSON number for "bandwidth_max_data" is not
         * clipped but makes the parse fail.
         */
        @SerializedName("bandwidth_max_data")
        public int bandwidthMaxData;

        @Override
        public String toString() {
            return "Bandwidth{" +
                    "pingTimeOut=" + pingTimeOut +
                    ", pingCout=" + pingCout +
                    ", switchBandwidthInterval=" + switchBandwidthInterval +
                    ", bandwidthReadTimeout=" + bandwidthReadTimeout +
                    ", bandwidthMaxData=" + bandwidthMaxData +
                    '}';
        }

        public int getBandwidthMaxData() {
            return bandwidthMaxData;
        }

        public int getBandwidthReadTimeout() {
            return bandwidthReadTimeout;
        }

        public int getPingCout() {
            return pingCout;
        }

        public int getPingTimeOut() {
            return pingTimeOut;
        }

        public int getSwitchBandwidthInterval() {
            return switchBandwidthInterval;
        }

        public void setBandwidthMaxData(int bandwidthMaxData) {
            this.bandwidthMaxData = bandwidthMaxData;
        }

        public void setBandwidthReadTimeout(int bandwidthReadTimeout) {
            this.bandwidthReadTimeout = bandwidthReadTimeout;
        }

        public void setPingCout(int pingCout) {
            this.pingCout = pingCout;
        }

        public void setPingTimeOut(int pingTimeOut) {
            this.pingTimeOut = pingTimeOut;
        }

        public void setSwitchBandwidthInterval(int switchBandwidthInterval) {
            this.switchBandwidthInterval = switchBandwidthInterval;
        }
    }

    /**
     * Three int values that default to 0 when absent; this class does not relate minDecode60fpsNum
     * to minDecodeFrameNum, so any ordering between them is up to the reader of the values.
     */
    public static class DeviceH265 {
        @SerializedName("min_decode_frame_num")
        public int minDecodeFrameNum;
        @SerializedName("min_decode_60fps_num")
        public int minDecode60fpsNum;
        @SerializedName("test_cached_seconds")
        public int testCachedSeconds;

        @Override
        public String toString() {
            return "DeviceH265{" +
                    "minDecodeFrameNum=" + minDecodeFrameNum +
                    ", minDecode60fpsNum=" + minDecode60fpsNum +
                    ", testCachedSeconds=" + testCachedSeconds +
                    '}';
        }

        /**
         * Accessors here only pass values through; a 0 coming back can mean either a sent 0 or a
         * missing key.
         */
        public int getMinDecode60fpsNum() {
            return minDecode60fpsNum;
        }

        public int getMinDecodeFrameNum() {
            return minDecodeFrameNum;
        }

        public int getTestCachedSeconds() {
            return testCachedSeconds;
        }

        public void setMinDecode60fpsNum(int minDecode60fpsNum) {
            this.minDecode60fpsNum = minDecode60fpsNum;
        }

        public void setMinDecodeFrameNum(int minDecodeFrameNum) {
            this.minDecodeFrameNum = minDecodeFrameNum;
        }

        public void setTestCachedSeconds(int testCachedSeconds) {
            this.testCachedSeconds = testCachedSeconds;
        }
    }

    /**
     * Four booleans that default to false and two ints that default to 0; the meaning of each
     * webRenderMethod number is not defined in this class, only stored.
     */
    public static class Decode {
        @SerializedName("force_use_H264")
        public boolean forceUseH264;
        @SerializedName("force_use_opengl")
        public boolean forceUseOpengl;
        @SerializedName("use_1080p")
        public boolean use1080p;
        @SerializedName("huawei_low_delay")
        public boolean huaweiLowDelay;
        /**
         * No lower or upper bound is applied; a missing key yields 0, so any code sizing a queue
         * from this value has to decide what 0 means.
         */
        @SerializedName("buffer_queue_max_size")
        public int bufferQueueMaxSize;
        @SerializedName("web_render_method")
        public int webRenderMethod;

        /**
         * Prints all six fields unquoted in declaration order, so an absent block and a block of
         * defaults look different: one prints null, the other prints false and 0 values.
         */
        @Override
        public String toString() {
            return "Decode{" +
                    "forceUseH264=" + forceUseH264 +
                    ", forceUseOpengl=" + forceUseOpengl +
                    ", use1080p=" + use1080p +
                    ", huaweiLowDelay=" + huaweiLowDelay +
                    ", bufferQueueMaxSize=" + bufferQueueMaxSize +
                    ", webRenderMethod=" + webRenderMethod +
                    '}';
        }

        public int getBufferQueueMaxSize() {
            return bufferQueueMaxSize;
        }

        public int getWebRenderMethod() {
            return webRenderMethod;
        }

        public boolean isForceUseH264() {
            return forceUseH264;
        }

        public boolean isForceUseOpengl() {
            return forceUseOpengl;
        }

        public boolean isHuaweiLowDelay() {
            return huaweiLowDelay;
        }

        public boolean isUse1080p() {
            return use1080p;
        }

        public void setBufferQueueMaxSize(int bufferQueueMaxSize) {
            this.bufferQueueMaxSize = bufferQueueMaxSize;
        }

        public void setForceUseH264(boolean forceUseH264) {
            this.forceUseH264 = forceUseH264;
        }

        public void setForceUseOpengl(boolean forceUseOpengl) {
            this.forceUseOpengl = forceUseOpengl;
        }

        public void setHuaweiLowDelay(boolean huaweiLowDelay) {
            this.huaweiLowDelay = huaweiLowDelay;
        }

        public void setUse1080p(boolean use1080p) {
            this.use1080p = use1080p;
        }

        public void setWebRenderMethod(int webRenderMethod) {
            this.webRenderMethod = webRenderMethod;
        }
    }

    /**
     * Max values are ints while weights are doubles, so "rtt_weight": 0.6 parses as written, but
     * "rtt_max": 80.5 would make the parse fail; two weights sent as 0.6 and 0.4 are stored
     * separately and nothing here checks that they add up.
     */
    public static class NetworkUnitConfig {
        @SerializedName("rtt_max")
        public int rttMax;
        @SerializedName("rtt_weight")
        public double rttWeight;
        @SerializedName("plr_max")
        public int plrMax;
        @SerializedName("plr_weight")
        public double plrWeight;

        @Override
        public String toString() {
            return "NetworkUnitConfig{" +
                    "rttMax=" + rttMax +
                    ", rttWeight=" + rttWeight +
                    ", plrMax=" + plrMax +
                    ", plrWeight=" + plrWeight +
                    '}';
        }

        /**
         * Plain accessors; a missing weight reads as 0.0 and a missing max as 0, with no
         * substitution.
         */
        public int getPlrMax() {
            return plrMax;
        }

        public double getPlrWeight() {
            return plrWeight;
        }

        public int getRttMax() {
            return rttMax;
        }

        public double getRttWeight() {
            return rttWeight;
        }

        public void setPlrMax(int plrMax) {
            this.plrMax = plrMax;
        }

        public void setPlrWeight(double plrWeight) {
            this.plrWeight = plrWeight;
        }

        public void setRttMax(int rttMax) {
            this.rttMax = rttMax;
        }

        public void setRttWeight(double rttWeight) {
            this.rttWeight = rttWeight;
        }
    }

    /**
     * Two field names begin with "get", so the accessors come out as getGetTelecomRetryCount and
     * setGetTelecomRetryDelayMills; these doubled prefixes are the real method names callers must
     * use.
     */
    public static class TelecomConfig {
        @SerializedName("get_telecom_retry_count")
        public int getTelecomRetryCount;
        @SerializedName("get_telecom_retry_delay_mills")
        public int getTelecomRetryDelayMills;
        @SerializedName("switch_telecom_ping_max")
        public int switchTelecomPingMax;

        /**
         * The string lists switchTelecomPingMax first, ahead of the two retry values, which
         * differs from declaration order but carries the same three fields.
         */
        @Override
        public String toString() {
            return "TelecomConfig{" +
                    "switchTelecomPingMax=" + switchTelecomPingMax +
                    ", getTelecomRetryCount=" + getTelecomRetryCount +
                    ", getTelecomRetryDelayMills=" + getTelecomRetryDelayMills +
                    '}';
        }

        public int getGetTelecomRetryCount() {
            return getTelecomRetryCount;
        }

        public int getGetTelecomRetryDelayMills() {
            return getTelecomRetryDelayMills;
        }

        public int getSwitchTelecomPingMax() {
            return switchTelecomPingMax;
        }

        public void setGetTelecomRetryCount(int getTelecomRetryCount) {
            this.getTelecomRetryCount = getTelecomRetryCount;
        }

        public void setGetTelecomRetryDelayMills(int getTelecomRetryDelayMills) {
            this.getTelecomRetryDelayMills = getTelecomRetryDelayMills;
        }

        public void setSwitchTelecomPingMax(int switchTelecomPingMax) {
            this.switchTelecomPingMax = switchTelecomPingMax;
        }
    }

    /**
     * Like TelecomConfig, a field starting with "get" gives the accessor the doubled name
     * getGetConfigDelayMills; bitrate is a plain int and the CDN flag defaults to false.
     */
    public static class TenantConfig {
        @SerializedName("get_config_delay_mills")
        public int getConfigDelayMills;
        @SerializedName("bitrate")
        public int bitrate;
        @SerializedName("use_new_speed_node_cdn")
        public boolean useNewSpeedNodeCdn;

        @Override
        public String toString() {
            return "TenantConfig{" +
                    "getConfigDelayMills=" + getConfigDelayMills +
                    ", bitrate=" + bitrate +
                    ", useNewSpeedNodeCdn=" + useNewSpeedNodeCdn +
                    '}';
        }

        /**
         * Accessors are listed alphabetically; each one maps directly onto the field of the
         * matching name.
         */
        public int getBitrate() {
            return bitrate;
        }

        public int getGetConfigDelayMills() {
            return getConfigDelayMills;
        }

        public boolean isUseNewSpeedNodeCdn() {
            return useNewSpeedNodeCdn;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setGetConfigDelayMills(int getConfigDelayMills) {
            this.getConfigDelayMills = getConfigDelayMills;
        }

        public void setUseNewSpeedNodeCdn(boolean useNewSpeedNodeCdn) {
            this.useNewSpeedNodeCdn = useNewSpeedNodeCdn;
        }
    }

    /**
     * A single int size; values above 2147483647 in the JSON make the parse fail, and a missing
     * key leaves 0.
     */
    public static class Audio {
        @SerializedName("cache_file_size_byte")
        public int cacheFileSizeByte;

        @Override
        public String toString() {
            return "Audio{" +
                    "cacheFileSizeByte=" + cacheFileSizeByte +
                    '}';
        }

        public int getCacheFileSizeByte() {
            return cacheFileSizeByte;
        }

        public void setCacheFileSizeByte(int cacheFileSizeByte) {
            this.cacheFileSizeByte = cacheFileSizeByte;
        }
    }

    /**
     * Two ints that both read 0 when absent; nothing here rejects negative values from the server.
     */
    public static class Report {
        @SerializedName("detail_max_cache") // 详情最大缓存数
        public int detailMaxCache;
        @SerializedName("msg_report_interval")                // 消息上报间隔
        public int msgReportInterval;

        @Override
        public String toString() {
            return "Report{" +
                    "detailMaxCache=" + detailMaxCache +
                    ", msgReportInterval=" + msgReportInterval +
                    '}';
        }

        public int getDetailMaxCache() {
            return detailMaxCache;
        }

        public int getMsgReportInterval() {
            return msgReportInterval;
        }

        public void setDetailMaxCache(int detailMaxCache) {
            this.detailMaxCache = detailMaxCache;
        }

        public void setMsgReportInterval(int msgReportInterval) {
            this.msgReportInterval = msgReportInterval;
        }
    }

    /**
     * Two ints for the auth and connect stages, kept as separate fields so each can be tuned
     * apart; both read 0 when the key is absent.
     */
    public static class ConnectServer {
        @SerializedName("auth_time_out")
        public int authTimeOut;                  // 认证超时
        @SerializedName("connect_time_out")
        public int connectTimeOut;               // 连接超时

        @Override
        public String toString() {
            return "ConnectServer{" +
                    "authTimeOut=" + authTimeOut +
                    ", connectTimeOut=" + connectTimeOut +
                    '}';
        }

        public int getAuthTimeOut() {
            return authTimeOut;
        }

        public int getConnectTimeOut() {
            return connectTimeOut;
        }

        public void setAuthTimeOut(int authTimeOut) {
            this.authTimeOut = authTimeOut;
        }

        public void setConnectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
        }
    }

    /**
     * Mixes int and double fields, and the type decides what the JSON may hold: "max_plr": 0.05
     * makes the parse fail because maxPlr is an int, while "other_app_rate": 0.05 is stored as
     * written because otherAppRate is a double.
     */
    public static class DownloadWithPlay {
        @SerializedName("test_interval_mills")                // 测试间隔 (毫秒)
        public int testIntervalMills;
        @SerializedName("fluctuation_passed_range")           // 波动范围
        public double fluctuationPassedRange;
        @SerializedName("fluctuation_passed_count")           // 波动通过次数
        public int fluctuationPassedCount;
        @SerializedName("bitrate_max_rate")                   // 码率最大比例
        public double bitrateMaxRate;
        @SerializedName("slow_up_rate")                       // 缓升比例
        public double slowUpRate;
        @SerializedName("max_plr")                            // 最大丢包率
        public int maxPlr;
        @SerializedName("other_app_rate")                     // 其他应用比例
        public double otherAppRate;

        /**
         * Prints all seven fields in declaration order, with doubles in Java's default form, such
         * as 0.05 or 1.0.
         */
        @Override
        public String toString() {
            return "DownloadWithPlay{" +
                    "testIntervalMills=" + testIntervalMills +
                    ", fluctuationPassedRange=" + fluctuationPassedRange +
                    ", fluctuationPassedCount=" + fluctuationPassedCount +
                    ", bitrateMaxRate=" + bitrateMaxRate +
                    ", slowUpRate=" + slowUpRate +
                    ", maxPlr=" + maxPlr +
                    ", otherAppRate=" + otherAppRate +
                    '}';
        }

        /**
         * Getters return the raw stored numbers; any scaling of the rates happens outside this
         * class.
         */
        public double getBitrateMaxRate() {
            return bitrateMaxRate;
        }

        public int getFluctuationPassedCount() {
            return fluctuationPassedCount;
        }

        public double getFluctuationPassedRange() {
            return fluctuationPassedRange;
        }

        public int getMaxPlr() {
            return maxPlr;
        }

        public double getOtherAppRate() {
            return otherAppRate;
        }

        public double getSlowUpRate() {
            return slowUpRate;
        }

        public int getTestIntervalMills() {
            return testIntervalMills;
        }

        public void setBitrateMaxRate(double bitrateMaxRate) {
            this.bitrateMaxRate = bitrateMaxRate;
        }

        public void setFluctuationPassedCount(int fluctuationPassedCount) {
            this.fluctuationPassedCount = fluctuationPassedCount;
        }

        public void setFluctuationPassedRange(double fluctuationPassedRange) {
            this.fluctuationPassedRange = fluctuationPassedRange;
        }

        public void setMaxPlr(int maxPlr) {
            this.maxPlr = maxPlr;
        }

        public void setOtherAppRate(double otherAppRate) {
            this.otherAppRate = otherAppRate;
        }

        public void setSlowUpRate(double slowUpRate) {
            this.slowUpRate = slowUpRate;
        }

        public void setTestIntervalMills(int testIntervalMills) {
            this.testIntervalMills = testIntervalMills;
        }
    }

    /**
     * bitrateStrategy is an int whose numbers are not given names in this class, sendGameDataMax
     * is an int, and useProtocolV2 is false unless the JSON sets it.
     */
    public static class GameServer {
        @SerializedName("bitrate_strategy")
        public int bitrateStrategy;
        @SerializedName("send_game_data_max")
        public int sendGameDataMax;
        @SerializedName("use_protocol_v2")
        public boolean useProtocolV2;

        /**
         * The string shows useProtocolV2 and bitrateStrategy only, so reading sendGameDataMax
         * needs its getter or the public field.
         */
        @Override
        public String toString() {
            return "GameServer{" +
                    "useProtocolV2=" + useProtocolV2 +
                    ", bitrateStrategy=" + bitrateStrategy +
                    '}';
        }

        public int getBitrateStrategy() {
            return bitrateStrategy;
        }

        public int getSendGameDataMax() {
            return sendGameDataMax;
        }

        public boolean isUseProtocolV2() {
            return useProtocolV2;
        }

        public void setBitrateStrategy(int bitrateStrategy) {
            this.bitrateStrategy = bitrateStrategy;
        }

        public void setSendGameDataMax(int sendGameDataMax) {
            this.sendGameDataMax = sendGameDataMax;
        }

        public void setUseProtocolV2(boolean useProtocolV2) {
            this.useProtocolV2 = useProtocolV2;
        }
    }

    /**
     * A single string field, null when "signal_domain" is absent from the JSON.
     */
    public static class Jssdk {
        @SerializedName("signal_domain")
        public String signalDomain;

        @Override
        public String toString() {
            return "Jssdk{" +
                    "signalDomain='" + signalDomain + '\'' +
                    '}';
        }

        public String getSignalDomain() {
            return signalDomain;
        }

        /**
         * Accepts any string, including null or empty, with no format check before it is stored.
         */
        public void setSignalDomain(String signalDomain) {
            this.signalDomain = signalDomain;
        }
    }

}
