/*
 * Stand-in for the OneTrack analytics SDK's ServiceQualityEvent (com.xiaomi.onetrack, not served
 * by any registry): the timings and outcome of one network request.
 */
package com.xiaomi.onetrack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ServiceQualityEvent {

    public enum ResultType { SUCCESS, FAILED, TIMEOUT }

    private final Map<String, Object> params;

    private ServiceQualityEvent(Map<String, Object> params) {
        this.params = params;
    }

    Map<String, Object> toParams() {
        return new HashMap<>(params);
    }

    public static final class Builder {
        private final Map<String, Object> params = new HashMap<>();

        private Builder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setScheme(String scheme) { return put("scheme", scheme); }

        public Builder setHost(String host) { return put("host", host); }

        public Builder setPort(Integer port) { return put("port", port); }

        public Builder setPath(String path) { return put("path", path); }

        public Builder setIps(String... ips) {
            return put("ips", ips == null ? null : Arrays.asList(ips));
        }

        public Builder setResponseCode(Integer code) { return put("response_code", code); }

        public Builder setResultType(ResultType type) { return put("result_type", type); }

        public Builder setDnsLookupTime(Long time) { return put("dns_lookup_time", time); }

        public Builder setTcpConnectTime(Long time) { return put("tcp_connect_time", time); }

        public Builder setHandshakeTime(Long time) { return put("handshake_time", time); }

        public Builder setRequestDataSendTime(Long time) { return put("request_data_send_time", time); }

        public Builder setReceiveFirstByteTime(Long time) { return put("receive_first_byte_time", time); }

        public Builder setReceiveAllByteTime(Long time) { return put("receive_all_byte_time", time); }

        public Builder setDuration(Long time) { return put("duration", time); }

        public Builder setExceptionTag(String tag) { return put("exception_tag", tag); }

        public Builder setNetSdkVersion(String version) { return put("net_sdk_version", version); }

        public Builder setRequestTimestamp(Long timestamp) { return put("request_timestamp", timestamp); }

        public Builder setRequestNetType(OneTrack.NetType type) { return put("request_net_type", type); }

        public ServiceQualityEvent build() {
            return new ServiceQualityEvent(new HashMap<>(params));
        }
    }
}
