/*
 * Holds one offline purchase request, made of an order id, a product code and a count, checks it
 * with isValid and moves it across Android Parcels. isValid, writeToParcel and the CREATOR methods
 * first call PatchManager2.invoke with their own index. When the returned InvokeResult reports
 * success, they return its value and skip their own body. writeToParcel and createFromParcel must
 * keep one field order: the order id string, then the product code string, then the count int.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class MiBuyInfoOffline implements Parcelable {
    /**
     * Passed as the provider to the instance-method hook calls here; the CREATOR methods pass null
     * in its place.
     */
    public static PatchProvider changeQuickRedirect;
    private String cpOrderId; // 必填：游戏内部自己的订单号
    private String productCode; // 必填：游戏内部商品 code
    private int count; // 必填：购买数量

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isValid() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 630, new Class[0], Boolean.TYPE);
        if (invokeResult.success) {
            return (Boolean) invokeResult.value;
        }
        // TextUtils.isEmpty treats null and "" alike, so either string missing fails. The count
        // must lie in 1..9999: a count of 0 or 10000 gives false, while a count of 1 with both
        // strings filled gives true.
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(cpOrderId) || this.count <= 0 || this.count > 9999) {
            return false;
        }
        return true;
    }

    public static final Creator<MiBuyInfoOffline> CREATOR = new Creator<MiBuyInfoOffline>() {
        @Override
        public MiBuyInfoOffline createFromParcel(Parcel parcel) {
            // Two hook attempts run in turn, the first typed as Object and the second as
            // MiBuyInfoOffline. The fields are read from the parcel only when both fail.
            InvokeResult bridgeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 634, new Class[]{Parcel.class}, Object.class);
            if (bridgeResult.success) {
                return (MiBuyInfoOffline) bridgeResult.value;
            }
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 632, new Class[]{Parcel.class}, MiBuyInfoOffline.class);
            if (invokeResult.success) {
                return (MiBuyInfoOffline) invokeResult.value;
            }
            MiBuyInfoOffline miBuyInfoOffline = new MiBuyInfoOffline();
            // The reads must follow writeToParcel's write order exactly, or values land in the
            // wrong fields, such as the order id in the product code.
            miBuyInfoOffline.setCpOrderId(parcel.readString());
            miBuyInfoOffline.setProductCode(parcel.readString());
            miBuyInfoOffline.setCount(parcel.readInt());
            return miBuyInfoOffline;
        }

        @Override
        public MiBuyInfoOffline[] newArray(int size) {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[]{size}, this, null, false, 633, new Class[]{int.class}, Object[].class);
            if (invokeResult.success) {
                return (MiBuyInfoOffline[]) invokeResult.value;
            }
            return new MiBuyInfoOffline[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook succeeds, this method writes none of the three fields itself.
        if (PatchManager2.invoke(new Object[]{dest, flags}, this, changeQuickRedirect, false, 631, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        dest.writeString(getCpOrderId());
        dest.writeString(getProductCode());
        dest.writeInt(getCount());
    }

}
