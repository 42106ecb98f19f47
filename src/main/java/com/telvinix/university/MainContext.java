/*
 * Holds the application Context in a static field so code without its own Context can reach it.
 * initContext also sets up SpManager's preferences, while initContextIfIsNull only stores a
 * context when none is held yet.
 */
package com.telvinix.university;

import android.content.Context;

import com.telvinix.university.utils.SpManager;

/**
 * APPLICATION 外部获取context
 */
public class MainContext {
    private static Context applicationContext;

    private MainContext() {
    }


    public static void initContextIfIsNull(Context context) {
        if (applicationContext == null) {
            applicationContext = context;
        }
    }

    public static void initContext(Context context) {
        applicationContext = context;
        initMyAppState();
    }


    /**
     * 初始化SharedPreferences编辑器
     * 保存和获取app状态，全局变量
     */
    private static void initMyAppState() {
        // Calling initContext with null ends here with an exception.
        if (applicationContext == null) {
            throw new RuntimeException("please invoke method initContext in your Application first");
        }
        SpManager.initPreferencesManager(applicationContext);
    }


    public static Context getInstance() {
        return applicationContext;
    }
}
