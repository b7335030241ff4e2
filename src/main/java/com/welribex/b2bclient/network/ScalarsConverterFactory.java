/*
 * Retrofit converter factory that handles String and the eight primitive types and their boxes,
 * both for request bodies and for responses. Any other type gets null, so Retrofit moves on to
 * later factories. create returns a new factory on each call, while the converters it hands out
 * are shared singletons.
 */
package com.welribex.b2bclient.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ScalarsConverterFactory extends Converter.Factory {
    public static ScalarsConverterFactory create() {
        return new ScalarsConverterFactory();
    }

    private ScalarsConverterFactory() {
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Every supported type maps to the same text converter: int.class or Long.class match,
        // while a List<String> or a custom class falls through to null.
        return type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE && type != Short.class?null:ScalarRequestBodyConverter.INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The chain tests String first, then each boxed and primitive pair in turn; Integer.TYPE,
        // for example, fails the Boolean through Float checks and gets the Integer converter.
        return type == String.class?ScalarResponseBodyConverters.StringResponseBodyConverter.INSTANCE:(type != Boolean.class && type != Boolean.TYPE?(type != Byte.class && type != Byte.TYPE?(type != Character.class && type != Character.TYPE?(type != Double.class && type != Double.TYPE?(type != Float.class && type != Float.TYPE?(type != Integer.class && type != Integer.TYPE?(type != Long.class && type != Long.TYPE?(type != Short.class && type != Short.TYPE?null:ScalarResponseBodyConverters.ShortResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.LongResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.IntegerResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.FloatResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.DoubleResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.CharacterResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.ByteResponseBodyConverter.INSTANCE):ScalarResponseBodyConverters.BooleanResponseBodyConverter.INSTANCE);
    }
}
