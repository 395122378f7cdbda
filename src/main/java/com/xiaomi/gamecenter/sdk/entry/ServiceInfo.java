/*
 * Holds six device and client strings (imei, imsi, mac, imeiMd5, ua and unionId) and moves them
 * across Android Parcels. No checks are made, so any field may be null and is written and read as
 * it is. writeToParcel and the CREATOR methods first try PatchManager2.invoke and use the hook's
 * result when it reports success. Otherwise they write and read the six strings in one fixed
 * order.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

/**
 *  设备相关信息
 */
public class ServiceInfo implements Parcelable {
    /**
     * Provider for the writeToParcel hook call; the CREATOR methods pass null in its place.
     */
    public static PatchProvider changeQuickRedirect;
    private String imei; // IMEI
    private String imsi; // IMSI
    private String mac; // MAC地址
    private String imeiMd5;
    private String ua;
    private String unionId;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public static final  Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel parcel) {
            // This first attempt is typed as Object, and a second one typed as ServiceInfo
            // follows. A fresh object is filled from the parcel only if both attempts fail.
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 663, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return (ServiceInfo) bridgeResult.value;
            }
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 661, new Class[]{Parcel.class}, ServiceInfo.class);
            if (invokeResult.success) {
                return (ServiceInfo) invokeResult.value;
            }
            ServiceInfo serviceInfo = new ServiceInfo();
            // The six reads must follow the write order in writeToParcel. Swapping two lines would
            // silently exchange values, such as imei with imsi, because all six are plain strings.
            serviceInfo.setImei(parcel.readString());
            serviceInfo.setImsi(parcel.readString());
            serviceInfo.setMac(parcel.readString());
            serviceInfo.setImeiMd5(parcel.readString());
            serviceInfo.setUa(parcel.readString());
            serviceInfo.setUnionId(parcel.readString());
            return serviceInfo;
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            // A successful hook supplies the array. Otherwise a new array of that size, with null in
            // every slot, is returned.
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{size}, this, null, false, 662, new Class[]{Integer.TYPE}, Object[].class);
            if (invokeResult.success) {
                return  (ServiceInfo[]) invokeResult.value;
            }
            return new ServiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook succeeds, this method writes none of the six fields itself.
        if (PatchManager2.invoke(new Object[]{dest, flags}, this, changeQuickRedirect, false, 660, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        // This order is the parcel layout that createFromParcel reads back, one string per field
        // with nulls allowed.
        dest.writeString(imei);
        dest.writeString(imsi);
        dest.writeString(mac);
        dest.writeString(imeiMd5);
        dest.writeString(ua);
        dest.writeString(unionId);
    }
}
