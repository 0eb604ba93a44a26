/*
 * Builds Retrofit service proxies that parse JSON with Gson, return RxJava2 Observables and share
 * one in-memory cookie store. It also subscribes such Observables with the work on the io
 * scheduler and the results on the main thread. Every client that create builds uses the same
 * COOKIE_JAR, so a cookie set by one service's response is sent by every other service to the same
 * host.
 */
package com.gt.utils.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 封装：Gson 解析、RxJava2 回调、会话 Cookie 保持
 */
public class RetrofitHelper {

    /** 会话 Cookie 按主机和名称保存，所有接口共用，登出等无参数请求靠它识别用户 */
    private static final Map<String, Map<String, Cookie>> COOKIES = new HashMap<>();

    /**
     * Both methods synchronize on the jar object because several clients can call it at once; a
     * later cookie with the same name replaces the earlier one.
     */
    private static final CookieJar COOKIE_JAR = new CookieJar() {
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (!COOKIES.containsKey(url.host())) COOKIES.put(url.host(), new HashMap<String, Cookie>());
            for (Cookie cookie : cookies) COOKIES.get(url.host()).put(cookie.name(), cookie);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            Map<String, Cookie> cookies = COOKIES.get(url.host());
            // Every cookie stored for the host is returned in a new list, so OkHttp does not hold
            // the live map.
            return cookies == null ? new ArrayList<Cookie>() : new ArrayList<>(cookies.values());
        }
    };

    /** 查询参数中的 Map（如 bindAccount 的 financeStr）按 JSON 字符串发送 */
    private static final Converter.Factory STRING_CONVERTER = new Converter.Factory() {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only Map-typed parameters get a converter. Returning null leaves every other type to
            // the next factory or to Retrofit's default. For example, a map {a=1} is sent in the
            // query as {"a":1}.
            if (Map.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
                final Gson gson = new Gson();
                return new Converter<Object, String>() {
                    @Override
                    public String convert(Object value) {
                        return gson.toJson(value);
                    }
                };
            }
            return null;
        }
    };

    public static <T> T create(Context context, String baseUrl, List<Interceptor> interceptors, Class<T> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .cookieJar(COOKIE_JAR)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // interceptors must not be null; each one is added as an application interceptor, in list
        // order.
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        // STRING_CONVERTER is registered before Gson, so it is asked first for string conversions.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(STRING_CONVERTER)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static <T> void execute(Observable<? super T> data, Observer observer) {
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
