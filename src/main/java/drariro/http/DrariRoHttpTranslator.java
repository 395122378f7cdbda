/*
 * Turns an OkHttp request into a DrariRo command name by appending a form of its URL path to a
 * prefix that the constructor checks. It also supplies the charset and encoding defaults that the
 * interceptor adds as headers.
 */
package drariro.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;

import drariro.client.DrariRoClient;

import okhttp3.Request;

/**
 * Base for mapping an OkHttp request to a DrariRo command name made of a fixed prefix plus a form
 * of the URL path.
 */
public abstract class DrariRoHttpTranslator {
    private final String mCmdPrefix;
    private final boolean mExcludeEndOfDigit;

    public DrariRoHttpTranslator(@NonNull String commandPrefix) {
        this(commandPrefix, false);
    }

    /**
     * A null or empty prefix, or one not ending in a dot, throws; for example api. is accepted and
     * api is rejected.
     */
    public DrariRoHttpTranslator(@NonNull String commandPrefix, boolean excludeEndOfDigit) {
        this.mCmdPrefix = commandPrefix;
        this.mExcludeEndOfDigit = excludeEndOfDigit;
        if (!TextUtils.isEmpty(commandPrefix) && commandPrefix.endsWith(".")) {
            return;
        }
        throw new IllegalArgumentException("command prefix must end with \".\"");
    }

    @Nullable
    public String charset() {
        return null;
    }

    @Nullable
    public String encoding() {
        return "gzip";
    }

    @Nullable
    public abstract DrariRoClient getDrariRoClient();

    @NonNull
    public String urlToCmd(@NonNull Request request) {
        String url = request.url().toString();
        String result;
        boolean excludeEndOfDigit = this.mExcludeEndOfDigit;
        if (TextUtils.isEmpty(url)) {
            result = "bad_url";
        } else {
            try {
                URL newUrl = new URL(url);
                String path = newUrl.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (excludeEndOfDigit) {
                        path = path.replaceAll("/\\d+$", "");
                    }
                    if (path.startsWith("/") && path.length() > 1) {
                        result = path.substring(1).replace("/", "_");
                    } else {
                        result = "unknown";
                    }
                } else {
                    result = "unknown";
                }
            } catch (Throwable ignored) {
                result = "bad_url";
            }
        }
        return this.mCmdPrefix + result;
    }
}
