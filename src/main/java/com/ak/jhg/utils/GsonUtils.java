package com.ak.jhg.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the app.
 */
public class GsonUtils {

    public static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
