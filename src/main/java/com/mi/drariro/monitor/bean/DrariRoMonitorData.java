package com.mi.drariro.monitor.bean;

/**
 * One monitored long-link or HTTP request: who sent it, where it went, how long each stage took
 * and how it ended. Built with the Builder; the stage times given with add... are summed.
 */
public final class DrariRoMonitorData {
    private final String id;
    private final String appId;
    private final String userId;
    private final String channel;
    private final int appVersionCode;
    private final String request;
    private final String host;
    private final Integer port;
    private final String path;
    private final String ip;
    private final int sdkVersionCode;
    private final Long connect;
    private final Long requestDataSend;
    private final Long responseFirstByte;
    private final Long responseAllByte;
    private final Long allDuration;
    private final long dateTime;
    private final boolean success;
    private final String errorMsg;
    private final String errorMsgDesc;
    private final Integer netCode;

    private DrariRoMonitorData(Builder builder) {
        this.id = builder.id;
        this.appId = builder.appId;
        this.userId = builder.userId;
        this.channel = builder.channel;
        this.appVersionCode = builder.appVersionCode;
        this.request = builder.request;
        this.host = builder.host;
        this.port = builder.port;
        this.path = builder.path;
        this.ip = builder.ip;
        this.sdkVersionCode = builder.sdkVersionCode;
        this.connect = builder.connect;
        this.requestDataSend = builder.requestDataSend;
        this.responseFirstByte = builder.responseFirstByte;
        this.responseAllByte = builder.responseAllByte;
        this.allDuration = builder.allDuration;
        this.dateTime = builder.dateTime;
        this.success = builder.success;
        this.errorMsg = builder.errorMsg;
        this.errorMsgDesc = builder.errorMsgDesc;
        this.netCode = builder.netCode;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getRequest() {
        return request;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getIp() {
        return ip;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public Long getConnect() {
        return connect;
    }

    public Long getRequestDataSend() {
        return requestDataSend;
    }

    public Long getResponseFirstByte() {
        return responseFirstByte;
    }

    public Long getResponseAllByte() {
        return responseAllByte;
    }

    public Long getAllDuration() {
        return allDuration;
    }

    public long getDateTime() {
        return dateTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorMsgDesc() {
        return errorMsgDesc;
    }

    public Integer getNetCode() {
        return netCode;
    }

    public static final class Builder {
        private String id;
        private String appId;
        private String userId;
        private String channel;
        private int appVersionCode;
        private String request;
        private String host;
        private Integer port;
        private String path;
        private String ip;
        private int sdkVersionCode;
        private Long connect;
        private Long requestDataSend;
        private Long responseFirstByte;
        private Long responseAllByte;
        private Long allDuration;
        private long dateTime;
        private boolean success;
        private String errorMsg;
        private String errorMsgDesc;
        private Integer netCode;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setAppId(String value) {
            this.appId = value;
            return this;
        }

        public Builder setUserId(String value) {
            this.userId = value;
            return this;
        }

        public Builder setChannel(String value) {
            this.channel = value;
            return this;
        }

        public Builder setAppVersionCode(int value) {
            this.appVersionCode = value;
            return this;
        }

        public Builder setRequest(String value) {
            this.request = value;
            return this;
        }

        public Builder setHost(String value) {
            this.host = value;
            return this;
        }

        public Builder setPort(Integer value) {
            this.port = value;
            return this;
        }

        public Builder setPath(String value) {
            this.path = value;
            return this;
        }

        public Builder setIp(String value) {
            this.ip = value;
            return this;
        }

        public Builder setSdkVersionCode(int value) {
            this.sdkVersionCode = value;
            return this;
        }

        public Builder addConnect(long value) {
            this.connect = this.connect == null ? value : this.connect + value;
            return this;
        }

        public Builder addRequestDataSend(long value) {
            this.requestDataSend = this.requestDataSend == null ? value : this.requestDataSend + value;
            return this;
        }

        public Builder addResponseFirstByte(long value) {
            this.responseFirstByte = this.responseFirstByte == null ? value : this.responseFirstByte + value;
            return this;
        }

        public Builder addResponseAllByte(long value) {
            this.responseAllByte = this.responseAllByte == null ? value : this.responseAllByte + value;
            return this;
        }

        public Builder setAllDuration(Long value) {
            this.allDuration = value;
            return this;
        }

        public Builder setDateTime(long value) {
            this.dateTime = value;
            return this;
        }

        public Builder setSuccess(boolean value) {
            this.success = value;
            return this;
        }

        public Builder setErrorMsg(String value) {
            this.errorMsg = value;
            return this;
        }

        public Builder setErrorMsgDesc(String value) {
            this.errorMsgDesc = value;
            return this;
        }

        public Builder setNetCode(Integer value) {
            this.netCode = value;
            return this;
        }

        public DrariRoMonitorData build() {
            return new DrariRoMonitorData(this);
        }
    }
}
