/*
 * Wraps Gson for JSON conversion, sharing one default instance across the static methods.
 */
package com.talvara.qcgp.city_list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * <P> @description  Gson
 */
public class GsonTools {

    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {

        return gson.fromJson(json, clazz);
    }

    /**
     * Takes a Type so generic targets such as a TypeToken list keep their element type.
     */
    public static <T> T fromJson(String json, Type type) {

        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {

        return gson.toJson(object);
    }


    public static String toJsonWithExposeAnnotation(Object object) {

        // Built anew on each call; it serializes only fields annotated with Expose.
        Gson gsonWithExposeAnnotation = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gsonWithExposeAnnotation.toJson(object);
    }
}
