/*
 * Sets up process-wide singletons once when the application process starts. After the context is
 * initialised, it registers the activity lifecycle tracker, initialises the OkGo HTTP client and
 * JPush, and stores a Qiniu upload manager and a WeChat API handle in static fields that other
 * code reads directly. Those static fields stay null until onCreate has run.
 */
package com.telvinix.university;

import android.app.Application;
import android.content.Context;

import com.telvinix.university.utils.UtilTools;
import com.lzy.okgo.OkGo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化全局状态、Activity 管理、下载、推送、七牛上传和微信 API
 */
public class BbylApplication extends Application {

    /**
     * Registered below as the lifecycle callback for every activity of this application.
     */
    public static ActivityLifeCallbackManager mActivityManager;
    public static UploadManager uploadManager;
    public static IWXAPI mAPI;

    /** 微信开放平台 AppID，由设置 wechat.appid 提供 */
    public static final String WX_APP_ID = System.getProperty("wechat.appid", "");

    @Override
    public void onCreate() {
        super.onCreate();
        // 必须最先执行：LyApiHelper/LyApiFactory 的静态单例依赖 SpManager
        MainContext.initContext(this);
        mActivityManager = new ActivityLifeCallbackManager();
        registerActivityLifecycleCallbacks(mActivityManager);
        OkGo.getInstance().init(this);
        JPushInterface.setDebugMode(BuildConfig.LOG_DEBUG);
        JPushInterface.init(this);
        uploadManager = new UploadManager(qiniuConfiguration());
        // Passing true asks the WeChat SDK to check the app signature, and registerApp runs on the
        // handle just created.
        mAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mAPI.registerApp(WX_APP_ID);
    }

    /** 上传地址可由设置 qiniu.upload.host 指向本机，否则使用七牛默认区域 */
    private static Configuration qiniuConfiguration() {
        String host = System.getProperty("qiniu.upload.host");
        // With no host property, uploads use HTTPS and the SDK's default zone. With one, they use
        // plain HTTP to a single fixed zone built from that host.
        Configuration.Builder builder = new Configuration.Builder().useHttps(host == null);
        if (host != null) {
            builder.zone(new FixedZone(new String[]{host}));
        }
        return builder.build();
    }

    /**
     * Static wrapper so callers can check connectivity through the application class; the check
     * itself is done by UtilTools.
     */
    public static boolean isNetAvailable(Context context) {
        return UtilTools.isNetAvailable(context);
    }
}
