package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * An action that an SDK page is opened for, and the result the page reports back to the caller
 * registered in ActionDispatcher.handlers under the action's key.
 */
public final class ActionTransfor {
    public enum ActionResult {
        ACTION_OK,
        ACTION_FAIL
    }

    public interface ActionCallback {
        void onAction(DataAction action);
    }

    public static final class DataAction implements Parcelable {
        public String key;
        public Bundle extras;
        public ActionResult result;
        public int code;

        public DataAction() {
            this.key = UUID.randomUUID().toString();
            this.extras = new Bundle();
        }

        public DataAction(Parcel in) {
            this.key = in.readString();
            this.extras = in.readBundle(DataAction.class.getClassLoader());
            int ordinal = in.readInt();
            this.result = ordinal < 0 ? null : ActionResult.values()[ordinal];
            this.code = in.readInt();
        }

        /** Takes the page's answer (extras, result, code) into this action; the key stays. */
        public void copyFrom(DataAction other) {
            this.extras = other.extras;
            this.result = other.result;
            this.code = other.code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeBundle(this.extras);
            dest.writeInt(this.result == null ? -1 : this.result.ordinal());
            dest.writeInt(this.code);
        }

        public static final Creator<DataAction> CREATOR = new Creator<DataAction>() {
            @Override
            public DataAction createFromParcel(Parcel in) {
                return new DataAction(in);
            }

            @Override
            public DataAction[] newArray(int size) {
                return new DataAction[size];
            }
        };
    }
}
