/*
 * Holds one page of a paged reply: the total page count, plus rows kept as raw JSON until getData
 * converts them with Gson into the caller's type.
 */
package com.gt.core.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 分页数据：totalPageNum 总页数，data 当前页的行
 */
public class BasePageRes {
    private int totalPageNum;
    private JsonElement data;

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public <T> T getData(Type type) {
        return new Gson().fromJson(data, type);
    }
}
