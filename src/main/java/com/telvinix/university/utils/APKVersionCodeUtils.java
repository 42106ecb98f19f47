/*
 * Reads the installed app's versionName from the package manager.
 */
package com.telvinix.university.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * 当前安装包的版本名，取不到时返回空串
     */
    public static String getVerName(Context context) {
        try {
            // Flags 0 requests no extra package details; versionName is part of the basic info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
