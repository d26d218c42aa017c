/*
 * Process-wide wrapper that forwards string and Serializable put, get and remove calls to one
 * ACache instance.
 */
package com.ak.jhg.utils;

import android.content.Context;

import java.io.Serializable;

/**
 * @Description：缓存工具类
 */
public class LocalCacheManager {

    private ACache mCache;

    public static LocalCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before any other method, because mCache stays null until then and every accessor
     * dereferences it.
     */
    public void init(Context context){
        mCache = ACache.get(context);
    }

    public void put(String key, String value) {
        mCache.put(key, value);
    }

    public String getAsString(String key) {
        return mCache.getAsString(key);
    }

    public void put(String key, Serializable value) {
        mCache.put(key, value);
    }

    public Object getAsObject(String key){
        return mCache.getAsObject(key);
    }

    public void remove(String key){
        mCache.remove(key);
    }

    /**
     * The holder class creates INSTANCE lazily on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final LocalCacheManager INSTANCE = new LocalCacheManager();
    }
}
