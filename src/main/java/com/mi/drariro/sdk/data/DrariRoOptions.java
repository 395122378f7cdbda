/*
 * Holds the immutable configuration for one link connection: app identity, endpoints, timeouts,
 * retry and data-size limits, heartbeat intervals, and the objects used to encode, read, dispatch
 * and monitor traffic. Settings are gathered in the nested Builder, whose setters ignore
 * non-positive timeouts, sizes and retry or keep-alive counts so the defaults stay in place;
 * build() then copies them into final fields. The class is Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Only plain values cross the
 * parcel: on restore the protocol objects are recreated with default implementations, and the
 * device-id provider and performance monitor come back null. Each instance creates its own
 * DrariRoDataHelper from itself.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicInteger;

import app.channel.Dispatcher;
import app.channel.ReaderProtocol;
import app.channel.RequestDataConverter;
import app.connect.HeartBeatProtocol;
import app.drariro.HeartbeatProtocolImpl;
import app.drariro.DrariRoDataHelper;
import app.drariro.PacketEncoder;
import app.drariro.ReaderProtocolImpl;
import app.monitor.NetPerformanceMonitor;
import app.runtime.IdGenerator;
import drariro.callback.DeviceIds;

/**
 * MiLink构建参数
 */
public class DrariRoOptions implements Parcelable {
    /**
     * Default for the builder's language code; the Parcel constructor does not apply it, so a
     * restored instance keeps whatever string was written, including null.
     */
    private static final String DEFAULT_LANGUAGE_CODE = "zh_CN";

    /**
     * Caller-chosen identifier, 0 by default in the builder; on the parcel path it is also handed
     * to the recreated HeartbeatProtocolImpl.
     */
    private final int mId;
    //应用id
    private final int mAppId;
    //平台名称，默认为and
    private final String mPlatformName;
    //应用名称
    private final String mAppName;
    //应用的versionName
    private final String mVersionName;
    //应用的versionCode
    private final int mVersionCode;
    //应用渠道
    private final String mReleaseChannel;
    //应用的packageName
    private final String mPackageName;
    //配置长连模式
    private final int mLinkMode;
    //语言码
    private final String mLanguageCode;
    //gv参数
    private final String mGv;
    //milink线路
    private final DrariRoIpConfig mIpConfig;
    //域名配置
    private final String mDomain;
    //备用域名服务地址
    private final String mBackupServer;
    //请求内容超时时间，单位为毫秒
    private final int mRequestTimeout;
    //连接超时时间，单位为毫秒
    private final int mConnectTimeout;

    /**
     * Set from fixed constants in the builder constructor and never from a setter; the parcel path
     * reads back whatever was written.
     */
    private final int mDrariRoVersionCode;

    private final String mDrariRoVersion;

    /**
     * Null unless a positive value was passed to setShortConnectionKeepAlive; the parcel encodes
     * the null case as a single 0 byte.
     */
    private final Integer mShortConnectionKeepAlive;

    /**
     * Three states: null when never set, otherwise true or false; the parcel writes them as 0, 1
     * and 2.
     */
    private final Boolean mCanRetryConnect;

    /**
     * Null unless a positive count was set, because setMaxRetryConnectTimes ignores null, zero and
     * negative input.
     */
    private final Integer mMaxRetryConnectTimes;

    /**
     * Always positive when built through the builder, which starts at 5 and whose setter ignores
     * values at or below 0; the same holds for mMaxReadDataMB.
     */
    private final int mMaxWriteDataMB;

    private final int mMaxReadDataMB;
    //是否开启全局推送
    private final boolean mGlobalPushEnable;

    private final boolean mResendWhenNetChangedEnable;

    private final boolean mBackgroundActivityEnable;
    //QoS是否生效
    private final boolean mQoSEnable;

    /**
     * The four heartbeat intervals are copied as given, with no range check, and are 0 when never
     * set.
     */
    private final int mHeartInitInterval;

    private final int mHeartMaxInterval;

    private final int mHeartIncreaseInterval;

    private final int mHeartDecreaseInterval;


    /**
     * When built from the builder, these collaborators are whatever was set and may be null; the
     * Parcel constructor creates default implementations instead, because these objects are not
     * written to the parcel.
     */
    private final RequestDataConverter mRequestDataConverter;

    private final HeartBeatProtocol mHeartBeatProtocol;

    private final ReaderProtocol mReaderProtocol;

    private final Dispatcher mDispatcher;

    /**
     * Null on the parcel path; both constructors pass it to the DrariRoDataHelper.
     */
    private final DeviceIds mDeviceInfoProvider;

    @NonNull
    private final DrariRoDataHelper mDrariRoDataHelper;

    /**
     * Null on the parcel path and when no monitor was set on the builder.
     */
    private final NetPerformanceMonitor mNetPerformanceMonitor;

    /**
     * Copies every builder value into a final field, so later builder calls do not change an
     * instance that was already built; object-valued settings are shared references.
     */
    private DrariRoOptions(@NonNull Builder builder) {
        mId = builder.mId;
        mAppId = builder.mAppId;
        mPlatformName = builder.mPlatformName;
        mAppName = builder.mAppName;
        mVersionName = builder.mVersionName;
        mVersionCode = builder.mVersionCode;
        mReleaseChannel = builder.mReleaseChannel;
        mPackageName = builder.mPackageName;
        mLinkMode = builder.mLinkMode;
        mLanguageCode = builder.mLanguageCode;
        mGv = builder.mGv;
        mIpConfig = builder.mIpConfig;
        mDomain = builder.mDomain;
        mBackupServer = builder.mBackupServer;
        mRequestTimeout = builder.mRequestTimeout;
        mConnectTimeout = builder.mConnectTimeout;
        //读取IdGenerator的静态字段，使其完成类初始化
        AtomicInteger idCounter = IdGenerator.counter;
        mDrariRoVersionCode = 401000;
        mDrariRoVersion = "4.1.0-alpha09";
        mShortConnectionKeepAlive = builder.mShortConnectionKeepAlive;
        mCanRetryConnect = builder.mCanRetryConnect;
        mMaxRetryConnectTimes = builder.mMaxRetryConnectTimes;
        mMaxWriteDataMB = builder.mMaxWriteDataMB;
        mMaxReadDataMB = builder.mMaxReadDataMB;
        mGlobalPushEnable = builder.mGlobalPushEnable;
        mResendWhenNetChangedEnable = builder.mResendWhenNetChangedEnable;
        mBackgroundActivityEnable = builder.mBackgroundActivityEnable;
        mQoSEnable = builder.mQoSEnable;
        mHeartInitInterval = builder.mHeartInitInterval;
        mHeartMaxInterval = builder.mHeartMaxInterval;
        mHeartIncreaseInterval = builder.mHeartIncreaseInterval;
        mHeartDecreaseInterval = builder.mHeartDecreaseInterval;

        mReaderProtocol = builder.mReaderProtocol;
        mRequestDataConverter = builder.mRequestDataConverter;
        mHeartBeatProtocol = builder.mHeartBeatProtocol;

        mDispatcher = builder.mDispatcher;

        mDeviceInfoProvider = builder.mDeviceInfoProvider;
        // The helper receives this options instance together with the device-id provider, so each
        // options object owns its own helper.
        mDrariRoDataHelper = new DrariRoDataHelper(this, mDeviceInfoProvider);

        mNetPerformanceMonitor = builder.mNetPerformanceMonitor;
    }

    /**
     * Used by the Android Parcel machinery to rebuild instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<DrariRoOptions> CREATOR = new Creator<DrariRoOptions>() {
        @Override
        public DrariRoOptions createFromParcel(Parcel in) {
            return new DrariRoOptions(in);
        }

        @Override
        public DrariRoOptions[] newArray(int size) {
            return new DrariRoOptions[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only would shift every later read.
     */
    public DrariRoOptions(Parcel in) {
        mId = in.readInt();
        mAppId = in.readInt();
        mPlatformName = in.readString();
        mAppName = in.readString();
        mVersionName = in.readString();
        mVersionCode = in.readInt();
        mReleaseChannel = in.readString();
        mPackageName = in.readString();
        mLinkMode = in.readInt();
        mLanguageCode = in.readString();
        mGv = in.readString();
        mIpConfig = in.readParcelable(DrariRoIpConfig.class.getClassLoader());
        mDomain = in.readString();
        mBackupServer = in.readString();
        mRequestTimeout = in.readInt();
        mConnectTimeout = in.readInt();
        mDrariRoVersionCode = in.readInt();
        mDrariRoVersion = in.readString();
        // A 0 flag byte means null and no int follows; any other byte means the next int holds the
        // value.
        if (in.readByte() == 0) {
            mShortConnectionKeepAlive = null;
        } else {
            mShortConnectionKeepAlive = in.readInt();
        }
        byte canRetryConnectByte = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value (2 as
        // written) gives false.
        mCanRetryConnect = canRetryConnectByte == 0 ? null : (canRetryConnectByte == 1);
        if (in.readByte() == 0) {
            mMaxRetryConnectTimes = null;
        } else {
            mMaxRetryConnectTimes = in.readInt();
        }
        mMaxWriteDataMB = in.readInt();
        mMaxReadDataMB = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        mGlobalPushEnable = in.readByte() != 0;
        mResendWhenNetChangedEnable = in.readByte() != 0;
        mBackgroundActivityEnable = in.readByte() != 0;
        mQoSEnable = in.readByte() != 0;
        mHeartInitInterval = in.readInt();
        mHeartMaxInterval = in.readInt();
        mHeartIncreaseInterval = in.readInt();
        mHeartDecreaseInterval = in.readInt();

        // These objects are absent from the parcel, so defaults are created; for example, a parcel
        // whose id is 3 yields new HeartbeatProtocolImpl(3).
        mRequestDataConverter = new PacketEncoder();
        mHeartBeatProtocol = new HeartbeatProtocolImpl(mId);
        mReaderProtocol = new ReaderProtocolImpl();
        mDispatcher = new Dispatcher();

        // The device-id provider and performance monitor cannot be restored, so the helper is
        // built with a null provider and the monitor stays null.
        mDeviceInfoProvider = null;
        mDrariRoDataHelper = new DrariRoDataHelper(this, mDeviceInfoProvider);

        mNetPerformanceMonitor = null;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the layout that the Parcel constructor reads back, so keep both
        // sides in step.
        dest.writeInt(mId);
        dest.writeInt(mAppId);
        dest.writeString(mPlatformName);
        dest.writeString(mAppName);
        dest.writeString(mVersionName);
        dest.writeInt(mVersionCode);
        dest.writeString(mReleaseChannel);
        dest.writeString(mPackageName);
        dest.writeInt(mLinkMode);
        dest.writeString(mLanguageCode);
        dest.writeString(mGv);
        // The IP config is written with its own Parcelable code and may be null, which matches the
        // nullable getter.
        dest.writeParcelable(mIpConfig, flags);
        dest.writeString(mDomain);
        dest.writeString(mBackupServer);
        dest.writeInt(mRequestTimeout);
        dest.writeInt(mConnectTimeout);
        dest.writeInt(mDrariRoVersionCode);
        dest.writeString(mDrariRoVersion);
        // For example, a keep-alive of 60 is written as byte 1 followed by int 60, while null is
        // the single byte 0.
        if (mShortConnectionKeepAlive == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mShortConnectionKeepAlive);
        }
        // Null becomes 0, true becomes 1 and false becomes 2, so false stays distinct from unset.
        dest.writeByte((byte) (mCanRetryConnect == null ? 0 : mCanRetryConnect ? 1 : 2));
        if (mMaxRetryConnectTimes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mMaxRetryConnectTimes);
        }
        dest.writeInt(mMaxWriteDataMB);
        dest.writeInt(mMaxReadDataMB);
        dest.writeByte((byte) (mGlobalPushEnable ? 1 : 0));
        dest.writeByte((byte) (mResendWhenNetChangedEnable ? 1 : 0));
        dest.writeByte((byte) (mBackgroundActivityEnable ? 1 : 0));
        dest.writeByte((byte) (mQoSEnable ? 1 : 0));
        dest.writeInt(mHeartInitInterval);
        dest.writeInt(mHeartMaxInterval);
        dest.writeInt(mHeartIncreaseInterval);
        dest.writeInt(mHeartDecreaseInterval);
    }

    /**
     * Collects settings with their defaults and validation; build() turns them into an immutable
     * options object, and the builder can be reused for further builds.
     */
    public static class Builder {
        /**
         * Defaults: id 0; app id and version code -1; platform "and"; language
         * DEFAULT_LANGUAGE_CODE; both timeouts 30 * 1000 = 30000 ms; read and write limits 5 MB;
         * global push off; resend, background activity and QoS on.
         */
        private int mId = 0;
        //应用id
        private int mAppId = -1;
        //平台名称，默认为and
        private String mPlatformName = "and";
        //应用名称
        private String mAppName = null;
        //应用的versionName
        private String mVersionName = null;
        //应用的versionCode
        private int mVersionCode = -1;
        //应用渠道
        private String mReleaseChannel = null;
        //应用的packageName
        private String mPackageName = null;
        //控制长连模式
        private int mLinkMode = 0;
        //语言码
        private String mLanguageCode = DEFAULT_LANGUAGE_CODE;
        //gv参数
        private String mGv = "";
        //milink线路
        private DrariRoIpConfig mIpConfig;
        //域名配置
        private String mDomain = "";
        //备用域名
        private String mBackupServer = "";
        //请求内容超时时间，单位为毫秒
        private int mRequestTimeout = 30 * 1000;
        //连接超时时间，单位为毫秒
        private int mConnectTimeout = 30 * 1000;

        /**
         * Nullable wrappers that stay null until set; the two Integer fields only ever take
         * positive values.
         */
        private Integer mShortConnectionKeepAlive;

        private Boolean mCanRetryConnect;

        private Integer mMaxRetryConnectTimes;

        private int mMaxWriteDataMB = 5;
        private int mMaxReadDataMB = 5;
        //是否开启全局推送
        private boolean mGlobalPushEnable = false;

        private boolean mResendWhenNetChangedEnable = true;

        private boolean mBackgroundActivityEnable = true;
        //QoS是否生效
        private boolean mQoSEnable = true;
        //心跳初始间隔
        private int mHeartInitInterval;
        //心跳最大间隔
        private int mHeartMaxInterval;
        //心跳增长间隔
        private int mHeartIncreaseInterval;
        //心跳减少间隔
        private int mHeartDecreaseInterval;

        /**
         * These have no defaults, so when unset, build() passes null for them, unlike the Parcel
         * constructor.
         */
        private HeartBeatProtocol mHeartBeatProtocol;
        //发包使用的协议
        private RequestDataConverter mRequestDataConverter;
        //收包使用的协议
        private ReaderProtocol mReaderProtocol;

        private Dispatcher mDispatcher;

        private DeviceIds mDeviceInfoProvider;

        private NetPerformanceMonitor mNetPerformanceMonitor;

        public Builder() {
        }

        /**
         * 最大重连次数，仅接受正数
         *
         * @param maxRetryConnectTimes int
         * @return Builder
         */
        public Builder setMaxRetryConnectTimes(Integer maxRetryConnectTimes) {
            // Null, zero or negative input is ignored and does not clear a value set earlier; for
            // example, setMaxRetryConnectTimes(3) followed by setMaxRetryConnectTimes(0) keeps 3.
            if (maxRetryConnectTimes != null && maxRetryConnectTimes > 0) {
                this.mMaxRetryConnectTimes = maxRetryConnectTimes;
            }
            return this;
        }

        public Builder setShortConnectionKeepAlive(Integer shortConnectionKeepAlive) {
            // Follows the same rule: only positive values replace the current one.
            if (shortConnectionKeepAlive != null && shortConnectionKeepAlive > 0) {
                this.mShortConnectionKeepAlive = shortConnectionKeepAlive;
            }
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current state.
         */
        public DrariRoOptions build() {
            return new DrariRoOptions(this);
        }

        public Builder setAppId(int appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.mAppName = appName;
            return this;
        }

        public Builder setBackgroundActivityEnable(boolean backgroundActivityEnable) {
            this.mBackgroundActivityEnable = backgroundActivityEnable;
            return this;
        }

        public Builder setBackupServer(String backupServer) {
            this.mBackupServer = backupServer;
            return this;
        }

        /**
         * Accepts null, which returns the flag to its unset state.
         */
        public Builder setCanRetryConnect(Boolean canRetryConnect) {
            this.mCanRetryConnect = canRetryConnect;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            // Non-positive timeouts are ignored, keeping the 30000 ms default or an earlier valid
            // value.
            if (connectTimeout <= 0) {
                return this;
            }
            this.mConnectTimeout = connectTimeout;
            return this;
        }


        /**
         * Stores the device-id provider that build() later passes to DrariRoDataHelper.
         */
        public Builder setDeviceInfoFactory(DeviceIds mDeviceInfoProvider) {
            this.mDeviceInfoProvider = mDeviceInfoProvider;
            return this;
        }

        public Builder setDispatcher(Dispatcher mDispatcher) {
            this.mDispatcher = mDispatcher;
            return this;
        }

        public Builder setDomain(String domain) {
            this.mDomain = domain;
            return this;
        }

        public Builder setGlobalPushEnable(boolean globalPushEnable) {
            this.mGlobalPushEnable = globalPushEnable;
            return this;
        }

        public Builder setGv(String gv) {
            this.mGv = gv;
            return this;
        }

        public Builder setHeartBeatProtocol(HeartBeatProtocol mHeartBeatProtocol) {
            this.mHeartBeatProtocol = mHeartBeatProtocol;
            return this;
        }

        /**
         * The heartbeat setters store their value as given, with no range check.
         */
        public Builder setHeartDecreaseInterval(int mHeartDecreaseInterval) {
            this.mHeartDecreaseInterval = mHeartDecreaseInterval;
            return this;
        }

        public Builder setHeartIncreaseInterval(int mHeartIncreaseInterval) {
            this.mHeartIncreaseInterval = mHeartIncreaseInterval;
            return this;
        }

        public Builder setHeartInitInterval(int mHeartInitInterval) {
            this.mHeartInitInterval = mHeartInitInterval;
            return this;
        }

        public Builder setHeartMaxInterval(int mHeartMaxInterval) {
            this.mHeartMaxInterval = mHeartMaxInterval;
            return this;
        }

        public Builder setId(int id) {
            this.mId = id;
            return this;
        }

        public Builder setIpConfig(DrariRoIpConfig mIpConfig) {
            this.mIpConfig = mIpConfig;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.mLanguageCode = languageCode;
            return this;
        }

        /**
         * The LinkMode annotation is source-only and lists no values, so any int is accepted.
         */
        public Builder setLinkMode(@LinkMode int mLinkMode) {
            this.mLinkMode = mLinkMode;
            return this;
        }

        public Builder setMaxReadDataMB(int maxReadDataMB) {
            // Sizes at or below 0 are ignored, keeping the 5 MB default or an earlier valid value;
            // setMaxWriteDataMB follows the same rule.
            if (maxReadDataMB <= 0) {
                return this;
            }
            this.mMaxReadDataMB = maxReadDataMB;
            return this;
        }

        public Builder setMaxWriteDataMB(int maxWriteDataMB) {
            if (maxWriteDataMB <= 0) {
                return this;
            }
            this.mMaxWriteDataMB = maxWriteDataMB;
            return this;
        }

        public Builder setNetPerformanceMonitor(NetPerformanceMonitor mNetPerformanceMonitor) {
            this.mNetPerformanceMonitor = mNetPerformanceMonitor;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.mPackageName = packageName;
            return this;
        }

        public Builder setPlatformName(String platformName) {
            this.mPlatformName = platformName;
            return this;
        }

        public Builder setQoSEnable(boolean QoSEnable) {
            this.mQoSEnable = QoSEnable;
            return this;
        }

        public Builder setReaderProtocol(ReaderProtocol mReaderProtocol) {
            this.mReaderProtocol = mReaderProtocol;
            return this;
        }

        public Builder setReleaseChannel(String releaseChannel) {
            this.mReleaseChannel = releaseChannel;
            return this;
        }

        public Builder setRequestDataConverter(RequestDataConverter mRequestDataConverter) {
            this.mRequestDataConverter = mRequestDataConverter;
            return this;
        }

        public Builder setRequestTimeout(int requestTimeout) {
            // Follows the same rule as setConnectTimeout: 0 or less leaves the current value.
            if (requestTimeout <= 0) {
                return this;
            }
            this.mRequestTimeout = requestTimeout;
            return this;
        }

        public Builder setResendWhenNetChangedEnable(boolean resendWhenNetChangedEnable) {
            this.mResendWhenNetChangedEnable = resendWhenNetChangedEnable;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.mVersionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.mVersionName = versionName;
            return this;
        }
    }

    public int getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getBackupServer() {
        return mBackupServer;
    }

    /**
     * Null means the retry flag was never set.
     */
    public Boolean getCanRetryConnect() {
        return mCanRetryConnect;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public Dispatcher getDispatcher() {
        return mDispatcher;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getGv() {
        return mGv;
    }

    public HeartBeatProtocol getHeartBeatProtocol() {
        return mHeartBeatProtocol;
    }

    public int getHeartDecreaseInterval() {
        return mHeartDecreaseInterval;
    }

    public int getHeartIncreaseInterval() {
        return mHeartIncreaseInterval;
    }

    public int getHeartInitInterval() {
        return mHeartInitInterval;
    }

    public int getHeartMaxInterval() {
        return mHeartMaxInterval;
    }

    public int getId() {
        return mId;
    }

    /**
     * Null when no IP config was set on the builder, or when null was written to the parcel.
     */
    @Nullable
    public DrariRoIpConfig getIpConfig() {
        return mIpConfig;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public int getLinkMode() {
        return mLinkMode;
    }

    public int getMaxReadDataMB() {
        return mMaxReadDataMB;
    }

    public Integer getMaxRetryConnectTimes() {
        return mMaxRetryConnectTimes;
    }

    public int getMaxWriteDataMB() {
        return mMaxWriteDataMB;
    }

    public String getDrariRoVersion() {
        return mDrariRoVersion;
    }

    public int getDrariRoVersionCode() {
        return mDrariRoVersionCode;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPlatformName() {
        return mPlatformName;
    }

    public String getReleaseChannel() {
        return mReleaseChannel;
    }

    public RequestDataConverter getRequestDataConverter() {
        return mRequestDataConverter;
    }

    public ReaderProtocol getReaderProtocol() {
        return mReaderProtocol;
    }

    public int getRequestTimeout() {
        return mRequestTimeout;
    }

    /**
     * Null means no positive keep-alive was supplied.
     */
    public Integer getShortConnectionKeepAlive() {
        return mShortConnectionKeepAlive;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public boolean isBackgroundActivityEnable() {
        return mBackgroundActivityEnable;
    }

    public boolean isGlobalPushEnable() {
        return mGlobalPushEnable;
    }

    public boolean isQoSEnable() {
        return mQoSEnable;
    }

    public boolean isResendWhenNetChangedEnable() {
        return mResendWhenNetChangedEnable;
    }

    /**
     * 米链数据生成工具
     *
     * @return the drariro data helper
     */
    @NonNull
    public DrariRoDataHelper getDrariRoDataHelper() {
        // Created in both constructors, so it is never null.
        return mDrariRoDataHelper;
    }

    /**
     * Null after unparceling, or when no monitor was set.
     */
    @Nullable
    public NetPerformanceMonitor getNetPerformanceMonitor() {
        return mNetPerformanceMonitor;
    }

    /**
     * A source-retention annotation that tags link-mode ints; it carries no information at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkMode {
    }

}
