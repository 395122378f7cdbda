/*
 * Carries two strings, os and executeurl, across Android Parcel boundaries. Every parcel method
 * first hands its arguments and an integer id to PatchManager2.invoke, and uses the returned value
 * when the result reports success; only otherwise does the local body run. Writing and reading
 * must keep the same field order.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class GamMetaInfo implements Parcelable {
   public static PatchProvider changeQuickRedirect;
   public static final Parcelable.Creator<GamMetaInfo> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         // Two redirect attempts run in turn, each passing null where writeToParcel passes
         // changeQuickRedirect; only when both fail is a fresh instance built from the parcel.
         InvokeResult redirect =
               PatchManager2.invoke(new Object[]{parcel}, this, null, Boolean.valueOf(false), Integer.valueOf(668), new Class[]{Parcel.class}, Object.class);
         if(redirect.success) {
            return redirect.value;
         }
         InvokeResult result =
               PatchManager2.invoke(new Object[]{parcel}, this, null, Boolean.valueOf(false), Integer.valueOf(666), new Class[]{Parcel.class}, GamMetaInfo.class);
         GamMetaInfo info;
         if(result.success) {
            info = (GamMetaInfo) result.value;
         } else {
            info = new GamMetaInfo();
            // Reads follow the order writeToParcel uses, os first then executeurl; swapping them
            // would put each value into the other field.
            info.os = parcel.readString();
            info.executeurl = parcel.readString();
         }
         return info;
      }

      @Override
      public final Object[] newArray(int size) {
         InvokeResult redirect =
               PatchManager2.invoke(new Object[]{Integer.valueOf(size)}, this, null, Boolean.valueOf(false), Integer.valueOf(667), new Class[]{Integer.TYPE}, Object[].class);
         if(redirect.success) {
            return (Object[]) redirect.value;
         }
         return new GamMetaInfo[size];
      }
   };
   private String os = null;
   private String executeurl = null;

   @Override
   public int describeContents() {
      return 0;
   }

   public String getExecuteurl() {
      return this.executeurl;
   }

   public String getOs() {
      return this.os;
   }

   public void setExecuteurl(String url) {
      this.executeurl = url;
   }

   public void setOs(String os) {
      this.os = os;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      InvokeResult result =
            PatchManager2.invoke(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, Boolean.valueOf(false), Integer.valueOf(665), new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
      // When the redirect succeeds nothing is written here, so whatever produced that result
      // decides the parcel contents.
      if(!result.success) {
         dest.writeString(this.os);
         dest.writeString(this.executeurl);
      }

   }
}
