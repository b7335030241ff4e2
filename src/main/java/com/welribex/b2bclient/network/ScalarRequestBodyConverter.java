/*
 * Turns any value into a plain-text UTF-8 request body through String.valueOf, and one shared
 * instance serves every scalar type.
 */
package com.welribex.b2bclient.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {
    static final ScalarRequestBodyConverter<Object> INSTANCE = new ScalarRequestBodyConverter<>();
    private static final MediaType mediaType = MediaType.parse("text/plain; charset=UTF-8");

    private ScalarRequestBodyConverter() {
    }

    public RequestBody toRequestBody(T value) throws IOException {
        // String.valueOf renders null as the text "null" and a double 3.5 as "3.5".
        return RequestBody.create(mediaType, String.valueOf(value));
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }
}
