/*
 * Makes a SparseArray of Parcelable values parcelable by writing the entry count, then all keys as
 * an int array, then all values as a Parcelable array. The Parcel constructor reads the same three
 * items in the same order and re-inserts each pair with put, so writer and reader must stay in
 * step.
 */
package miuix.internal.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    public static final Creator<ParcelableSparseArray> CREATOR = new ClassLoaderCreator<ParcelableSparseArray>() {
        @Override
        @NonNull
        public final ParcelableSparseArray createFromParcel(@NonNull Parcel parcel, ClassLoader loader) {
            return new ParcelableSparseArray(parcel, loader);
        }

        @Override
        @Nullable
        public final ParcelableSparseArray createFromParcel(@NonNull Parcel parcel) {
            // With a null loader, readParcelableArray uses the default class loader.
            return new ParcelableSparseArray(parcel, null);
        }

        @Override
        @NonNull
        public final ParcelableSparseArray[] newArray(int size) {
            return new ParcelableSparseArray[size];
        }
    };

    public ParcelableSparseArray() {
    }

    public ParcelableSparseArray(@NonNull Parcel parcel, @Nullable ClassLoader loader) {
        int count = parcel.readInt();
        int[] indexArray = new int[count];
        parcel.readIntArray(indexArray);
        Parcelable[] boxedArray = parcel.readParcelableArray(loader);
        for (int i = 0; i < count; i++) {
            put(indexArray[i], boxedArray[i]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        int count = size();
        int[] indexArray = new int[count];
        Parcelable[] tmp = new Parcelable[count];
        for (int i = 0; i < count; i++) {
            // keyAt and valueAt share the index i, so each key stays paired with its value by
            // position in the two arrays.
            indexArray[i] = keyAt(i);
            tmp[i] = valueAt(i);
        }

        parcel.writeInt(count);
        parcel.writeIntArray(indexArray);
        parcel.writeParcelableArray(tmp, flags);
    }
}
