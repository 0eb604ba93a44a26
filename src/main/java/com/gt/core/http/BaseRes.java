/*
 * Wraps every server reply as a status code, a message and raw JSON data, and converts the data
 * with one shared Gson on request.
 */
package com.gt.core.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 服务器统一返回：code 为 DefaultObserver.SUCCESS 时 data 有效，否则 msg 说明原因
 */
public class BaseRes {
    private static final Gson GSON = new Gson();

    public int code;
    public String msg;
    public JsonElement data;

    public <T> T getData(Class<T> clazz) {
        return GSON.fromJson(data, clazz);
    }

    /**
     * Takes a Type so that generic targets such as lists keep their element type.
     */
    public <T> T getData(Type type) {
        return GSON.fromJson(data, type);
    }
}
