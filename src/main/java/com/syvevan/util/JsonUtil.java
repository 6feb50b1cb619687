/*
 * Holds one lazily made Gson behind a singleton, and reads plain objects or HttpResult envelopes
 * with a typed data field.
 */
package com.syvevan.util;

import com.google.gson.Gson;
import com.syvevan.model.HttpResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One Gson for JSON read outside Retrofit.
 */
public class JsonUtil {
    private static JsonUtil instance;
    private final Gson gson = new Gson();

    private JsonUtil() {
    }

    /**
     * synchronized so two threads can't each make an instance.
     */
    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Reads an HttpResult envelope whose data is of the given class.
     */
    public <T> HttpResult<T> parseResult(String json, Class<T> clazz) {
        final Type[] args = {clazz};
        // Builds the type HttpResult<clazz> at run time. A plain HttpResult.class would leave
        // data's type erased, and Gson would read it as a generic map.
        Type type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getRawType() {
                return HttpResult.class;
            }

            @Override
            public Type getOwnerType() {
                // HttpResult is a top-level class, so it has no owner type.
                return null;
            }
        };
        return gson.fromJson(json, type);
    }
}
