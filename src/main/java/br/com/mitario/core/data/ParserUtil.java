/*
 * Supplies one lazily built Gson, with a custom Double deserializer registered, to every JSON
 * conversion here. fromJson and toJson delegate to it, and optGet replaces a null string with a
 * fallback.
 */
package br.com.mitario.core.data;

import br.com.mitario.core.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ParserUtil {

    private static Gson sGson;

    public static Gson getGson() {
        // Builds the Gson on first use and reuses it on every later call.
        if (sGson == null)
            sGson = new GsonBuilder()
                    .registerTypeAdapter(Double.class, new DoubleJsonDeserializer())
                    .create();

        return sGson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String optGet(String input, String fallback) {
        return input == null ? fallback : input;
    }

    private static class DoubleJsonDeserializer implements JsonDeserializer<Double> {

        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A JSON value with empty text becomes null instead of causing a parse failure.
            if (StringUtils.isNotEmpty(json.getAsString())) {
                try {
                    return json.getAsDouble();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Retries with Double.parseDouble on the raw text. If that also fails, its
                    // NumberFormatException reaches the caller of fromJson.
                    return Double.parseDouble(json.getAsString());
                }
            }
            return null;
        }
    }
}
