/*
 * Reads a response body as JSON through a Gson TypeAdapter and returns the decoded value. The
 * reader comes from the same Gson that built the adapter, so reader settings match it. Leftover
 * content after the value makes the conversion fail, and the body is closed whether decoding
 * succeeds or throws.
 */
package com.mi.network.http.converters;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.mi.network.http.HttpResponseConverter;

import okhttp3.ResponseBody;

/**
 * A {@linkplain HttpResponseConverter http converter} which uses GSON to
 * deserialize an object
 */
public class GsonHttpResponseConverter<T> implements HttpResponseConverter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonHttpResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public T convert(ResponseBody value) throws Exception {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());

        try {
            T result = adapter.read(jsonReader);
            // Reading one value does not consume the rest of the stream, so any token left over,
            // such as a second top-level value, is rejected here.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed in the finally block, so it is also released when the read or the
            // leftover-content check throws.
            value.close();
        }
    }
}
