/*
 * Turns a response body into an instance of the type Retrofit declared, via fastjson.
 */
package com.brinetra.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a response body into the declared type with fastjson.
 */
final class FastjsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    FastjsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // Reads the whole body as one string first; the finally block closes it even when
            // parsing throws.
            return JSON.parseObject(value.string(), type);
        } finally {
            value.close();
        }
    }
}
