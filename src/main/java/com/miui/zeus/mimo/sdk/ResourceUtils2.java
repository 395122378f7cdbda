/*
 * Looks up resource ids in the app's own package by type and name through Resources.getIdentifier,
 * which returns 0 when no resource matches. Most helpers fix the resource type; the last three use
 * the literal style, layout and id types. getIntArrayByName instead reads a public int array field
 * by reflection.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

import mimo_1011.xorcodec.XorCodec;

public class ResourceUtils2 {
    public static int getResourceId(String type, String name) {
        Context appContext = SdkContext.getAppContext();
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    public static int getDefaultResourceId(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    /**
     * Loads the class named by the context's package name plus a fixed suffix, then returns the
     * value of the public field whose name matches. With no match, or on any Throwable such as a
     * missing class or a field that is not an int array, it returns an empty array.
     */
    public static int[] getIntArrayByName(Context context, String name) {
        try {
            for (Field field : Class.forName(context.getPackageName() + XorCodec.decodeString(new byte[]{}, "")).getFields()) {
                if (TextUtils.equals(field.getName(), name)) {
                    return (int[]) field.get(null);
                }
            }
            return new int[0];
        } catch (Throwable t) {
            return new int[0];
        }
    }

    public static int getResourceIdB(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    public static int getResourceIdC(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    public static int getResourceIdD(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    public static int getResourceIdE(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    public static int getResourceIdF(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    public static int getResourceIdG(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
    }

    public static int getResourceIdH(String name) {
        return getResourceId(XorCodec.decodeString(new byte[]{}, ""), name);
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
