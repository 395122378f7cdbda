/*
 * Holds one monitored HTTP call as a record: app and user identity, the target address and
 * resolved IPs, per-phase timings, the outcome and the sizes of the last request and response. The
 * nested Builder gathers values through public fields and add methods, then build() hands them all
 * to the all-arguments constructor. The bean moves between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must stay in the same field order. Each nullable number
 * is preceded by a presence byte. okHttpRequest is neither written nor read there, so a copy
 * rebuilt from a Parcel has it as null.
 */
package com.ellelor.apimonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ApiMonitorDataBean  implements Parcelable {

    /**
     * Android uses this to rebuild beans from a Parcel; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ApiMonitorDataBean> CREATOR = new Creator<ApiMonitorDataBean>() {
        @Override
        public ApiMonitorDataBean createFromParcel(Parcel in) {
            return new ApiMonitorDataBean(in);
        }

        @Override
        public ApiMonitorDataBean[] newArray(int size) {
            return new ApiMonitorDataBean[size];
        }
    };

    private String appId;                              //应用ID
    private String userId;                             //用户ID
    private int appVersionCode;                        //APP version
    private int sdkVersionCode;                        //sdk version
    private String channel;                            //渠道
    private long dateTime;                             //时间戳

    private String scheme;                             //https or http
    private String host;                               //请求Host
    /**
     * Boxed so it can be null; the Builder always passes a boxed int, so a built bean carries 0
     * rather than null when no port was set.
     */
    private Integer port;                              //端口号
    private String path;                               //请求路径
    /**
     * Receives the Builder's list of non-empty IP strings; it stays null if addIp never added one.
     */
    private List<String> ips;

    private Integer netCode;                           //通讯码
    /**
     * This and the timing fields below are null when no value was recorded, which the Parcel
     * format keeps distinct from zero.
     */
    private Long dns;                                  //Dns耗时
    private Long handShake;
    private Long connect;
    private Long requestDataSend;                      //请求发送
    private Long responseFirstByte;
    private Long responseAllByte;
    private Long allDuration;                          //总耗时
    private boolean isSuccess;                         //是否通讯成功
    private String errorMsg;                           //错误信息
    private String errorMsgDesc;                       //错误信息详述
    //最后一次请求、响应的相关信息
    private Long lastRequestHeadLength;                //请求头 length
    private Long lastRequestBodyLength;                //请求体 length
    private Long lastResponseByteLength;               //响应 length
    //转储原始的请求
    private Request okHttpRequest;

    /**
     * Leaves every field at its default: nulls, zeros and false.
     */
    public ApiMonitorDataBean() {
    }

    /**
     * Stores each argument by reference, so the ips list and Request are shared with the caller
     * rather than copied.
     */
    public ApiMonitorDataBean(String appId, String userId, int appVersionCode, int sdkVersionCode, String channel, long dateTime, String scheme, String host, Integer port, String path, List<String> ips, Integer netCode, Long dns, Long handShake, Long connect, Long requestDataSend, Long responseFirstByte, Long responseAllByte, Long allDuration, boolean isSuccess, String errorMsg, String errorMsgDesc, Long lastRequestHeadLength, Long lastRequestBodyLength, Long lastResponseByteLength, Request okHttpRequest) {
        this.appId = appId;
        this.userId = userId;
        this.appVersionCode = appVersionCode;
        this.sdkVersionCode = sdkVersionCode;
        this.channel = channel;
        this.dateTime = dateTime;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.ips = ips;
        this.netCode = netCode;
        this.dns = dns;
        this.handShake = handShake;
        this.connect = connect;
        this.requestDataSend = requestDataSend;
        this.responseFirstByte = responseFirstByte;
        this.responseAllByte = responseAllByte;
        this.allDuration = allDuration;
        this.isSuccess = isSuccess;
        this.errorMsg = errorMsg;
        this.errorMsgDesc = errorMsgDesc;
        this.lastRequestHeadLength = lastRequestHeadLength;
        this.lastRequestBodyLength = lastRequestBodyLength;
        this.lastResponseByteLength = lastResponseByteLength;
        this.okHttpRequest = okHttpRequest;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a single change in order or type
     * shifts every later read.
     */
    public ApiMonitorDataBean(Parcel in) {
        appId = in.readString();
        userId = in.readString();
        appVersionCode = in.readInt();
        sdkVersionCode = in.readInt();
        channel = in.readString();
        dateTime = in.readLong();
        scheme = in.readString();
        host = in.readString();
        // Presence byte: 0 means the field was null and no value follows; otherwise an int
        // follows, e.g. port 443 arrives as byte 1 then int 443.
        if (in.readByte() == 0) {
            port = null;
        } else {
            port = in.readInt();
        }
        path = in.readString();
        // A list written as null comes back as null rather than empty.
        ips = in.createStringArrayList();
        if (in.readByte() == 0) {
            netCode = null;
        } else {
            netCode = in.readInt();
        }
        if (in.readByte() == 0) {
            dns = null;
        } else {
            dns = in.readLong();
        }
        if (in.readByte() == 0) {
            handShake = null;
        } else {
            handShake = in.readLong();
        }
        if (in.readByte() == 0) {
            connect = null;
        } else {
            connect = in.readLong();
        }
        if (in.readByte() == 0) {
            requestDataSend = null;
        } else {
            requestDataSend = in.readLong();
        }
        if (in.readByte() == 0) {
            responseFirstByte = null;
        } else {
            responseFirstByte = in.readLong();
        }
        if (in.readByte() == 0) {
            responseAllByte = null;
        } else {
            responseAllByte = in.readLong();
        }
        if (in.readByte() == 0) {
            allDuration = null;
        } else {
            allDuration = in.readLong();
        }
        // Stored as a byte; any non-zero value reads as true.
        isSuccess = in.readByte() != 0;
        errorMsg = in.readString();
        errorMsgDesc = in.readString();
        if (in.readByte() == 0) {
            lastRequestHeadLength = null;
        } else {
            lastRequestHeadLength = in.readLong();
        }
        if (in.readByte() == 0) {
            lastRequestBodyLength = null;
        } else {
            lastRequestBodyLength = in.readLong();
        }
        // Last field in the format; okHttpRequest is not read and stays null.
        if (in.readByte() == 0) {
            lastResponseByteLength = null;
        } else {
            lastResponseByteLength = in.readLong();
        }
    }

    /**
     * Writes the counterpart of the Parcel constructor; any field added here must be read back at
     * the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(userId);
        dest.writeInt(appVersionCode);
        dest.writeInt(sdkVersionCode);
        dest.writeString(channel);
        dest.writeLong(dateTime);
        dest.writeString(scheme);
        dest.writeString(host);
        // Null writes only byte 0; a value writes byte 1 and then the value, which is the pattern
        // every nullable field below follows.
        if (port == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(port);
        }
        dest.writeString(path);
        dest.writeStringList(ips);
        if (netCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(netCode);
        }
        if (dns == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dns);
        }
        if (handShake == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(handShake);
        }
        if (connect == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(connect);
        }
        if (requestDataSend == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(requestDataSend);
        }
        if (responseFirstByte == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(responseFirstByte);
        }
        if (responseAllByte == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(responseAllByte);
        }
        if (allDuration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(allDuration);
        }
        // The boolean is encoded as 1 or 0.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(errorMsg);
        dest.writeString(errorMsgDesc);
        if (lastRequestHeadLength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastRequestHeadLength);
        }
        if (lastRequestBodyLength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastRequestBodyLength);
        }
        // Final entry; the Request object is not parceled.
        if (lastResponseByteLength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastResponseByteLength);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getChannel() {
        return channel;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getScheme() {
        return scheme;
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

    /**
     * Returns the stored list itself, so callers can change the bean's contents through it.
     */
    public List<String> getIps() {
        return ips;
    }

    public Integer getNetCode() {
        return netCode;
    }

    public Long getDns() {
        return dns;
    }

    public Long getHandShake() {
        return handShake;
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

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorMsgDesc() {
        return errorMsgDesc;
    }

    public Long getLastRequestHeadLength() {
        return lastRequestHeadLength;
    }

    public Long getLastRequestBodyLength() {
        return lastRequestBodyLength;
    }

    public Long getLastResponseByteLength() {
        return lastResponseByteLength;
    }

    public Request getOkHttpRequest() {
        return okHttpRequest;
    }

    /**
     * 0 declares that the parceled data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are public and set directly; only the timing add methods, setAllDuration and addIp
     * add logic, and each returns the builder for chaining.
     */
    public static final class Builder {
        public String appId;                     //应用ID
        public String userId;                    //用户ID
        public int appVersionCode;               //APP version
        public int sdkVersionCode;               //sdk version
        public String channel;                   //渠道
        public long dateTime;                    //时间戳

        public String scheme;                    //https or http
        public String host;                      //请求Host
        /**
         * Primitive, so it defaults to 0 and build() always gives the bean a non-null port.
         */
        public int port;                         //端口号
        public String path;                      //请求路径
        /**
         * Null until the first accepted addIp call creates it.
         */
        public ArrayList<String> ips;

        public Integer netCode;
        public Long dns;                         //Dns耗时
        public Long handShake;
        public Long connect;
        public Long requestDataSend;
        public Long responseFirstByte;
        public Long responseAllByte;
        public Long allDuration;                 //总耗时
        public boolean isSuccess;                //是否通讯成功
        public String errorMsg;                  //错误信息提示
        public String errorMsgDesc;              //错误信息详述
        //最后一次请求、响应的相关信息
        public Long lastRequestHeadLength;       //请求头 length
        public Long lastRequestBodyLength;       //请求体 length
        public Long lastResponseByteLength;      //响应 length

        //转储原始的请求
        public Request okHttpRequest;

        /**
         * Replaces any earlier total rather than adding to it, unlike the add methods.
         */
        public Builder setAllDuration(long allDuration) {
            this.allDuration = allDuration;
            return this;
        }

        /**
         * The first call sets the value; later calls add to it, e.g. addDns(20) then addDns(15)
         * leaves 35.
         */
        public Builder addDns(long dns) {
            if (null == this.dns) {
                this.dns = dns;
            } else {
                this.dns += dns;
            }
            return this;
        }

        /**
         * Same accumulation as addDns: set on the first call, summed afterwards.
         */
        public Builder addHandShake(long handShake) {
            if (null == this.handShake) {
                this.handShake = handShake;
            } else {
                this.handShake += handShake;
            }
            return this;
        }

        /**
         * Same accumulation as addDns.
         */
        public Builder addConnect(long connect) {
            if (null == this.connect) {
                this.connect = connect;
            } else {
                this.connect += connect;
            }
            return this;
        }

        /**
         * Same accumulation as addDns.
         */
        public Builder addRequestDataSend(long requestDataSend) {
            if (null == this.requestDataSend) {
                this.requestDataSend = requestDataSend;
            } else {
                this.requestDataSend += requestDataSend;
            }
            return this;
        }

        /**
         * Null or empty strings are ignored; duplicates are kept in call order.
         */
        public Builder addIp(String ip) {
            if (!TextUtils.isEmpty(ip)) {
                if (null == this.ips) {
                    this.ips = new ArrayList<>();
                }
                this.ips.add(ip);
            }
            return this;
        }

        /**
         * Snapshots the current values. The ips list and Request are passed by reference, so the
         * built bean and the builder share them.
         */
        public ApiMonitorDataBean build() {
            return new ApiMonitorDataBean(appId, userId, appVersionCode,
                    sdkVersionCode,
                    channel, dateTime, scheme,
                    host, port, path, ips,
                    netCode, dns, handShake, connect,
                    requestDataSend, responseFirstByte, responseAllByte, allDuration,
                    isSuccess, errorMsg, errorMsgDesc,
                    lastRequestHeadLength,
                    lastRequestBodyLength,
                    lastResponseByteLength,
                    okHttpRequest);
        }


    }
}
