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

import app.hook.m_2;
import app.hook.n_2;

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
        n_2 invokeResult = m_2.d(new Object[0], (Object) this, null, false, 239, new Class[0], Boolean.TYPE);
        if (invokeResult.a) {
            return ((Boolean) invokeResult.b).booleanValue();
        }
        if (getContext() != null) {
            if (!m_2.d(new Object[0], (Object) this, null, false, 240, new Class[0], Void.TYPE).a) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
            }
            GameSdk gameSdk = GameSdk.instance;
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
        return true;
    }

    public static String toJson(MiOauthProvider miOauthProvider, Map<String, Integer> map) {
        n_2 invokeResult = m_2.d(new Object[]{miOauthProvider, map}, (Object) null, null, true, 244, new Class[]{MiOauthProvider.class, Map.class}, String.class);
        if (invokeResult.a) {
            return (String) invokeResult.b;
        }
        Objects.requireNonNull(miOauthProvider);
        n_2 innerResult = m_2.d(new Object[]{map}, (Object) miOauthProvider, null, false, 242, new Class[]{Map.class}, String.class);
        if (innerResult.a) {
            return (String) innerResult.b;
        }
        return new JSONObject(map).toString();
    }

    public static Map<String, Integer> fromJson(MiOauthProvider miOauthProvider, String str) throws JSONException {
        n_2 invokeResult = m_2.d(new Object[]{miOauthProvider, str}, (Object) null, null, true, 243, new Class[]{MiOauthProvider.class, String.class}, Map.class);
        if (invokeResult.a) {
            return (Map) invokeResult.b;
        }
        Objects.requireNonNull(miOauthProvider);
        n_2 innerResult = m_2.d(new Object[]{str}, (Object) miOauthProvider, null, false, 241, new Class[]{String.class}, Map.class);
        if (innerResult.a) {
            return (Map) innerResult.b;
        }
        JSONObject jSONObject = new JSONObject(str);
        HashMap hashMap = new HashMap();
        Iterator<String> iterator = jSONObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            hashMap.put(key, jSONObject.getInt(key));
        }
        return hashMap;
    }
}
