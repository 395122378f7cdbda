/*
 * Stand-in for the OneTrack analytics SDK's Configuration (com.xiaomi.onetrack, not served by any
 * registry): the settings an OneTrack instance is created with.
 */
package com.xiaomi.onetrack;

public final class Configuration {

    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean autoTrackActivityAction;
    private final boolean exceptionCatcherEnable;
    private final boolean useCustomPrivacyPolicy;
    private final boolean international;

    private Configuration(Builder builder) {
        appId = builder.appId;
        adEventAppId = builder.adEventAppId;
        channel = builder.channel;
        mode = builder.mode;
        autoTrackActivityAction = builder.autoTrackActivityAction;
        exceptionCatcherEnable = builder.exceptionCatcherEnable;
        useCustomPrivacyPolicy = builder.useCustomPrivacyPolicy;
        international = builder.international;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isAutoTrackActivityAction() {
        return autoTrackActivityAction;
    }

    public boolean isExceptionCatcherEnable() {
        return exceptionCatcherEnable;
    }

    public boolean isUseCustomPrivacyPolicy() {
        return useCustomPrivacyPolicy;
    }

    public boolean isInternational() {
        return international;
    }

    public static final class Builder {
        private String appId = "";
        private String adEventAppId = "";
        private String channel = "";
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean autoTrackActivityAction;
        private boolean exceptionCatcherEnable;
        private boolean useCustomPrivacyPolicy;
        private boolean international;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdEventAppId(String adEventAppId) {
            this.adEventAppId = adEventAppId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            this.useCustomPrivacyPolicy = use;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
