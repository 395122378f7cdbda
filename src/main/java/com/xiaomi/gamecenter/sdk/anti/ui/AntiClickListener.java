/*
 * Provides a click listener that can also be passed through a Parcel. It carries no state, so
 * reading from and writing to a parcel are both empty, and any round trip yields a fresh instance.
 * Creator calls go to the PatchManager2 dispatcher first, and the built-in code runs only when the
 * dispatcher reports that no patch handled the call.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class AntiClickListener implements Parcelable, View.OnClickListener {
    public static PatchProvider changeQuickRedirect;
    public static final Creator<AntiClickListener> CREATOR;

    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Two dispatch attempts are made, first expecting a plain Object and then an
                // AntiClickListener. The first success wins, and a new instance is built from the
                // parcel only when both fail.
                InvokeResult result = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 508, new Class[]{Parcel.class}, Object.class);
                if (result.success) {
                    return result.value;
                }
                InvokeResult typedResult = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 506, new Class[]{Parcel.class}, AntiClickListener.class);
                return typedResult.success ? (AntiClickListener) typedResult.value : new AntiClickListener(parcel);
            }

            @Override
            public final Object[] newArray(int size) {
                InvokeResult result = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 507, new Class[]{int.class}, Object[].class);
                if (result.success) {
                    return (Object[]) result.value;
                }
                return new AntiClickListener[size];
            }
        };
    }

    public AntiClickListener() {
    }

    public AntiClickListener(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
