/*
 * A Retrofit converter factory that returns every response body as a String, whatever type the
 * call declares, while still writing request bodies as JSON through Gson.
 */
package com.norlalio.wkpay.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    private final Gson gson;
    private StringConverterFactory() {
        gson  = new Gson();
    }

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Answers for every type, so no factory added after this one is ever asked to convert a
        // response.
        return new StringResponseBodyConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies use a Gson adapter for the parameter's declared type, passed to
        // MyGsonRequestBodyConverter.
        TypeAdapter<?> adapter = gson.getAdapter( TypeToken.get(type));
        return new MyGsonRequestBodyConverter<>(gson, adapter);
    }
}
