package com.ak.jhg.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. getInstance must run once (MyApplication does it) before the static
 * getData/putData are used.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private static SharedPreferences sp;

    private SharedPreferencesUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context, String name) {
        instance = new SharedPreferencesUtil(context, name);
        return instance;
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long as itself; any other object as its Gson
     * JSON.
     */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, GsonUtils.toJson(value));
        }
        editor.apply();
    }

    /**
     * The value stored under key, typed like defValue (an object default is read back from its
     * JSON as defValue's class); defValue when nothing is stored.
     */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        String json = sp.getString(key, null);
        return json == null ? defValue : GsonUtils.fromJson(json, defValue.getClass());
    }
}
