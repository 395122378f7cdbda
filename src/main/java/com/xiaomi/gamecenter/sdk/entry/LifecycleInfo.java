/*
 * Parcelable record of one activity lifecycle event: package name, activity name, an optional
 * Bundle, the event type and whether the activity is the main one. writeToParcel and CREATOR's
 * createFromParcel form a matching pair. They write and read two strings, a Bundle, the type's
 * ordinal and a 0/1 int in the same order. toString, writeToParcel and both creator methods each
 * try PatchManager2.invoke first and use its value on success.
 */
package com.xiaomi.gamecenter.sdk.entry;

import text.TextBuilder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;


import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class LifecycleInfo implements Parcelable {
    public static PatchProvider changeQuickRedirect;
    public static final Parcelable.Creator<LifecycleInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            InvokeResult result = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 587, new Class[]{Parcel.class}, Object.class);
            if (result.success) {
                return result.value;
            }
            InvokeResult result2 = PatchManager2.invoke(new Object[]{parcel}, this, null, false, 585, new Class[]{Parcel.class}, LifecycleInfo.class);
            if (result2.success) {
                return (LifecycleInfo) result2.value;
            }
            // Rebuilds through the implicit no-arg constructor and the setters. The reads below
            // must stay in writeToParcel's order: package, activity, bundle, type ordinal, main
            // flag.
            LifecycleInfo lifecycleInfo = new LifecycleInfo();
            boolean isMain = true;
            lifecycleInfo.setPackageName(parcel.readString());
            lifecycleInfo.setActivity(parcel.readString());
            lifecycleInfo.setBundle(parcel.readBundle());
            // The type travels as its ordinal, so an ordinal of 2 decodes to onActivityResumed. An
            // ordinal at or past the constant count throws ArrayIndexOutOfBoundsException.
            lifecycleInfo.setType(LifecycleType.values()[parcel.readInt()]);
            // Only 1 means main activity; 0, or any other value such as 2, leaves isMain false.
            if (parcel.readInt() != 1) {
                isMain = false;
            }
            lifecycleInfo.setIsMainAcitivity(isMain);
            return lifecycleInfo;
        }

        @Override
        public final Object[] newArray(int size) {
            InvokeResult result = PatchManager2.invoke(new Object[]{new Integer(size)}, this, null, false, 586, new Class[]{Integer.TYPE}, Object[].class);
            if (result.success) {
                return (Object[]) result.value;
            }
            return new LifecycleInfo[size];
        }
    };
    private String activity;
    private Bundle bundle;
    private boolean isMainAcitivity;
    private String packageName;
    /**
     * One of the seven LifecycleType constants. Only its ordinal crosses the parcel.
     */
    private LifecycleType type;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActivity() {
        return this.activity;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public LifecycleType getType() {
        return this.type;
    }

    public boolean isMainAcitivity() {
        return this.isMainAcitivity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setIsMainAcitivity(boolean isMainAcitivity) {
        this.isMainAcitivity = isMainAcitivity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(LifecycleType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, changeQuickRedirect, false, 584, new Class[0], String.class);
        if (result.success) {
            return (String) result.value;
        }
        // Builds a readable dump. A null bundle or type is printed as "null" by
        // StringBuilder.append.
        StringBuilder stringBuilder = TextBuilder.of("LifecycleInfo{packageName='");
        stringBuilder.append(this.packageName).append('\'').append(", activity='");
        stringBuilder.append(this.activity).append('\'').append(", bundle=");
        stringBuilder.append(this.bundle).append(", type=").append(this.type).append(", isMainAcitivity=");
        return stringBuilder.append(this.isMainAcitivity).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchManager2.invoke(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 583, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).success) {
            parcel.writeString(getPackageName());
            parcel.writeString(getActivity());
            parcel.writeBundle(getBundle());
            // getType() must be set before parcelling, since calling ordinal() on a null type
            // throws NullPointerException.
            parcel.writeInt(getType().ordinal());
            parcel.writeInt(isMainAcitivity() ? 1 : 0);
        }
    }

    /**
     * Event kinds named after the activity lifecycle callbacks. Their declaration order fixes the
     * parcel ordinals, from onActivityCreated at 0 to onActivitySaveInstanceState at 6, so
     * inserting or reordering constants changes how stored parcels decode.
     */
    public enum LifecycleType {
        onActivityCreated,
        onActivityStarted,
        onActivityResumed,
        onActivityPaused,
        onActivityStopped,
        onActivityDestroyed,
        onActivitySaveInstanceState;
        public static PatchProvider changeQuickRedirect;
    }
}
