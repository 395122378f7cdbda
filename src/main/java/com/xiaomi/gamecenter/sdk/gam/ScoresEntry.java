/*
 * Carries a score, a string key with an int value, across Android Parcel boundaries. Each parcel
 * method first passes its arguments and an integer id to PatchManager2.invoke, and returns that
 * result when it reports success; it falls back to the local body only otherwise. Fields are
 * written and read in the same order, key then value.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

public class ScoresEntry implements Parcelable {
   public static PatchProvider changeQuickRedirect;
   public static final Parcelable.Creator<ScoresEntry> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         // The first attempt's value is returned as is; the second must yield a ScoresEntry, and
         // only when both fail is the entry read locally.
         InvokeResult redirect =
               PatchManager2.invoke(new Object[]{parcel}, this, null, Boolean.valueOf(false), Integer.valueOf(682), new Class[]{Parcel.class}, Object.class);
         if(redirect.success) {
            return redirect.value;
         }
         InvokeResult result =
               PatchManager2.invoke(new Object[]{parcel}, this, null, Boolean.valueOf(false), Integer.valueOf(680), new Class[]{Parcel.class}, ScoresEntry.class);
         ScoresEntry entry;
         if(result.success) {
            entry = (ScoresEntry) result.value;
         } else {
            entry = new ScoresEntry();
            entry.scoreKey = parcel.readString();
            // readInt must come after readString because writeToParcel writes the key before the
            // value; the other order would misread the parcel.
            entry.scoreValue = parcel.readInt();
         }
         return entry;
      }

      @Override
      public final Object[] newArray(int size) {
         InvokeResult redirect =
               PatchManager2.invoke(new Object[]{Integer.valueOf(size)}, this, null, Boolean.valueOf(false), Integer.valueOf(681), new Class[]{Integer.TYPE}, Object[].class);
         if(redirect.success) {
            return (Object[]) redirect.value;
         }
         // The fallback array starts with every slot null.
         return new ScoresEntry[size];
      }
   };
   private String scoreKey;
   private int scoreValue;

   @Override
   public int describeContents() {
      return 0;
   }

   public String getScoreKey() {
      return this.scoreKey;
   }

   public int getScoreValue() {
      return this.scoreValue;
   }

   public void setScoreKey(String scoreKey) {
      this.scoreKey = scoreKey;
   }

   public void setScoreValue(int scoreValue) {
      this.scoreValue = scoreValue;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      InvokeResult result =
            PatchManager2.invoke(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, Boolean.valueOf(false), Integer.valueOf(679), new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
      // A successful redirect skips both writes, leaving the parcel as the redirect left it.
      if(!result.success) {
         dest.writeString(this.scoreKey);
         dest.writeInt(this.scoreValue);
      }

   }
}
