/*
 * Keeps the app's message store in step with the server while the user is logged in, running as a
 * started foreground service. Work alternates between two steps. pollToObserveServerMsg holds a
 * request open to learn whether anything is new. pullMessageMethod fetches a page of messages
 * after a saved add-time cursor, writes them to the database, posts EventBus events and hands back
 * to the observer. The static isObserving and isPulling flags keep at most one of each request in
 * flight and are read by isWorking; after a failed observe, doRetry starts a 30-second Timer whose
 * RetryTask restarts the pull, while onCreate and onStartCommand add alarms, a companion service
 * and foreground notifications to keep the process running.
 */
package com.telvinix.university;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telvinix.university.bean.BasePollMsgResultModel;
import com.telvinix.university.bean.ChatMsgListRequest;
import com.telvinix.university.bean.GetMsgListResult;
import com.telvinix.university.bean.MsgObserverResult;
import com.telvinix.university.bean.PollMsgBean;
import com.telvinix.university.bean.SystemMsgModel;
import com.telvinix.university.event.OnReceiveLiveMsgEvent;
import com.telvinix.university.event.ReceiveSystemMsgEvent;
import com.telvinix.university.event.SendAndReceiveMsgEvent;
import com.telvinix.university.laoyouapi.LyApi;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.laoyouapi.TokenExpiredInterceptor;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.provider.entity.SystemMsgEntity;
import com.telvinix.university.sijiao.event.SJOnReceiveChatMsgEvent;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MsgService extends Service {
    public static final String TAG = "MsgService";
    /**
     * Static, so one retry Timer is shared by every instance; doRetry only creates it while it is
     * null, and cancelRetryTask resets it.
     */
    private static Timer mTimer;
    OkHttpClient client;
    Retrofit retrofit;

    /**
     * Set from the synchronized check in pullMessageMethod until the pull's callback or worker
     * thread clears it; volatile because the Timer, callback and worker threads all read it.
     */
    private static volatile boolean isPulling = false;
    /**
     * Set while the observe request is in flight; the guard at the start of pollToObserveServerMsg
     * reads it so a second observe call returns at once.
     */
    private static volatile boolean isObserving = false;

    private LyApi lyApi = null;

    /**
     * Points at the running instance from onCreate until onDestroy, and is null otherwise.
     */
    public static volatile MsgService mKeepAliveService = null;

    private RetryTask mRetryTask;

    private DbManager mDbManger = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLog.e(TAG, "MsgService onStartCommand----");
        if (SpManager.getHasLogin()) {
            //正在拉新消息
            if (!isWorking()) {
                pullMessageMethod();
            }
            startDaemonService();
        }
        return Service.START_STICKY;
    }

    /**
     * Chooses one keep-alive means per device: nothing for the two brand strings below,
     * SynchronizeService on API 21 and up, and otherwise a repeating 60-second alarm through
     * startKeepLiveService.
     */
    private void startDaemonService() {
        String deviceBrand = SystemUtils.getDeviceBrand();

        if (("Xiaomi".equals(deviceBrand) || ("HUAWEI".equals(deviceBrand)))) {
            ;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intentService = new Intent(MsgService.this, SynchronizeService.class);
            startService(intentService);
        } else {
            startKeepLiveService(this, 60000, "com.telvinix.university.msgservice.deamon");
        }
    }

    //启动一个NOtification
    private void showForegroundNotification() {
        // 将service对象加入到前台中
        showNotification("示例应用正在运行,确保您及时收到消息提醒", getAppDetailSettingIntent(getApplicationContext()));

        // Up to API 23 only, GrayInnerService is started; it posts and then removes a foreground
        // notification under the same GRAY_SERVICE_ID.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            //用GrayInnerService隐藏Notification上的图标
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            this.startService(innerIntent);
        }
    }

    /**
     * Cancels every queued and running call on this service's OkHttp client; the observe
     * callback's onFailure then sees isCanceled and returns without retrying.
     */
    private void cancelAllHttpRequest() {
        MyLog.e(TAG, "cancelAllHttpRequest() ----");
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e(TAG, "MsgService onCreate-----");

        // Both flags are static and may still be set by an instance whose request was cancelled in
        // onDestroy, so they are reset before any work starts.
        mKeepAliveService = this;
        isObserving = false;
        isPulling = false;
        // Every call on this client passes through TokenExpiredInterceptor; reads get 60 seconds,
        // double the connect and write limits, which leaves room for the held-open observe
        // request.
        client = new OkHttpClient.Builder()
                .addInterceptor(new TokenExpiredInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        // The base URL comes from the university.msg.url system property, falling back to the
        // built-in address. In this class only the observe call uses this Retrofit instance; pulls
        // go through LyApiHelper.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("university.msg.url", "http://msg.example:8100/")) //正式的线上服务器
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        lyApi = retrofit.create(LyApi.class);
        mDbManger = DbManager.getInstance(getApplicationContext());
        showForegroundNotification();
        // On API 26 and up showNotification builds its notification without the intent, so the
        // null here changes nothing; the call posts again under GRAY_SERVICE_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //当前API大于等于26
            showNotification("示例应用正在运行,确保您及时收到消息提醒", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.e(TAG, "MsgService onDestroy-----");
        // The static reference is cleared first, then the retry Timer is cancelled so no RetryTask
        // starts a new pull, and only then are open requests cancelled.
        mKeepAliveService = null;
        cancelRetryTask();
        cancelAllHttpRequest();

        // Broadcasts a bare action string when the service is destroyed; whatever receiver is
        // registered for it decides what follows.
        Intent intent = new Intent("com.telvinix.university.msgservice");
        sendBroadcast(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service works only through startService; a bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Long-polls the server for notice of new messages. A successful reply whose first entry has
     * content starts a pull. A reply with no entries or empty content re-polls at once. An HTTP
     * error or network failure hands over to doRetry.
     */
    private void pollToObserveServerMsg() {
        if (isObserving) {
            MyLog.e(TAG, "pollToObserveServerMsg() return ::: is observing");
            return;
        }
        isObserving = true;
        MyLog.e(TAG, "pollToObserveServerMsg()  ---->"
                + DateUtil.getDateTime(System.currentTimeMillis()));
        // The saved uid is read on every call, so a change of user applies from the next poll.
        Call<ResponseBody> call = lyApi.pollToObserverNewMsg2(1, String.valueOf(SpManager.getSavedUid()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared first so that the re-poll or pull started below is not blocked by this
                // finished request.
                isObserving = false;
                if (response.body() != null && response.isSuccessful()) {
                    String result = null;
                    try {
                        // If reading the body fails, result stays null, convertJsonObejctManual
                        // returns null and the empty-list branch re-polls.
                        result = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyLog.e(TAG, "PollingThread ---- onResponse IOException=" + e.toString());
                    }
                    //转成List列表要[{}]
                    MyLog.e(TAG, "PollingThread ---- onResponse =" + result);

                    try {
                        // A parse exception is caught below and control falls through to
                        // pullMessageMethod, so an unreadable reply still triggers a pull.
                        List<MsgObserverResult> msgObserverList = convertJsonObejctManual(result);

                        //2.解析数据，判断有无实质新消息？
                        if (msgObserverList == null || msgObserverList.size() <= 0) {
                            //只是数据无更新，换轮询来监听
                            MyLog.e(TAG, "PollingThread ----null");
                            pollToObserveServerMsg();
                            return;
                        }

                        // Only the first entry's content is checked; later entries don't affect
                        // the decision.
                        if (TextUtils.isEmpty(msgObserverList.get(0).getContent())) {
                            MyLog.e(TAG, "PollingThread ----contentnull");
                            pollToObserveServerMsg();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //3.有新数据后才开始启动消息拉取接口
                    pullMessageMethod();
                } else {
                    doRetry();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MyLog.e(TAG, "PollingThread ----  onFailure ::: " + t.toString());
                // A call cancelled by cancelAllHttpRequest in onDestroy returns here with
                // isObserving still set; the next instance's onCreate clears it.
                if (call.isCanceled()) { //onDestroy 取消的请求不再重试
                    return;
                }
                isObserving = false;
                doRetry();
            }
        });
    }

    /**
     * Arms the retry Timer only when the saved network state is not NO_NETWORK and no Timer exists
     * yet. The first RetryTask run is immediate and repeats every 30 seconds. With no network
     * nothing is scheduled, and NetworkChangeReceiver starts the service again when a connection
     * returns.
     */
    private void doRetry() {
        MyLog.e(TAG, "doRetry start");
        if (!"NO_NETWORK".equals(SpManager.getNetState())) { //当前有网络
            if (mTimer == null) {
                mTimer = new Timer();
                MyLog.e(TAG, "init mTimer");
                // The task is created and scheduled only when this instance has none;
                // cancelRetryTask clears both fields, so the next arming starts again from
                // retryCount 0.
                if (mRetryTask == null) {
                    mRetryTask = new RetryTask();
                    MyLog.e(TAG, "init mRetryTask");
                    mTimer.schedule(mRetryTask, 0, 30 * 1000);
                }
            }
        } else {
            MyLog.e(TAG, "doRetry() --- network is disconnect");
        }
    }

    /**
     * Timer.cancel stops further runs, and nulling the fields lets doRetry build a new Timer and
     * task next time. RetryTask calls this from the Timer thread itself, which Timer permits.
     */
    private void cancelRetryTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mRetryTask != null) {
            mRetryTask = null;
        }
    }

    /**
     * 拉取新消息
     */
    private void pullMessageMethod() {
        MyLog.e(TAG, "pullMessageMethod() start");
        if (!SpManager.getHasLogin()) { //未登录不拉取数据
            return;
        }
        // The check and set of isPulling share one lock on the class, because the Timer thread,
        // network callbacks and the worker thread below can all call this method.
        synchronized (MsgService.class) {
            if (isPulling) { //正在拉取消息不在处理
                return;
            } else {
                isPulling = true;
            }
        }
        ChatMsgListRequest msgListRequest = new ChatMsgListRequest();
        msgListRequest.setType(1);
        msgListRequest.setOs("1");//1是安卓2是iPhone 3是IPad
        msgListRequest.setOsv("4.3");//操作系统版本
        // The value sent as msgId is the newest add time saved by pullChatMsgListData, so the
        // server returns messages after it.
        msgListRequest.setMsgId(getLatestMsgId());
        pullChatMsgListData(msgListRequest);
    }


    /**
     * 拉取新消息
     * 注意要去重
     */
    private void pullChatMsgListData(ChatMsgListRequest msgListRequest) {
        LyApiHelper.getInstance().getChatMsgListByTime(msgListRequest, new Callback<GetMsgListResult>() {
            @Override
            public void onResponse(Call<GetMsgListResult> call, Response<GetMsgListResult> response) {
                GetMsgListResult getMsgListResult = response.body();
                MyLog.print("newmsgsuccess--" + (new Gson()).toJson(getMsgListResult));
                //成功，data有数据且不为[]
                if (getMsgListResult != null && getMsgListResult.isSuccess()) {
                    final List<BasePollMsgResultModel> msgList = getMsgListResult.getMsgList();
                    if (msgList == null || msgList.size() <= 0) {
                        MyLog.e(TAG, "getChatMsgListByTime no data");
                        isPulling = false;
                        pollToObserveServerMsg();

                        if (SpManager.isAppFirstStart()) {
                            SpManager.setFirstStartFlag(false);
                        }
                        return;
                    }
                    // 耗时操作，放线程内执行
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Captured once and used both for the loop bounds and for the
                            // full-page check at the end.
                            int size = msgList.size(); //这里保存一下， 后面的元素个数可能已经改变
                            // 按时间排序，让最新的在最前面(将以此最新的add_time保存以作为新消息拉取的标志)
                            //当list大于1时，先降序排序，再拿第一个元素
                            if (size > 1) {
                                // Sorts newest first by comparing the add-time strings, so element
                                // 0 holds the next cursor, and that cursor is saved before any row
                                // is written. For example, add times 100, 300 and 200 sort to 300,
                                // 200, 100, and 300 is saved.
                                Collections.sort(msgList, (o1, o2) -> o2.getAddtime().compareTo(o1.getAddtime()));
                            }
                            // 将此最新的add_time保存以作为新消息拉取的标志
                            SpManager.savedLatestMsgId(msgList.get(0).getAddtime());

                            // 再按时间从老到新保存数据 Chronological order 年代顺序
                            for (int i = size - 1; i >= 0; i--) {
                                // Entries are handled from the last index down, oldest first, so
                                // each conversation ends up holding its newest message's time and
                                // content and unread counts grow one message at a time. Entries
                                // whose type is not 1 to 5 are skipped.
                                MyLog.e(TAG, "getChatMsgList onResponse msgList.get("
                                        + i + ")== " + msgList.get(i).toString());
                                //系统消息
                                if (3 == msgList.get(i).getType()) {
                                    //系统消息需要保存到表中来
                                    SystemMsgModel systemMsgModel = (SystemMsgModel) msgList.get(i);
                                    // Type 3 entries must be SystemMsgModel instances for the cast
                                    // above; each is stored in the system message table and
                                    // announced by its id.
                                    SystemMsgEntity systemMsgEntity = new SystemMsgEntity();
                                    systemMsgEntity.convertSystemMsgModelToEntity(systemMsgModel);
                                    mDbManger.insertNewSystemMsg(systemMsgEntity);
                                    EventBus.getDefault().post(new ReceiveSystemMsgEvent(systemMsgModel.getId()));
                                }
                                //聊天信息
                                else if (1 == msgList.get(i).getType()
                                        || 2 == msgList.get(i).getType()) {
                                    //先转成PollMsgBean，再转化成ChatMessage
                                    ChatMessage newestMsg = ((PollMsgBean) msgList.get(i)).convertToChatMsg(); //信息体
                                    // The conversation is looked up by the message _id; with no
                                    // match a blank ChatList is filled in as a new one, and the
                                    // message's last time is taken from the conversation before it
                                    // is updated.
                                    ChatList newChatList = mDbManger.queryConversationById(newestMsg.get_id()); //对应的会话
                                    if (newChatList == null) {
                                        newChatList = new ChatList();
                                    }
                                    //一开始的时候没有chatList，相当于新对话
                                    newestMsg.setLatstMsgTime(newChatList.getTime()); //用于排序

                                    mDbManger.insertChatMsg(newestMsg);
                                    // Chat type 1 takes target, icon and title from whichever side
                                    // is not the saved uid. For example, with saved uid 7, sender
                                    // 7 and receiver 9, the target is 9 with the receiver's avatar
                                    // and name.
                                    if (newestMsg.getChatType() == 1) {
                                        // 保存会话
                                        newChatList.setUId(SpManager.getSavedUid());
                                        newChatList.setMsgId(newestMsg.getMsgId());
                                        newChatList.setConvertsationId(newestMsg.get_id());
                                        newChatList.setType(4);
                                        newChatList.setTargetUid(SpManager.getSavedUid() == newestMsg.getSUid() ?
                                                newestMsg.getRUid() : newestMsg.getSUid());// otherUid
                                        newChatList.setTime(newestMsg.getAddTime());
                                        newChatList.setRead(newestMsg.getSUid() == SpManager.getSavedUid()); //自己的发的是可读的,否则为未读
                                        newChatList.setIcon(SpManager.getSavedUid() == newestMsg.getSUid() ?
                                                newestMsg.getRAvatar() : newestMsg.getSAvatar()); // otherIcon
                                        newChatList.setTitle(SpManager.getSavedUid() == newestMsg.getSUid() ?
                                                newestMsg.getRName() : newestMsg.getSName()); //otherTitle
                                        // Own messages reset the unread count to 0, and each
                                        // message from someone else adds one, so a count of 2
                                        // becomes 3.
                                        newChatList.setNewMsgCount(SpManager.getSavedUid() == newestMsg.getSUid() ?
                                                0 : newChatList.getNewMsgCount() + 1); //新消息+1
                                        newChatList.setContent(((PollMsgBean) msgList.get(i)).getContent());
                                        newChatList.setNewMsgType(newestMsg.getDataType());

                                        // totalCount grows by one for every message applied to
                                        // this conversation, whoever sent it.
                                        newChatList.setTotalCount(newChatList.getTotalCount() + 1);
                                    } else {
                                        //第一次进群时用SpManager来存相应的字段
                                        if (SpManager.getSaveGid() == 0) {
                                            // Group id, logo and name go into preferences only
                                            // while the saved group id is still 0.
                                            SpManager.saveUserGid(newestMsg.getGroupId());
                                            SpManager.saveGroupLogo(newestMsg.getLogo());
                                            SpManager.saveGroupName(newestMsg.getGroupName());
                                        }
                                        //保存解析到的会话
                                        newChatList.setUId(SpManager.getSavedUid());
                                        newChatList.setType(5);
                                        newChatList.setTargetUid(newestMsg.getGroupId());
                                        newChatList.setMsgId(newestMsg.getMsgId());
                                        newChatList.setConvertsationId(newestMsg.get_id());
                                        newChatList.setTime(newestMsg.getAddTime());
                                        newChatList.setRead(newestMsg.getSUid() == SpManager.getSavedUid()); //自己的发的是可读的,否则为未读
                                        newChatList.setIcon(newestMsg.getLogo()); // otherIcon
                                        newChatList.setTitle(newestMsg.getGroupName()); //otherTitle
                                        newChatList.setNewMsgCount(SpManager.getSavedUid() == newestMsg.getSUid() ?
                                                0 : newChatList.getNewMsgCount() + 1); //新消息+1
                                        newChatList.setContent(((PollMsgBean) msgList.get(i)).getContent());
                                        newChatList.setNewMsgType(newestMsg.getDataType());

                                        newChatList.setTotalCount(newChatList.getTotalCount() + 1);
                                    }
                                    //更新本此会话
                                    mDbManger.insertToChatList(newChatList);

                                    //发送消息
                                    EventBus.getDefault().post(new SendAndReceiveMsgEvent(newestMsg.getMsgId(), newestMsg.get_id(), newestMsg.getSUid()));

                                }
                                //直播消息
                                else if (4 == msgList.get(i).getType()) {
                                    //先转成PollMsgBean，再转化成ChatMessage
                                    ChatMessage newestMsg = ((PollMsgBean) msgList.get(i)).convertToChatMsg(); //信息体
                                    // Live messages take the current time in milliseconds as their
                                    // last time, go through insertOrUpdateChatMsg and update no
                                    // conversation row.
                                    newestMsg.setLatstMsgTime(String.valueOf(System.currentTimeMillis()));
                                    mDbManger.insertOrUpdateChatMsg(newestMsg);
                                    //发送消息
                                    EventBus.getDefault().post(new OnReceiveLiveMsgEvent(newestMsg.getMsgId(), newestMsg.get_id(), newestMsg.getSUid()));
                                }

                                //群聊消息
                                else if (5 == msgList.get(i).getType()) {
                                    //先转成PollMsgBean，再转化成ChatMessage
                                    ChatMessage newestMsg = ((PollMsgBean) msgList.get(i)).convertToChatMsg(); //信息体
                                    // Type 5 follows the group branch above, except that the
                                    // message goes through insertOrUpdateChatMsg, no group fields
                                    // are saved to preferences and the event is held back while
                                    // the first-start flag is set.
                                    ChatList newChatList = mDbManger.queryConversationById(newestMsg.get_id()); //对应的会话
                                    if (newChatList == null) {
                                        newChatList = new ChatList();
                                    }
                                    //一开始的时候没有chatList，相当于新对话
                                    newestMsg.setLatstMsgTime(newChatList.getTime()); //用于排序

                                    mDbManger.insertOrUpdateChatMsg(newestMsg);

                                    //保存解析到的会话(下面会将原来的Chatlist覆盖)
                                    newChatList.setUId(SpManager.getSavedUid());
                                    newChatList.setType(5);
                                    newChatList.setMsgId(newestMsg.getMsgId());
                                    newChatList.setConvertsationId(newestMsg.get_id());
                                    newChatList.setTime(newestMsg.getAddTime());
                                    newChatList.setRead(newestMsg.getSUid() == SpManager.getSavedUid()); //自己的发的是可读的,否则为未读
                                    newChatList.setIcon(newestMsg.getLogo());
                                    newChatList.setTitle(newestMsg.getGroupName()); //otherTitle
                                    newChatList.setNewMsgCount(SpManager.getSavedUid() == newestMsg.getSUid() ?
                                            0 : newChatList.getNewMsgCount() + 1); //新消息+1
                                    newChatList.setContent(((PollMsgBean) msgList.get(i)).getContent());
                                    newChatList.setNewMsgType(newestMsg.getDataType());
                                    newChatList.setTotalCount(newChatList.getTotalCount() + 1);
                                    //更新本此会话

                                    mDbManger.insertToChatList(newChatList);


                                    //发送消息
                                    if (!SpManager.isAppFirstStart()) {
                                        // The first-start flag is cleared only when a pull returns
                                        // an empty list, so messages stored before then raise no
                                        // event here.
                                        EventBus.getDefault().post(new SJOnReceiveChatMsgEvent(newestMsg.getMsgId(), newestMsg.get_id(), newestMsg.getSUid()));
                                    }
                                }
                            }

                            //取消正在拉取消息状态
                            isPulling = false;

                            //因为一次性最多拿到100条消息，所以当收到100条消息的时候，继续轮一次
                            if (size > 99) {
                                // A full page of 100 or more pulls again at once from the newly
                                // saved cursor, while 37 messages, say, go back to observing.
                                // isPulling was cleared just above, so this call is not turned
                                // away.
                                pullMessageMethod();
                            } else {
                                //再进入拉取监听接口
                                pollToObserveServerMsg();
                            }
                        }
                    }).start();

                } else {
                    //失败,则不再请求数据
                    MyLog.e(TAG, "getChatMsgListByTime no data");
                    // Clearing isPulling before polling lets the next observe result start a new
                    // pull.
                    isPulling = false;
                    //失败也重新启动轮询监听
                    pollToObserveServerMsg();
                }
            }

            @Override
            public void onFailure(Call<GetMsgListResult> call, Throwable t) {
                MyLog.print("newmsgfail--" + t.toString());
                MyLog.e(TAG, "getChatMsgList onFailure =" + t.toString());

                // A transport failure on the pull also returns to observing rather than to
                // doRetry, so RetryTask never counts failed pulls.
                isPulling = false;
                //失败，则不再请求数据
                pollToObserveServerMsg();
            }
        });
    }

    /**
     * 自己处理json
     */
    private List<MsgObserverResult> convertJsonObejctManual(String resultJson) {
        // Null or empty text yields null, which the caller treats as no news; Gson parse errors
        // pass up to the caller's catch.
        if (TextUtils.isEmpty(resultJson)){
            return null;
        }
        //把数据处理成可以用gson转换的对象
        String finalJson = resultJson;
        //当返回数据不完整时,需要转化成有效的json
        if (!resultJson.contains("[{")) {
            // Text without "[{" is wrapped as a one-element array, so {"content":"a"} becomes
            // [{"content":"a"}].
            finalJson = "[" + resultJson + "]";
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<MsgObserverResult>>() {
        }.getType();
        return gson.fromJson(finalJson, type);
    }

    /**
     * 获取最新一条消息的msgId,用于下次拉取数据
     * 优先取本地保存的值，否则从数据库取最新的消息时间
     *
     * @return 最大的addTime
     */
    private String getLatestMsgId() {
        // The preference value wins whenever it is non-empty; the database's newest message time
        // is used only when the preference is empty.
        String latestMsgId;

        //获取最新一条消息的msgId
        if (!TextUtils.isEmpty(SpManager.getSavedLatestMsgId())) {
            latestMsgId = SpManager.getSavedLatestMsgId();
        } else {
            latestMsgId = DbManager.getInstance(getApplicationContext()).queryNewestMsgTime();
        }
        MyLog.e(TAG, "latestMsgId==" + latestMsgId);
        return latestMsgId;
    }


    /**
     * 为了保活
     *
     * @param msg 需要显示的msg
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void showNotification(@NotNull String msg, PendingIntent intent) { // Android8.0以上的设定
        // On API 26 and up a high-importance channel_1 is created and the notification gets no
        // click intent, so the intent argument is used only below API 26. Both branches post under
        // GRAY_SERVICE_ID, so each call replaces the earlier foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channel_1", "前台进程", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(MsgService.this,
                    "channel_1")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(msg)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .build();
            startForeground(GRAY_SERVICE_ID, notification);
        } else {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext());
            nb.setOngoing(true);
            nb.setContentTitle(getString(R.string.app_name));
            nb.setContentText(msg);
            nb.setSmallIcon(R.mipmap.ic_launcher);

            if (intent != null) {
                // 设置点击通知后活动
                nb.setContentIntent(intent);
            }
            startForeground(GRAY_SERVICE_ID, nb.build());
        }
    }

    @Deprecated
    private void addAccout() {
        // Registers an account named after the saved user name, with the package name as account
        // type and authority. It then enables automatic sync and asks for a periodic sync every 30
        // seconds with empty extras. Account rejects an empty name with IllegalArgumentException,
        // which the catch swallows.
        try {
            //添加帐户证信息
            Account fictAccout = new Account(SpManager.getSavedName(),
                    "com.telvinix.university");
            AccountManager accoutMgr = AccountManager.get(getApplicationContext());
            accoutMgr.addAccountExplicitly(fictAccout, null, null);

            //如果要自动同步，加下面这个设置
            ContentResolver.setIsSyncable(fictAccout, "com.telvinix.university", 1);
            ContentResolver.setSyncAutomatically(fictAccout, "com.telvinix.university", true);

            Bundle bundle = new Bundle();
            ContentResolver.addPeriodicSync(fictAccout, "com.telvinix.university", bundle, 30L);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an activity PendingIntent that opens the system app-details screen for this package;
     * request code 1000 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
     */
    public PendingIntent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

        localIntent.setData(Uri.fromParts("package", "com.telvinix.university", null));

        return PendingIntent.getActivity(context, 1000, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 开启保持心跳服务
     */
    public void startKeepLiveService(Context context, int timeMillis, String action) {
        // Schedules a wake-up alarm that fires now and then every timeMillis milliseconds, sending
        // the given action to DaemonBroadCastReceiver. Request code 0 and the fixed receiver mean
        // that a later call with the same action replaces the earlier alarm.
        MyLog.e(TAG, "startKeepLiveService ---- ");
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, DaemonBroadCastReceiver.class);
        i.setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am != null) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), timeMillis, pi);
        }
    }

    /**
     * 是否正在拉取数据
     */
    public boolean isWorking() {
        // True when either an observe or a pull is in flight; RetryTask and onStartCommand use it
        // to avoid starting a second chain.
        boolean isWorking = false;
        if (isObserving) {
            isWorking = true;
        }
        if (isPulling) {
            isWorking = true;
        }
        MyLog.e(TAG, "is working ::" + isWorking);
        return isWorking;
    }

    //能完全隐藏id对应的Notification图标
    public static class GrayInnerService extends Service {
        /**
         * Started by showForegroundNotification only up to API 23; in one call it posts an empty
         * notification under GRAY_SERVICE_ID, removes it with stopForeground(true) and stops
         * itself.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            //這裡將通知運行到非前台
            //使用相同的id則會取消notification
            startForeground(GRAY_SERVICE_ID, new Notification());
            //使用非前台關閉通知，再關閉自身
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Shared by showNotification and GrayInnerService, which must use the same id.
     */
    public static final int GRAY_SERVICE_ID = 1234;

    //Android 8.0以上通道
    public static final String CHANNEL_ID_STRING = "service_01";



    public class RetryTask extends TimerTask {
        /**
         * With the check below, idle runs with retryCount 0 through 10 each start a pull, 11 in
         * all, 30 seconds apart; the next idle run finds 11 and cancels the Timer.
         */
        private static final int MAX_TIME_RETRY = 10;//最大点
        private int retryCount = 0;

        @Override
        public void run() {
            // Runs on the Timer thread; a running observe or pull means the cycle is alive again,
            // so the Timer is stopped instead of pulling.
            MyLog.e(TAG, "RetryTask run() ::" + retryCount);
            if (isWorking()) {
                cancelRetryTask();
            } else {
                if (retryCount > MAX_TIME_RETRY) {
                    MyLog.e(TAG, "RetryTask retryCount > MAX !!!");
                    cancelRetryTask();
                    return;
                }
                retryCount++;
                pullMessageMethod();
            }
        }
    }
}
