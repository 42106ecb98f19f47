/*
 * Builds, once per process, the Retrofit client through which LyApi calls are made, and exposes
 * the cookie store behind it. The private constructor chains a persistent cookie store into a
 * CookieManager and an OkHttp cookie jar. It then builds a client with a token-expiry interceptor
 * and 30-second timeouts, plus a Gson that picks the concrete poll-message class from its type
 * field. Callers use getInstance().getApi() for requests, and getCookies or removeCookies to read
 * or clear the same store the HTTP client writes to.
 */
package com.telvinix.university.laoyouapi;

import com.telvinix.university.MainContext;
import com.telvinix.university.bean.BasePollMsgResultModel;
import com.telvinix.university.bean.PollMsgBean;
import com.telvinix.university.bean.SystemMsgModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 工厂方法
 * 产生retrofit实例
 */
public class LyApiFactory {

    /**
     * Created eagerly when the class loads, so MainContext.getInstance() must already return a
     * usable context by the first access to this class.
     */
    private static LyApiFactory instance = new LyApiFactory();

    private Retrofit retrofit;
    private CookieHandler cookieHandler;
    private LyApi lyApi;
    private PersistentCookieStore persistentCookieStore;


    public LyApi getApi() {
        return lyApi;
    }

    public static LyApiFactory getInstance() {
        return instance;
    }

    private LyApiFactory() {
        persistentCookieStore = new PersistentCookieStore(MainContext.getInstance());
        // ACCEPT_ALL keeps every cookie the server sends, and each one ends up in the persistent
        // store.
        cookieHandler = new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
        //使用持久化的cookie存储
        JavaNetCookieJar cj = new JavaNetCookieJar(cookieHandler);
        //添加拦截器
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(cj)
                .addInterceptor(new TokenExpiredInterceptor())
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS).build();

        // Registered for BasePollMsgResultModel, so responses declared with that type come back as
        // one of the concrete classes chosen below.
        Gson gson = new GsonBuilder().registerTypeAdapter(BasePollMsgResultModel.class,
                new JsonDeserializer<BasePollMsgResultModel>() {
                    @Override
                    public BasePollMsgResultModel deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
                        // Reads "type" from the JSON object. A missing key makes get return null
                        // and getAsInt throw, and a non-object element makes getAsJsonObject throw
                        // IllegalStateException.
                        int type = json.getAsJsonObject().get("type").getAsInt();
                        if (3 == type) {
                            // Uses a plain Gson that has neither this adapter nor setLenient. Type
                            // 3 yields SystemMsgModel, and any other number, such as 1, yields
                            // PollMsgBean.
                            return new Gson().fromJson(json, SystemMsgModel.class);
                        } else {
                            return new Gson().fromJson(json, PollMsgBean.class);
                        }

                    }
                }
        ).setLenient().create();

        // Base URL comes from the university.api.url system property, falling back to the default
        // shown. Retrofit rejects a base URL that does not end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("university.api.url", "http://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        // Retrofit builds the LyApi implementation once here, and getApi returns this same object
        // to every caller.
        lyApi = retrofit.create(LyApi.class);
    }

    /**
     * 获取在该作用域下的cookies(存在本地的）
     */
    public String getCookies() {
        // Reads every cookie in the persistent store, the same store the OkHttp client writes to,
        // and the next line serializes them as a JSON array string.
        List<HttpCookie> cookies = persistentCookieStore.getCookies();
        return new Gson().toJson(cookies);
    }

    /**
     * 移除在本地的cookies
     */
    public void removeCookies() {
        // Clears the store behind the cookie jar, so later requests go out without stored cookies
        // until the server sets new ones.
        persistentCookieStore.removeAll();
    }
}
