/*
 * Base type for JS bridge handlers that can also be parceled.
 */
package com.xiaomi.passport.jsb;

import android.os.Parcelable;

import jsbcore.JsbHandler;

public abstract class ParcelablePassportJsbMethod extends JsbHandler implements Parcelable {
}
