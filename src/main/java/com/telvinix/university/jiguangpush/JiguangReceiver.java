/*
 * Receives broadcasts from the push SDK and dispatches them by intent action. A registration
 * stores the id, a custom message updates the local database and preferences and posts EventBus
 * events, an arrived notification is bound to its room, and an opened notification launches a
 * screen chosen by the integer "type" in the JSON extras. onReceive stores its Context in
 * mContext, which most instance helpers and the asynchronous callbacks then use. Custom message
 * types 30 and 101 start a network fetch of the user's card info; its callback rewrites
 * preferences and, for type 30, chains a class detail fetch. Extras are parsed with org.json, so a
 * missing key throws JSONException, which is logged and ends handling of that payload.
 */
package com.telvinix.university.jiguangpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.GetClassDetailResult;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.event.ChangeUserAvatar;
import com.telvinix.university.event.ClassMessageEvent;
import com.telvinix.university.event.HasNewRoleEvent;
import com.telvinix.university.event.OnReceiveLiveMsgEvent;
import com.telvinix.university.event.ScoreNotifyEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.event.SJOnReceiveMsgRecallEvent;
import com.telvinix.university.sijiao.event.SJTimeLineChangeEvent;
import com.telvinix.university.sijiao.ui.SJAssitantMainActivity;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJMainActivity;
import com.telvinix.university.sijiao.ui.SJMeActivity;
import com.telvinix.university.sijiao.ui.SJMyTimeLineActivity;
import com.telvinix.university.sijiao.ui.SJTaskDetailActivity;
import com.telvinix.university.sijiao.ui.SJTeacherMainActivity;
import com.telvinix.university.sijiao.ui.SJViewLetterActivity;
import com.telvinix.university.ui.ChannelDetailActivity;
import com.telvinix.university.ui.ClassRoomActivity;
import com.telvinix.university.ui.CourseTaskActivity;
import com.telvinix.university.ui.CreditDetailActivity;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.ui.MySchoolBagActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.google.gson.JsonParseException;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义接收器
 */
public class JiguangReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";


    /**
     * Type value that NOTIFICATION_RECEIVED never binds to a room, and that an opened notification
     * sends to the default branch, which clears local notifications before opening the role's home
     * screen.
     */
    public static final int JPUSH_LOCAL_NOTIFICATION = 1000;       //本地通知消息

    /**
     * In handleCustomPushMsgByType, 31 and 32 open the time change flow; processCustomMessage
     * reads the same numbers as SYSTEM_MSG_TYPE_31 and 32. The meaning depends on whether the
     * payload arrives as a custom message or as an opened notification.
     */
    public static final int JPUSH_SJ_TEAHCHER_CHANGE_TIME_APPLICATION = 31; //教师申请修改时间
    public static final int JPUSH_SJ_VISITOR_ALLOW = 32;       //教师同意修改时间
    public static final int JPUSH_SJ_TIME_APPLICATION_NO_ALERT = 105; //教师申请修改时间，不提醒
    public static final int JPUSH_SJ_VISITOR_ALLOW_NO_ALERT = 106;       //教师同意修改时间，不提醒

    //系统消息通知
    public static final int JPUSH_CUSTOM_MSG_TYPE_3 = 3;
    //班级通知
    public static final int JPUSH_CUSTOM_MSG_TYPE_4 = 4;
    public static final int JPUSH_CUSTOM_MSG_TYPE_5 = 5;
    //打开课程通知  直播课、音频课、文章课、付费问答课、专栏课程（试听、订阅）
    public static final int JPUSH_CUSTOM_MSG_TYPE_6 = 6;
    public static final int JPUSH_CUSTOM_MSG_TYPE_7 = 7;
    public static final int JPUSH_CUSTOM_MSG_TYPE_8 = 8;
    public static final int JPUSH_CUSTOM_MSG_TYPE_9 = 9;
    public static final int JPUSH_CUSTOM_MSG_TYPE_10 = 10;    //我的书包
    public static final int JPUSH_CUSTOM_MSG_TYPE_11 = 11;    //我的班级
    public static final int JPUSH_CUSTOM_MSG_TYPE_12 = 12;    //我的学分
    public static final int JPUSH_CUSTOM_MSG_TYPE_13 = 13;    //学分动态
    public static final int JPUSH_CUSTOM_MSG_TYPE_14 = 14;    //私教
    public static final int JPUSH_CUSTOM_MSG_TYPE_15 = 15;    //任务待完成（作业）通知
    public static final int JPUSH_CUSTOM_MSG_TYPE_16 = 16;    //任务完成（作业）通知
    //私教通知
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY = 20;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_AUTO_DISMISS = 21;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME = 22;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_NEW_ORDER = 23;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME_UPDATE = 24;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME_MODIFY = 25;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SERVICE_START = 29;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TEACHER_TIME_MODIFY = 28;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NEW_TASK = 26;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NEW_SURVEY = 27;
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_AVATAR_NOTIFY = 100;
    //私教通知 1v1
    public static final int SJ_ADD_NEW_ROOM_NOTIFY = 101;
    public static final int SJ_CHAT_ROOM_MSG_RECALL = 102;//消息撤回
    public static final int SJ_CHAT_ROOM_TEACHER_KICKED_OUT = 103;
    /**
     * Shares the value 30 with SYSTEM_MSG_TYPE_30_CLASS_MSG: an opened notification of type 30
     * shows a letter, while a custom message of type 30 refreshes the card info.
     */
    public static final int JPUSH_CUSTOM_MSG_TYPE_SJ_NEW_LETTER = 30;//收到私教的信
    /**
     * 私信通知
     */
    public static final int JPUSH_CUSTOM_MSG_TYPE_CHAT_SINGLE = 1;
    public static final int JPUSH_CUSTOM_MSG_TYPE_CHAT_GROUP = 2;
    //系统消息 专用聊天
    public static final int SYSTEM_MSG_TYPE_30_CLASS_MSG = 30;

    public static final int SYSTEM_MSG_TYPE_31_LIVE_MSG_RECALL = 31;
    public static final int SYSTEM_MSG_TYPE_32_NEW_SCORE_NOTIFY = 32;
    /**
     * Reassigned at the start of every onReceive. The Retrofit callbacks in bbylGetUserCardInfo
     * read it later, after onReceive has returned.
     */
    private Context mContext;


    /**
     * Branches on the action string; every branch runs inside one try, so a null extras bundle or
     * a runtime error in a helper is only logged at the outer catch and the broadcast is dropped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        try {
            Bundle bundle = intent.getExtras();
            MyLog.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The registration id is always stored under "ipush_id"; JPushUtil.initJPushApi() is
            // called only when a user is already logged in.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                MyLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                MyLog.e(TAG, "[FenJPushReceiver] 接收Registration Id : " + regId);
                SpManager.putString("ipush_id", regId);

                if (SpManager.getHasLogin()) {
                    JPushUtil.initJPushApi();
                }

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                MyLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                // A null or empty extra skips all room handling below; the notification stays as
                // the SDK showed it.
                if (!JPushUtil.isEmpty(extras)) {
                    try {
                        JSONObject extraJson = new JSONObject(extras);
                        if (extraJson.length() > 0) {
                            // getInt("type") throws when the key is absent, so a payload without
                            // "type" reaches the JSONException log and nothing below runs. Type 29
                            // posts HasNewRoleEvent carrying the notification's message text.
                            if (JPUSH_CUSTOM_MSG_TYPE_SERVICE_START == extraJson.getInt("type")) {   //服务开始
                                EventBus.getDefault().post(new HasNewRoleEvent(message));
                            } else if (JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY == extraJson.getInt("type")
                                    || JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_AUTO_DISMISS == extraJson.getInt("type")
                                    || JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME_UPDATE == extraJson.getInt("type")
                                    || JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME_MODIFY == extraJson.getInt("type")) {
                            } else if (extraJson.getInt("type") == JPUSH_CUSTOM_MSG_TYPE_CHAT_SINGLE) {

                            }
                            // Applies to every type except 1000. With {"type":20,"room_id":7} the
                            // notification id is bound to room 7 and local notifications are
                            // cleared. With {"type":3} and no "room_id", getInt throws and is
                            // logged; any event posted above has already gone out.
                            if ((JPUSH_LOCAL_NOTIFICATION != extraJson.getInt("type")) && (extraJson.getInt("room_id") > 0)) {
                                JPushUtil.bindNotificationWithGroup(mContext, notifactionId, extraJson.getInt("room_id"));
                                JPushUtil.clearLocalNotification(mContext);
                            }
                        }
                    } catch (JSONException e) {
                        MyLog.d(TAG, "[MyReceiver] JSONException " + e.toString());
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //1,跳转app
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // Only a non-empty JSON object is routed. handleCustomPushMsgByType may also throw
                // gson's JsonParseException, which is unchecked and is caught by the outer catch
                // in onReceive.
                if (!JPushUtil.isEmpty(extras)) {
                    try {
                        JSONObject extraJson = new JSONObject(extras);
                        if (extraJson.length() > 0) {
                            handleCustomPushMsgByType(extraJson);
                        }
                    } catch (JSONException e) {
                        MyLog.d(TAG, "[MyReceiver] JSONException " + e.toString());
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                //使用场景:app 想要知道当前连接状态
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                MyLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MyLog.d(TAG, "[MyReceiver]  action - " + intent.getAction());
            }
        } catch (Exception e) {
            MyLog.e(TAG, "[MyReceiver] Exception " + e.toString());
        }
    }


    /**
     * 日志打印
     */
    private static String printBundle(Bundle bundle) {
        if (bundle != null) {
            StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                } else if (key.equals("cn.jpush.android.EXTRA")) {
                    // An empty EXTRA adds no line and only logs an info message.
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        MyLog.i(TAG, "This message has no Extra data");
                        continue;
                    }
                    try {
                        // The EXTRA JSON is expanded into one line per top-level key. For example,
                        // {"type":6,"id":12} adds "value: [type - 6]" and "value: [id - 12]", each
                        // tagged with the EXTRA key. Malformed JSON adds nothing and logs an
                        // error.
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next().toString();
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        MyLog.e(TAG, "Get message extra JSON error!");
                    }
                } else {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Dispatches a custom (non-displayed) message by the extras "type". Types 30 and 101 refresh
     * card info, 31 and 102 mark a recalled message, 100 updates an avatar, 103 handles removal
     * from a room, and 32 flags a new score. Any other type, an empty extra or a missing key
     * leaves all state unchanged.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (!JPushUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);

                if (extraJson.length() > 0) {
                    // The message text is carried into the asynchronous card info callback, which
                    // posts it in ClassMessageEvent only after a successful fetch.
                    if (extraJson.getInt("type") == SYSTEM_MSG_TYPE_30_CLASS_MSG || extraJson.getInt("type") == SJ_ADD_NEW_ROOM_NOTIFY) {
                        bbylGetUserCardInfo(extraJson.getInt("type"), message);
                    } else if (extraJson.getInt("type") == SYSTEM_MSG_TYPE_31_LIVE_MSG_RECALL) {//推送通道，直播消息撤回
                        handleLiveMsgRecalled(extraJson.getString("id"), extraJson.getInt("gid"));
                    } else if (extraJson.getInt("type") == SJ_CHAT_ROOM_MSG_RECALL) {//推送通道，私教咨询消息撤回
                        handleSJMsgRecalled(extraJson.getString("id"), extraJson.getInt("room_id"));
                    } else if (extraJson.getInt("type") == JPUSH_CUSTOM_MSG_TYPE_SJ_AVATAR_NOTIFY) {
                        handleAvatarUpdate(extraJson.getInt("uid"), extraJson.getString("avatar"));
                    } else if (SJ_CHAT_ROOM_TEACHER_KICKED_OUT == extraJson.getInt("type")) {
                        handleKickedOutChatRoom(extraJson.getInt("room_id"), message);
                    } else if (SYSTEM_MSG_TYPE_32_NEW_SCORE_NOTIFY == extraJson.getInt("type")) {
                        // The flag goes to preferences as well as to the event, so it persists
                        // beyond the in-memory EventBus post.
                        SpManager.putInt("has_new_score_event", 1);
                        EventBus.getDefault().post(new ScoreNotifyEvent());
                    }

                }

            } catch (JSONException e) {
                MyLog.print("JiguangReceiver --->" + e.toString());
            }
        }
    }


    /**
     * The stored message, if found, gets send state 3, the same value handleSJMsgRecalled writes.
     * The event is posted even when the message is not in the database, with conversation id
     * "audio_live_" plus the gid; for example, gid 58 gives "audio_live_58".
     */
    private void handleLiveMsgRecalled(String msgId, int liveId) {
        MyLog.print("直播消息撤回 : msgId = " + msgId + " liveId = " + liveId);
        ChatMessage msg = DbManager.getInstance(mContext).queryChatMsg(msgId);
        if (msg != null) {
            msg.setSendState(3);
            DbManager.getInstance(mContext).updateChatMsgByMsgId(msgId, msg);
        }
        OnReceiveLiveMsgEvent liveMsgEvent = new OnReceiveLiveMsgEvent(msgId, 1);
        liveMsgEvent.setConversitionID("audio_live_" + liveId);
        EventBus.getDefault().post(liveMsgEvent);
    }

    /**
     * Same steps as handleLiveMsgRecalled, but the second argument is the room id and the
     * conversation id is "sj_" plus that id. For example, room_id 7 gives "sj_7", the same form
     * handleCustomPushMsgByType uses when opening SJChatActivity.
     */
    private void handleSJMsgRecalled(String msgId, int liveId) {
        MyLog.print("私教消息撤回 : msgId = " + msgId + " liveId = " + liveId);
        ChatMessage msg = DbManager.getInstance(mContext).queryChatMsg(msgId);
        if (msg != null) {
            msg.setSendState(3);
            DbManager.getInstance(mContext).updateChatMsgByMsgId(msgId, msg);
        }
        SJOnReceiveMsgRecallEvent liveMsgEvent = new SJOnReceiveMsgRecallEvent(msgId, 1);
        liveMsgEvent.setConversitionID("sj_" + liveId);
        EventBus.getDefault().post(liveMsgEvent);
    }

    /**
     * The saved avatar and the ChangeUserAvatar event change only when uid matches the saved uid.
     * Stored chat messages are updated for any uid, so other users' avatars in message history
     * also follow the push.
     */
    private void handleAvatarUpdate(int uid, String newAvatarUrl) {
        MyLog.print("头像发生更改 : uid = " + uid + " newAvatarUrl = " + newAvatarUrl);
        if (uid == SpManager.getSavedUid()) {
            SpManager.saveAvatar(newAvatarUrl);
            EventBus.getDefault().post(new ChangeUserAvatar());
        }
        DbManager.getInstance(mContext).updateMsgAvatarByUid(uid, newAvatarUrl);
    }

    /**
     * Always clears the unread state of conversation "sj_" plus roomId. The message text is posted
     * only for role 3, the role that toSJMainActivity sends to SJTeacherMainActivity.
     */
    private void handleKickedOutChatRoom(int roomId, String msg) {
        MyLog.print("咨询师被踢出咨询室 : roomId = " + roomId + " msg = " + msg);
        DbManager.getInstance(mContext).clearUnreadState("sj_" + roomId);
        if (SpManager.getRole() == 3) {
            EventBus.getDefault().post(new ClassMessageEvent(msg));
        }
    }


    /**
     * Fetches the saved user's card info asynchronously; the work happens in the callback after
     * onReceive has returned. On success it writes the database and preferences, stores roles
     * through saveRole, and then branches on msgType. A failed call or an unsuccessful body only
     * logs and posts no event, so the pushed message text is lost.
     */
    private void bbylGetUserCardInfo(final int msgType, final String message) {
        LyApiHelper.getInstance().getPersonalCardinfo(SpManager.getSavedUid(), new Callback<GetUserCardInfoResult>() {
            @Override
            public void onResponse(Call<GetUserCardInfoResult> call, Response<GetUserCardInfoResult> response) {
                GetUserCardInfoResult result = response.body();
                if (result != null && result.isSuccess()) {
                    MyLog.print("bbylGetUserCardInfo()---->onResponse ::: " + result.toString());
                    // The address becomes the shipping info JSON, or "" when there is no shipping
                    // info, before the result is inserted into the database.
                    result.setAddress(result.getMshippingInfo() == null ? "" : result.getMshippingInfoJson());
                    if (null != mContext) {
                        DbManager.getInstance(mContext).insertUserInfoToDb(result);
                        SpManager.saveAvatar(result.getAvatar());
                        SpManager.saveUid(SpManager.getSavedUid());
                        SpManager.saveUserGid(result.getGroupId());
                        SpManager.setRegisterPhone(result.getMobile());
                        SpManager.saveUserName(result.getNickname());
                        saveRole(result);
                        // Calls initJPushApi again when the server has no push id for the user or
                        // has one that differs from the locally saved id.
                        if (TextUtils.isEmpty(result.getJpush_id()) || !SpManager.getSavedJPushId().equals(result.getJpush_id())) {
                            JPushUtil.initJPushApi();
                        }
                        // For type 30, a group id of 0 removes the group chat entry and all its
                        // messages for the saved group conversation id. The class detail fetch and
                        // the event then run whatever the group id. Type 101 only posts the event.
                        if (SYSTEM_MSG_TYPE_30_CLASS_MSG == msgType) {
                            if (result.getGroupId() == 0) {
                                DbManager.getInstance(mContext).removeChatListByChatId(SpManager.getGroupConversationId());
                                DbManager.getInstance(mContext).deleteAllChatMsg(SpManager.getGroupConversationId());
                            }
                            loadClassDetailData();
                            EventBus.getDefault().post(new ClassMessageEvent(message));
                        } else if (SJ_ADD_NEW_ROOM_NOTIFY == msgType) {
                            EventBus.getDefault().post(new ClassMessageEvent(message));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserCardInfoResult> call, Throwable t) {
                MyLog.print("bbylGetUserCardInfo()---->onFailure ::: " + t.toString());
            }
        });
    }


    /**
     * Fetches details for the saved gid; on a successful body it stores the group name and logo,
     * and on failure it only logs. Nothing waits on it, so the ClassMessageEvent posted right
     * after the call can arrive before these preferences change.
     */
    private void loadClassDetailData() {
        LyApiHelper.getInstance().getClassDetail(SpManager.getSaveGid(), new Callback<GetClassDetailResult>() {
            @Override
            public void onResponse(Call<GetClassDetailResult> call, Response<GetClassDetailResult> response) {
                GetClassDetailResult result = response.body();
                if (null != result) {
                    if (result.isSuccess()) {
                        SpManager.saveGroupName(result.getName());
                        SpManager.saveGroupLogo(result.getLogo());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetClassDetailResult> call, Throwable t) {
                MyLog.e("zhx", "resfresh::" + t.toString());
            }
        });
    }

    /**
     * Navigation happens only when printAll() returns more than 1; otherwise the opened
     * notification is ignored. Every launch uses FLAG_ACTIVITY_NEW_TASK because Android requires
     * that flag when starting an activity from a non-Activity context such as this receiver's.
     * Unknown types fall to the default branch.
     */
    private void handleCustomPushMsgByType(final JSONObject jsonObject) throws JsonParseException, JSONException {
        MyLog.print("JiguangReceiver ---- handleCustomPushMsgByType() start ::: jsonObject " + jsonObject.toString());
        int visibleCount = BbylApplication.mActivityManager.printAll();
        if (visibleCount <= 1) {
            return;
        }
        switch (jsonObject.getInt("type")) {
            case JPUSH_CUSTOM_MSG_TYPE_CHAT_SINGLE:  //私信
            case JPUSH_CUSTOM_MSG_TYPE_CHAT_GROUP:   //群聊

                toMainActivity();
                break;
            case JPUSH_CUSTOM_MSG_TYPE_3:  //系统消息通知
                ListActivity.startActivity(mContext, 7, "系统消息", Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_4:
            case JPUSH_CUSTOM_MSG_TYPE_5:
            case JPUSH_CUSTOM_MSG_TYPE_11: // 我的班级
                ClassRoomActivity.startActivity(mContext, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            //以下是打开课程 , 包括 直播课、音频课、文章课、付费问答课、专栏课程（试听、订阅）
            case JPUSH_CUSTOM_MSG_TYPE_6:
            case JPUSH_CUSTOM_MSG_TYPE_7:
            case JPUSH_CUSTOM_MSG_TYPE_8:
            case JPUSH_CUSTOM_MSG_TYPE_9:
                // Needs both "id" and "subtype"; subtype selects the detail screen in
                // startCourseActivityByType, and a subtype outside 1 to 5 opens nothing.
                startCourseActivityByType(jsonObject.getInt("id"), jsonObject.getInt("subtype"));
                break;
            case JPUSH_CUSTOM_MSG_TYPE_10: //我的书包
                MySchoolBagActivity.startActivity(mContext, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_12:  //我的学分
                Intent intentScore = new Intent(mContext, CreditDetailActivity.class);
                intentScore.putExtra("uid", SpManager.getSavedUid());
                intentScore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intentScore);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_13:   //学分动态
                ListActivity.startActivity
                        (mContext, 8, "学分动态", Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_14:   //私教课
                // Role 4 opens the course from "id" and "subtype"; every other role goes to its
                // home screen.
                if (4 == SpManager.getRole()) {
                    startCourseActivityByType(jsonObject.getInt("id"), jsonObject.getInt("subtype"));

                } else {
                    toSJMainActivity();
                }
                break;
            case JPUSH_CUSTOM_MSG_TYPE_15:   //任务待完成（作业）通知
            case JPUSH_CUSTOM_MSG_TYPE_16:   //任务完成（作业）通知
                Intent taskIntent = new Intent(mContext, CourseTaskActivity.class);
                taskIntent.putExtra("course_task_id", jsonObject.getInt("id"));
                taskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(taskIntent);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY:      //私教提醒
                if (SpManager.getHasLogin()) {
                    // Finishes an SJChatActivity on top first, so the newly started chat for this
                    // room is not stacked over a previous chat screen.
                    popTopChatActivity();
                    SJChatActivity.startActivity(mContext, jsonObject.getInt("room_id"), "sj_" + jsonObject.getInt("room_id"), Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_AUTO_DISMISS:  //私教提醒（带提示）
                if (SpManager.getHasLogin() && BbylApplication.mActivityManager.printAll() > 1) {
                    popTopChatActivity();
                    SJChatActivity.startActivityWithTip(mContext, jsonObject.getInt("room_id"), "sj_" + jsonObject.getInt("room_id"), jsonObject.getString("text"), true, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME:        //预约时间通知
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME_MODIFY: //修改时间通知
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TEACHER_TIME_MODIFY:  //咨询师修改了时间通知
                Intent intent = new Intent(mContext, SJMyTimeLineActivity.class);
                intent.putExtra("room_id", jsonObject.getInt("room_id"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_NEW_ORDER://通知咨询师有新订单

                Intent intentOrder = new Intent(mContext, SJMeActivity.class);
                intentOrder.putExtra("uid", jsonObject.getInt("uid"));
                intentOrder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intentOrder);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NOTIFY_TIME_UPDATE: //预约时间更新通知
                toSJMainActivity();
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NEW_TASK:    //有新任务的通知 任务详情
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing task detail instance in the task come
                // forward, with the activities above it cleared.
                SJTaskDetailActivity.startActivity(mContext, jsonObject.getInt("room_task_id"), 1, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NEW_SURVEY://有新问卷  （2：已做完问卷，查看结果）
                // Both URLs are string resource formats filled with the saved uid, the saved token
                // (or "" if none) and "survey_id". Subtype 2 uses the final survey format; any
                // other value uses the partial one.
                if (2 == jsonObject.getInt("subtype")) {
                    //已做完问卷，查看结果
                    WebViewActivity.launch(mContext, mContext.getString(R.string.SJ_WEB_SATISFACTION_SURVEY_FINAL,
                            SpManager.getSavedUid(), SpManager.getString("saved_token", ""), jsonObject.getInt("survey_id")),
                            mContext.getString(R.string.sj_view_satisfaction_evaluation));
                } else {
                    WebViewActivity.launch(mContext, mContext.getString(R.string.SJ_WEB_SATISFACTION_SURVEY_PARTLY,
                            SpManager.getSavedUid(), SpManager.getString("saved_token", ""), jsonObject.getInt("survey_id")),
                            mContext.getString(R.string.sj_view_satisfaction_evaluation));

                }
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SERVICE_START:  //服务开始通知
                toSJMainActivity();
                break;
            case JPUSH_CUSTOM_MSG_TYPE_SJ_NEW_LETTER:  //收到私教的信
                Intent intentLetter = new Intent(mContext, SJViewLetterActivity.class);
                intentLetter.putExtra("letter_id", jsonObject.getInt("id"));
                intentLetter.putExtra("letter_title", "来自咨询师的信");
                intentLetter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intentLetter);
                break;
            case JPUSH_SJ_TEAHCHER_CHANGE_TIME_APPLICATION://教师通知访客申请修改时间
            case JPUSH_SJ_VISITOR_ALLOW:
                // Every field is read before anything is posted, so one missing key throws and
                // neither the event nor the chat screen follows. The chat opens with an empty tip
                // only when "room_id" is positive.
                EventBus.getDefault().post(new SJTimeLineChangeEvent(jsonObject.getInt("type"), jsonObject.getString("title"), jsonObject.getInt("apply_id"), jsonObject.getString("service_name"), jsonObject.getString("oldtime"), jsonObject.getString("newtime"), jsonObject.getString("text")));
                if (jsonObject.getInt("room_id") > 0) {
                    SJChatActivity.startActivityWithTip(mContext, jsonObject.getInt("room_id"), "sj_" + jsonObject.getInt("room_id"), "", true, Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    MyLog.print("JpushReceiver ---> 修改咨询时间room_id is 0");
                }
                break;
            case JPUSH_LOCAL_NOTIFICATION:
            default:
                JPushUtil.clearLocalNotification(mContext);
                toSJMainActivity();
                break;
        }
    }


    /**
     * Maps the subtype to a screen: 1 or 2 opens the video detail, 3 or 5 the image-text detail,
     * and 4 the channel detail, which receives only the id. Any other value does nothing. For
     * example, subtype 5 with id 12 opens ImageTextCourseDetailActivity for 12.
     */
    private void startCourseActivityByType(int id, int courseType) {
        if (1 == courseType || 2 == courseType) {
            VideoCourseDetailActivity.startActivity(mContext, id, courseType, true, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (3 == courseType || 5 == courseType) {
            ImageTextCourseDetailActivity.startActivity(mContext, id, courseType, true, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (4 == courseType) {
            ChannelDetailActivity.startActivity(mContext, id, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }


    private void toMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Chooses the home screen from the saved role, always passing the saved uid. Roles 0 and 4
     * open MainActivity, 1 SJMainActivity, 2 SJAssitantMainActivity and 3 SJTeacherMainActivity.
     * Any other role starts nothing.
     */
    private void toSJMainActivity() {
        switch (SpManager.getRole()) {
            case 0:
                Intent none = new Intent(mContext, MainActivity.class);
                none.putExtra("uid", SpManager.getSavedUid());
                none.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(none);
                break;
            case 1:
                Intent intent1 = new Intent(mContext, SJMainActivity.class);
                intent1.putExtra("uid", SpManager.getSavedUid());
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent1);
                break;
            case 2:
                Intent assitant = new Intent(mContext, SJAssitantMainActivity.class);
                assitant.putExtra("uid", SpManager.getSavedUid());
                assitant.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(assitant);
                break;
            case 3:
                Intent teacher = new Intent(mContext, SJTeacherMainActivity.class);
                teacher.putExtra("uid", SpManager.getSavedUid());
                teacher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(teacher);
                break;
            case 4:
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("uid", SpManager.getSavedUid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * With more than one role, the double-role flag is set and every role except 4 is saved in
     * list order, so the last one wins; for example, [1, 4, 3] leaves 3 saved. A list of only 4s,
     * such as [4, 4], saves no role. An empty list returns without touching the role or the
     * double-role flag.
     */
    private void saveRole(@NotNull GetUserCardInfoResult result) {
        if (result.getRoles().size() > 1) {
            SpManager.setDoubleRole(true);
            for (int i = 0; i < result.getRoles().size(); i++) {
                if (result.getRoles().get(i) != 4) {
                    SpManager.saveRole(result.getRoles().get(i));
                }
            }
        } else {
            if (result.getRoles().size() == 0) {
                return;
            }
            LogUtil.e("" + result.getRoles().get(0));
            SpManager.saveRole(result.getRoles().get(0));
            // The single-role path also rewrites the saved avatar when it differs from the
            // server's value, although bbylGetUserCardInfo has already saved that avatar before
            // calling here.
            if (!SpManager.getSavedAvatar().equals(result.getAvatar())) {
                SpManager.saveAvatar(result.getAvatar());
            }
            SpManager.setDoubleRole(false);
        }
    }

    /**
     * Compares only the simple class name after the last '.', so "a.b.SJChatActivity" matches
     * SJChatActivity and that activity is finished. A null top activity does nothing, and any
     * exception while reading the name is logged and leaves the activity open.
     */
    private void popTopChatActivity() {
        Activity activity = BbylApplication.mActivityManager.getTopActivity();
        if (null != activity) {
            try {
                String name = activity.getComponentName().getClassName();
                int cIndex = name.lastIndexOf(".");
                if (name.substring(cIndex + 1).equals(SJChatActivity.class.getSimpleName())) {
                    MyLog.print("pop true");
                    activity.finish();
                } else {
                    MyLog.print("pop false");
                }
            } catch (Exception e) {
                MyLog.print("popTopChatActivity error--->" + e.toString());
            }
        }
    }

}
