/*
 * Groups one converter per scalar type, and each reads the whole response body as text with
 * ResponseBody.string() and then parses it with the boxed type's valueOf. Every class exposes a
 * shared INSTANCE, and convert simply delegates to its parse method. Parse failures surface as
 * NumberFormatException for the numeric types, or as IOException for a character body of the wrong
 * length. Reading consumes the body, so each body can be converted only once.
 */
package com.welribex.b2bclient.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ScalarResponseBodyConverters {

    private ScalarResponseBodyConverters() {
    }

    static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

        public String parseString(ResponseBody value) throws IOException {
            // Returns the body text unchanged, including an empty string for an empty body.
            return value.string();
        }

        @Override
        public String convert(ResponseBody value) throws IOException {
            return parseString(value);
        }
    }

    static final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {
        static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

        public Boolean parseBoolean(ResponseBody value) throws IOException {
            // Boolean.valueOf yields true only for "true" in any letter case, so "yes", "1" or an
            // empty body all give false rather than failing.
            return Boolean.valueOf(value.string());
        }

        @Override
        public Boolean convert(ResponseBody value) throws IOException {
            return parseBoolean(value);
        }
    }

    static final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {
        static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

        public Byte parseByte(ResponseBody value) throws IOException {
            // Byte.valueOf accepts only -128 to 127, so a body of "200" throws
            // NumberFormatException, and surrounding whitespace or a trailing newline also fails.
            return Byte.valueOf(value.string());
        }

        @Override
        public Byte convert(ResponseBody value) throws IOException {
            return parseByte(value);
        }
    }

    static final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {
        static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

        public Character parseCharacter(ResponseBody value) throws IOException {
            String body = value.string();
            // Exactly one char is required: "a" gives 'a', while "" or "ab" raise IOException
            // reporting the observed length (0 or 2).
            if (body.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
            }
            return body.charAt(0);
        }

        @Override
        public Character convert(ResponseBody value) throws IOException {
            return parseCharacter(value);
        }
    }

    static final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {
        static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

        public Double parseDouble(ResponseBody value) throws IOException {
            // Double.valueOf trims leading and trailing whitespace and accepts forms such as "1e3"
            // (1000.0) and "NaN".
            return Double.valueOf(value.string());
        }

        @Override
        public Double convert(ResponseBody value) throws IOException {
            return parseDouble(value);
        }
    }

    static final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {
        static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

        public Float parseFloat(ResponseBody value) throws IOException {
            // Parsed like Double but rounded to float precision, so "0.1" becomes the nearest
            // float value.
            return Float.valueOf(value.string());
        }

        @Override
        public Float convert(ResponseBody value) throws IOException {
            return parseFloat(value);
        }
    }

    static final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {
        static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

        public Integer parseInteger(ResponseBody value) throws IOException {
            // Integer.valueOf needs a plain decimal within int range, so "2147483648" or " 5"
            // throw NumberFormatException.
            return Integer.valueOf(value.string());
        }

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            return parseInteger(value);
        }
    }

    static final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {
        static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

        public Long parseLong(ResponseBody value) throws IOException {
            // Follows the same rules as Integer but with the long range, so "2147483648" parses
            // here.
            return Long.valueOf(value.string());
        }

        @Override
        public Long convert(ResponseBody value) throws IOException {
            return parseLong(value);
        }
    }

    static final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {
        static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

        public Short parseShort(ResponseBody value) throws IOException {
            // The short range is -32768 to 32767, so "40000" throws NumberFormatException.
            return Short.valueOf(value.string());
        }

        @Override
        public Short convert(ResponseBody value) throws IOException {
            return parseShort(value);
        }
    }
}
