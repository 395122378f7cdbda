/*
 * Wraps one shared Gson instance, built in the static initializer, for parsing and serialising
 * JSON. It also offers org.json-based checks of whether a string is a JSON object or array. WLType
 * supplies an ArrayList<T> parameterized type at run time, so parseArray can deserialize into a
 * list of a class the caller picks.
 */
package com.obrevo.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WLCGGsonUtils {

    public static final String TAG = "GsonUtils";

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Public and mutable. Most helpers check it for null and then return null, but parse and
     * parseArray call it without that check.
     */
    public static Gson gson;

    /**
     * Returns false when org.json cannot parse the string as an object, printing the parse error.
     * isJsonArray returns false without printing.
     */
    public static boolean isJsonObj(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * <p>
     * Determine whether a string is a legal JSON array
     * </p>
     *
     * @param data target string
     * @return boolean
     */
    public static boolean isJsonArray(String data) {
        try {
            new JSONArray(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    static {
        // With HTML escaping off, characters such as < and > are written literally. Date fields
        // are written and read with DEFAULT_DATE_FORMAT.
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .setDateFormat(DEFAULT_DATE_FORMAT)
                .create();
    }

    /**
     * Describes ArrayList<type> with no owner type, which gives Gson enough generic information to
     * build typed list elements instead of maps.
     */
    public static class WLType implements ParameterizedType {

        public final Type type;

        private WLType(Type type) {
            this.type = type;
        }

        @NonNull
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{this.type};
        }

        @NonNull
        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Nullable
        @Override
        public Type getOwnerType() {
            return null;
        }

    }

    public static Object parse(String json) {
        // Parsing into Object lets Gson choose the shape: JSON objects become maps, arrays become
        // lists and numbers become Double.
        return gson.fromJson(json, Object.class);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, cls);
        }
        return t;
    }

    public static <T> T parseObject(String json, Type type) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, type);
        }
        return t;
    }

    public static <T> T fromJson(String json, Type type) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, type);
        }
        return t;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, cls);
        }
        return t;
    }

    public static String toJSONString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    @NonNull
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        List<T> value = gson.fromJson(json, new WLType(clazz));
        // Gson yields null for empty input, which is turned into a new empty list, so callers
        // never get null.
        return value == null ? new ArrayList<>() : value;
    }

}
