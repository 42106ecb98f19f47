/*
 * Sits in the OkHttp chain and always returns the server's response as received; only an HTTP 401
 * that arrives while SpManager still reports a login triggers the side effects, which log the
 * request URL, clear the saved login and post a LogOutEvent with the status code on the default
 * EventBus.
 */
package com.telvinix.university.laoyouapi;

import com.telvinix.university.event.LogOutEvent;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务器以 HTTP 401 表示登录 token 已失效：已登录时清除登录状态并发出 LogOutEvent，由各主页面完成退出
 */
public class TokenExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && SpManager.getHasLogin()) {
            MyLog.e("TokenExpiredInterceptor", "token expired: " + chain.request().url());
            SpManager.handleUserLogout();
            EventBus.getDefault().post(new LogOutEvent("登录已失效，请重新登录", response.code()));
        }
        return response;
    }
}
