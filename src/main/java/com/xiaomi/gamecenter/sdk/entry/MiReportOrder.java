/*
 * Carries a report on one order across Android Parcels: its id, whether it was delivered, and an
 * error message. writeToParcel and the CREATOR methods first try PatchManager2.invoke and return
 * the hook's value when it reports success. Otherwise the parcel layout is the order id string,
 * then one delivery byte, then the error message string, and createFromParcel reads them in that
 * same order.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

/**
 *  上报订单
 */
public class MiReportOrder implements Parcelable {
    /**
     * Provider for the writeToParcel hook call; the CREATOR methods pass null in its place.
     */
    public static PatchProvider changeQuickRedirect;
    private String cpOrderId; // 订单号
    private boolean isDelivery; // 是否发放到账
    private String errMsg; // 错误信息

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public static final  Creator<MiReportOrder> CREATOR = new Creator<MiReportOrder>() {
        @Override
        public MiReportOrder createFromParcel(Parcel parcel) {
            // This first attempt is typed as Object, and a second one typed as MiReportOrder
            // follows. The fields are read from the parcel only if both attempts fail.
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{parcel}, (Object)this, null, false, 645, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return (MiReportOrder)bridgeResult.value;
            }
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{parcel}, (Object)this, null, false, 643, new Class[]{Parcel.class}, MiReportOrder.class);
            if (invokeResult.success) {
                return (MiReportOrder)invokeResult.value;
            }
            MiReportOrder miReportOrder = new MiReportOrder();
            miReportOrder.setCpOrderId(parcel.readString());
            // The boolean travels as one byte. writeToParcel writes 1 for true and 0 for false,
            // and any non-zero byte reads back as true.
            miReportOrder.setDelivery(parcel.readByte() != 0);
            miReportOrder.setErrMsg(parcel.readString());
            return miReportOrder;
        }

        @Override
        public MiReportOrder[] newArray(int size) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{size}, (Object)this, null, false, 644, new Class[]{Integer.TYPE}, Object[].class);
            if (invokeResult.success) {
                return (MiReportOrder[]) invokeResult.value;
            }
            return new MiReportOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // On a successful hook, this method writes none of the three fields itself.
        if (PatchManager2.invoke(new Object[]{dest, flags}, (Object)this, changeQuickRedirect, false, 642, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        dest.writeString(cpOrderId);
        // Kept between the two strings so the layout matches the read order in createFromParcel.
        dest.writeByte((byte) (isDelivery ? 1 : 0));
        dest.writeString(errMsg);
    }
}
