package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

import mimo_1011.xorcodec.XorCodec;

public class ResourceUtils2 {
    public static int getResourceId(String str, String str2) {
        Context appContext = SdkContext.getAppContext();
        return appContext.getResources().getIdentifier(str2, str, appContext.getPackageName());
    }

    public static int getDefaultResourceId(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int[] getIntArrayByName(Context context, String str) {
        try {
            for (Field field : Class.forName(context.getPackageName() + XorCodec.decodeString(new byte[]{}, "")).getFields()) {
                if (TextUtils.equals(field.getName(), str)) {
                    return (int[]) field.get(null);
                }
            }
            return new int[0];
        } catch (Throwable th) {
            return new int[0];
        }
    }

    public static int getResourceIdB(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getResourceIdC(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getResourceIdD(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getResourceIdE(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getResourceIdF(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getResourceIdG(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getResourceIdH(String str) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), str);
    }

    public static int getStyleId(String name) {
        return getResourceId("style", name);
    }

    public static int getLayoutId(String name) {
        return getResourceId("layout", name);
    }

    public static int getViewId(String name) {
        return getResourceId("id", name);
    }
}
