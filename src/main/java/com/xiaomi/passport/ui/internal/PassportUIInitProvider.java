/*
 * Uses a content provider only for its onCreate, running one-time global setup of the passport
 * libraries. It installs the account error handler, adds two user-agent extensions, publishes an
 * SNS login handler under the holder's class lock, and sets a Base64 encoder for the hashed device
 * id configuration. Every data method returns null or zero.
 */
package com.xiaomi.passport.ui.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.accountsdk.account.UserAgentConfig;
import com.xiaomi.accountsdk.hasheddeviceidlib.HashedDeviceIdUtil;

import account.error.AccountErrorUtils;

import errorhandle.DefaultErrorControl;

import app.utils.Base64Encoder;

import snslogin.SnsLoginHandler;

import snsholder.SnsLoginHolder;

/**
 * ContentProvider for initializing passport-ui
 */
public class PassportUIInitProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        getContext();

        AccountErrorUtils.errorHandler = new DefaultErrorControl();
        UserAgentConfig.addExtension("PassportSDK/5.2.0.release.29");
        UserAgentConfig.addExtension("passport-ui/5.2.0.release.29");

        SnsLoginHandler snsLoginHandler = new SnsLoginHandler();
        // The handler is assigned while holding the SnsLoginHolder class lock, so code that locks
        // the same class sees a fully set value.
        synchronized (SnsLoginHolder.class) {
            SnsLoginHolder.handler = snsLoginHandler;
        }

        HashedDeviceIdUtil.GlobalConfig.instance.encoder = new Base64Encoder();
        return false;
    }

    /**
     * Deleting, querying, inserting and updating all do nothing; the provider serves no data.
     */
    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
