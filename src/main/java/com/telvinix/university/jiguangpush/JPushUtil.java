/*
 * Static helpers around JPush and the system notification manager. initJPushApi resolves a
 * registration id, from JPush or else from the saved preference, stores it and starts the report
 * request. The notification helpers pair NotificationManager cancels with DbManager records that
 * map notification ids to room ids, so bindNotificationWithGroup must have stored an id before
 * clearGroupNotificationById can cancel it.
 */
package com.telvinix.university.jiguangpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.telvinix.university.MainContext;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 极光推送相关：上报注册 id、停止推送、通知栏管理（按聊天室分组）
 */
public class JPushUtil {
    private static final String TAG = "JPushUtil";

    /**
     * 取当前注册 id 保存，并通过 reportpoi/ 上报给服务端
     */
    public static void initJPushApi() {
        String regId = JPushInterface.getRegistrationID(MainContext.getInstance());
        // JPush may not have an id yet, so the previously saved one is used instead.
        if (isEmpty(regId)) {
            regId = SpManager.getSavedJPushId();
        }
        if (isEmpty(regId)) {
            MyLog.e(TAG, "initJPushApi() no registration id yet");
            return;
        }
        // Saving here keeps the stored id equal to the one being reported, whichever source it
        // came from.
        SpManager.putString(SpManager.SP_KEY_JPUSH_ID, regId);
        // The result is only logged; success means a non-null body whose isSuccess returns true.
        LyApiHelper.getInstance().reportPosi(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                MyLog.e(TAG, "reportPosi() " + (response.body() != null && response.body().isSuccess()));
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.e(TAG, t);
            }
        });
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * Cancels every notification this app has posted, then drops all room mappings so stale ids
     * are not cancelled later.
     */
    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        DbManager.getInstance(context).clearAllNotification();
    }

    public static void clearLocalNotification(Context context) {
        JPushInterface.clearLocalNotifications(context);
    }

    /**
     * 清除某个聊天室收到的全部通知
     */
    public static void clearGroupNotificationById(Context context, int roomId) {
        List<Integer> ids = DbManager.getInstance(context).getNotificationListByGroup(roomId);
        // A null list means there is nothing to cancel, and the room's records are then left as
        // they are.
        if (ids == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : ids) {
            manager.cancel(id);
        }
        // The room's records are removed only after each id they name has been cancelled.
        DbManager.getInstance(context).clearNotificationGroup(roomId);
    }

    /**
     * 记录通知属于哪个聊天室，进入该聊天室时一并清除
     */
    public static void bindNotificationWithGroup(Context context, int notificationId, int roomId) {
        DbManager.getInstance(context).addToNotifficationManager(roomId, notificationId);
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only strings also count as empty, e.g. "  " returns true.
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的系统详情设置页（用于开启通知权限）
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Starting an activity from a context that is not an activity, such as the application
        // context, requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI tells the settings screen which app's details page to open.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
