package com.mi.network.http.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 基于Gson的数据解析
 */
public class GsonHttpResponseConverterFactory extends HttpResponseConverter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonHttpResponseConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     *
     * @param gson gson
     * @return Gson的Converter工厂
     */
    public static GsonHttpResponseConverterFactory create(Gson gson) {
        return new GsonHttpResponseConverterFactory(gson);
    }

    private final Gson gson;

    private GsonHttpResponseConverterFactory(Gson gson) {
        // Fail at construction rather than at the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public HttpResponseConverter<ResponseBody, ?> responseConverter(Type type, HttpRequest httpRequest) {
        // Always returns a converter, never null, so this factory claims every response type; a
        // type Gson cannot handle fails here in getAdapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonHttpResponseConverter<>(gson, adapter);
    }
}
