package com.mi.drariro.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One long-link packet as the client sees it: the command, the sequence id, the body and the
 * request flags going out; the return codes and the push flag coming back.
 */
public class PacketData implements Parcelable {
    private String command;
    private int seqId;
    private byte[] data;
    private boolean needResponse = true;
    private boolean needClientInfo = true;
    private boolean needLogin;
    private boolean pushPacket;
    private int mnsCode;
    private String mnsErrorMsg;
    private int bizCode;
    private String extra;
    private String tag;
    private boolean needRetry = true;

    public PacketData() {
    }

    protected PacketData(Parcel in) {
        command = in.readString();
        seqId = in.readInt();
        data = in.createByteArray();
        needResponse = in.readInt() != 0;
        needClientInfo = in.readInt() != 0;
        needLogin = in.readInt() != 0;
        pushPacket = in.readInt() != 0;
        mnsCode = in.readInt();
        mnsErrorMsg = in.readString();
        bizCode = in.readInt();
        extra = in.readString();
        tag = in.readString();
        needRetry = in.readInt() != 0;
    }

    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            return new PacketData(in);
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeInt(seqId);
        dest.writeByteArray(data);
        dest.writeInt(needResponse ? 1 : 0);
        dest.writeInt(needClientInfo ? 1 : 0);
        dest.writeInt(needLogin ? 1 : 0);
        dest.writeInt(pushPacket ? 1 : 0);
        dest.writeInt(mnsCode);
        dest.writeString(mnsErrorMsg);
        dest.writeInt(bizCode);
        dest.writeString(extra);
        dest.writeString(tag);
        dest.writeInt(needRetry ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public boolean isNeedClientInfo() {
        return needClientInfo;
    }

    public void setNeedClientInfo(boolean needClientInfo) {
        this.needClientInfo = needClientInfo;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isPushPacket() {
        return pushPacket;
    }

    public void setPushPacket(boolean pushPacket) {
        this.pushPacket = pushPacket;
    }

    public int getMnsCode() {
        return mnsCode;
    }

    public void setMnsCode(int mnsCode) {
        this.mnsCode = mnsCode;
    }

    public String getMnsErrorMsg() {
        return mnsErrorMsg;
    }

    public void setMnsErrorMsg(String mnsErrorMsg) {
        this.mnsErrorMsg = mnsErrorMsg;
    }

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Whether the dispatcher may send the packet again under QoS while its answer is missing.
     */
    public boolean isNeedRetry() {
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }
}
