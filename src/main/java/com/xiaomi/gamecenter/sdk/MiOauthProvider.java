/*
 * A ContentProvider used for its onCreate hook rather than for data: query, insert, update, delete
 * and getType all return null or zero. onCreate installs a CrashHandler, built with the previous
 * default, as the default uncaught-exception handler. It then creates the GameSdk singleton from
 * the application context under a lock on GameSdk.class, and if the singleton already exists it
 * calls onCancel on the OauthInitCallback instead. Two static helpers convert between a
 * string-to-integer map and its JSON text, each giving PatchManager2 two chances to supply the
 * result first.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import app.patch2.CrashHandler;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MiOauthProvider extends ContentProvider {
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final boolean onCreate() {
        // A successful invoke decides the return value and skips all initialisation.
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 239, new Class[0], Boolean.TYPE);
        if (invokeResult.success) {
            return ((Boolean) invokeResult.value).booleanValue();
        }
        // Without a context nothing is initialised, yet the method still returns true.
        if (getContext() != null) {
            if (!PatchManager2.invoke(new Object[0], this, null, false, 240, new Class[0], Void.TYPE).success) {
                // The current default handler is handed to CrashHandler before being replaced, so
                // a reference to it is kept.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
            }
            // The SDK receives the application context, not the provider's own context.
            Context applicationContext = getContext().getApplicationContext();
            OauthInitCallback callback = new OauthInitCallback();
            // The SDK is created only once; later calls just notify the callback
            synchronized (GameSdk.class) {
                if (GameSdk.instance == null) {
                    GameSdk.instance = new GameSdk(applicationContext, callback);
                } else {
                    callback.onCancel();
                }
            }
        }
        // Reports the provider as created whether or not the SDK was initialised by this call.
        return true;
    }

    /**
     * Writes each entry as a JSON property; for example, a map {level=3} gives the text
     * {"level":3}.
     */
    public static String toJson(MiOauthProvider miOauthProvider, Map<String, Integer> map) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{miOauthProvider, map}, null, null, true, 244, new Class[]{MiOauthProvider.class, Map.class}, String.class);
        if (invokeResult.success) {
            return (String) invokeResult.value;
        }
        // Throws NullPointerException for a null provider, before the instance-level invoke that
        // needs it.
        Objects.requireNonNull(miOauthProvider);
        InvokeResult innerResult = PatchManager2.invoke(new Object[]{map}, miOauthProvider, null, false, 242, new Class[]{Map.class}, String.class);
        if (innerResult.success) {
            return (String) innerResult.value;
        }
        return new JSONObject(map).toString();
    }

    /**
     * Reverse of toJson for a flat JSON object whose values are all integers.
     */
    public static Map<String, Integer> fromJson(MiOauthProvider miOauthProvider, String json) throws JSONException {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{miOauthProvider, json}, null, null, true, 243, new Class[]{MiOauthProvider.class, String.class}, Map.class);
        if (invokeResult.success) {
            return (Map) invokeResult.value;
        }
        Objects.requireNonNull(miOauthProvider);
        InvokeResult innerResult = PatchManager2.invoke(new Object[]{json}, miOauthProvider, null, false, 241, new Class[]{String.class}, Map.class);
        if (innerResult.success) {
            return (Map) innerResult.value;
        }
        // Text that is not a JSON object throws JSONException here.
        JSONObject jsonObject = new JSONObject(json);
        HashMap result = new HashMap();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getInt coerces its value, so both "7" and 7.9 give 7; a value that is not numeric
            // throws JSONException and no partial map is returned.
            result.put(key, jsonObject.getInt(key));
        }
        return result;
    }
}
