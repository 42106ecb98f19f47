/*
 * Runs on the IntentService worker thread, so the blocking Retrofit call and the database writes
 * happen off the main thread, and intents are handled one after another. Each loop pass builds a
 * request anchored at the oldest locally stored message, saves the returned page, then posts a
 * progress or end event. Because the anchor is read again from the database after saving, the next
 * request continues from the new oldest message. saveMessages also creates the conversation-list
 * entry when none exists yet.
 */
package com.telvinix.university;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.telvinix.university.bean.BasePollMsgResultModel;
import com.telvinix.university.bean.ChatMsgListRequest;
import com.telvinix.university.bean.GetMsgListResult;
import com.telvinix.university.bean.PollMsgBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.event.SjRestoreDataEvent;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * 从服务器恢复咨询室（room_id）的历史消息到本地数据库。
 * 每次请求本地最早一条消息之前的一页（本地没有消息时为最新的一页），is_recursive 为 true 时一直拉到没有更早的消息。
 * 结果以 SjRestoreDataEvent 发给 Subscriber_Name 指定的页面：
 * 0 服务器没有更早的消息，1~99 进度，9999 完成，-1 请求失败，-2 返回数据失败
 */
public class PullMessageInnerService extends IntentService {
    private static final String TAG = "PullMessageInnerService";
    /**
     * A page shorter than this means the server has no older messages, which ends the recursive
     * loop.
     */
    private static final int PAGE_SIZE = 100; //服务器每次最多返回100条

    public PullMessageInnerService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        int roomId = intent.getIntExtra("room_id", 0);
        boolean isRecursive = intent.getBooleanExtra("is_recursive", false);
        String subscriberName = intent.getStringExtra("Subscriber_Name");
        DbManager dbManager = DbManager.getInstance(getApplicationContext());
        MyLog.e(TAG, "restore room " + roomId + " recursive=" + isRecursive);

        int pages = 0;
        while (true) {
            ChatMsgListRequest request = new ChatMsgListRequest();
            request.setType(5);
            request.setOs("1");
            request.setOsv("4.3");
            request.setRoom_id(roomId);
            // This is read again on every pass. Once the previous page is saved, the oldest local
            // message moves back, and that is what moves the paging forward.
            request.setMsgId(dbManager.queryOldestMsgTimeByGroupId(roomId));

            Response<GetMsgListResult> response;
            try {
                response = LyApiHelper.getInstance().getChatMsgListByTime(request);
            } catch (IOException e) {
                MyLog.e(TAG, "restore failed: " + e.toString());
                post(-1, subscriberName);
                return;
            }
            // A non-2xx HTTP reply reports -1, the same as a network exception. The -2 code is
            // kept for a 2xx reply whose body is missing or marked unsuccessful.
            if (!response.isSuccessful()) {
                post(-1, subscriberName);
                return;
            }
            GetMsgListResult result = response.body();
            if (result == null || !result.isSuccess()) {
                post(-2, subscriberName);
                return;
            }
            List<BasePollMsgResultModel> msgList = result.getMsgList();
            if (msgList == null || msgList.isEmpty()) {
                // An empty first page means nothing older existed, so it reports 0. An empty later
                // page means the previous full page was the last one, so it reports completion.
                post(pages == 0 ? 0 : 9999, subscriberName);
                return;
            }
            saveMessages(dbManager, roomId, msgList);
            pages++;
            // Stops after one page when not recursive, or as soon as a page comes back less than
            // full.
            if (!isRecursive || msgList.size() < PAGE_SIZE) {
                post(9999, subscriberName);
                return;
            }
            // After 1 page this gives 100 - 100/2 = 50, after 2 pages 100 - 33 = 67, after 3 pages
            // 75, and after 99 pages 99. From 100 pages on, the integer division yields 0, so the
            // value is 100.
            post(100 - 100 / (pages + 1), subscriberName);
        }
    }

    /**
     * Converts each PollMsgBean to a ChatMessage and inserts or updates it, skipping other model
     * types. Meanwhile it tracks the message with the greatest add time, as decided by compareTo.
     */
    private void saveMessages(DbManager dbManager, int roomId, List<BasePollMsgResultModel> msgList) {
        PollMsgBean newestBean = null;
        ChatMessage newestMsg = null;
        for (BasePollMsgResultModel model : msgList) {
            if (!(model instanceof PollMsgBean)) {
                continue;
            }
            ChatMessage msg = ((PollMsgBean) model).convertToChatMsg();
            dbManager.insertOrUpdateChatMsg(msg);
            // On a tie the message seen earlier is kept, because only a strictly greater add time
            // replaces it.
            if (newestMsg == null || msg.getAddTime().compareTo(newestMsg.getAddTime()) > 0) {
                newestMsg = msg;
                newestBean = (PollMsgBean) model;
            }
        }
        // 本地还没有该咨询室的会话时，用最新的一条消息建立会话（历史消息为已读）
        String conversationId = "sj_" + roomId;
        if (newestMsg != null && dbManager.queryConversationById(conversationId) == null) {
            ChatList chatList = new ChatList();
            chatList.setUId(SpManager.getSavedUid());
            chatList.setType(5);
            chatList.setMsgId(newestMsg.getMsgId());
            chatList.setConvertsationId(conversationId);
            chatList.setTime(newestMsg.getAddTime());
            chatList.setRead(true);
            chatList.setIcon(newestMsg.getLogo());
            chatList.setTitle(newestMsg.getGroupName());
            chatList.setContent(newestBean.getContent());
            chatList.setNewMsgType(newestMsg.getDataType());
            // Uses the size of this page, which also counts any entries skipped above for not
            // being PollMsgBean.
            chatList.setTotalCount(msgList.size());
            dbManager.insertToChatList(chatList);
        }
    }

    /**
     * Posts on the default EventBus from this worker thread, so subscribers that touch views must
     * switch threads themselves.
     */
    private void post(int process, String subscriberName) {
        EventBus.getDefault().post(new SjRestoreDataEvent(process, subscriberName));
    }
}
