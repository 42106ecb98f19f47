/*
 * Keeps the app's local greenDAO database: chat conversation rows, chat messages, user cards,
 * download channel records, audio playback progress, system messages, task drafts and notification
 * groups. One DaoSession, opened over DbHelper's writable database, serves every method, and each
 * method takes the DAO for one table from it. Callers normally reach the object through
 * getInstance. Many inserts give a row a primary key from System.nanoTime() when it has none.
 * Several updates first find a stored row by a business key such as conversation id, msgId, uid,
 * channelId or courseId, then copy fields onto it and report whether a row matched.
 * insertOrUpdateChatMsg and insertUserInfoToDbWithoutKey build insert-or-update on top of that.
 */
package com.telvinix.university.provider;

import android.content.Context;
import android.text.TextUtils;

import com.telvinix.university.audioutils.AudioProgress;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.provider.entity.Notification;
import com.telvinix.university.provider.entity.SystemMsgEntity;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.gen.AudioProgressDao;
import org.greenrobot.greendao.gen.ChatListDao;
import org.greenrobot.greendao.gen.ChatMessageDao;
import org.greenrobot.greendao.gen.DaoMaster;
import org.greenrobot.greendao.gen.DaoSession;
import org.greenrobot.greendao.gen.DownloadChannelModelDao;
import org.greenrobot.greendao.gen.NotificationDao;
import org.greenrobot.greendao.gen.SystemMsgEntityDao;
import org.greenrobot.greendao.gen.TaskDraftDao;
import org.greenrobot.greendao.gen.UserEntityDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.jetbrains.annotations.NotNull;

public class DbManager {

    /**
     * Shared instance for getInstance; volatile so a thread that sees it non-null also sees its
     * fully constructed fields under the double-checked lock.
     */
    private static volatile DbManager mInstance;
    /**
     * Helper that supplies the writable database handed to DaoMaster in the constructor.
     */
    private DbHelper mHelper;
    /**
     * Context kept so clearUnreadState can reach the shared instance through getInstance.
     */
    private Context mContext;
    private DaoMaster mDaoMaster;
    /**
     * Session that all DAOs come from; its identity scope caches loaded entities, which is why
     * some updates call clear() before querying.
     */
    private DaoSession mDaoSession;
    /**
     * Page size for the paged chat queries; a page number p maps to row offset p * 25, so page 2
     * starts at row 50.
     */
    public static final int MAX_COUNT_PER_PAGE = 25;

    /**
     * Double-checked locking: only the first caller's context is used to build the instance, and
     * later arguments are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Public, so a caller could build a second instance with its own session; the database is
     * opened synchronously on the calling thread.
     */
    public DbManager(Context context) {
        this.mContext = context;
        this.mHelper = new DbHelper(context);
        // DaoMaster and the session both sit on the same writable database, so reads and writes in
        // this class share one connection.
        this.mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        this.mDaoSession = mDaoMaster.newSession();
    }

    /**
     * 插入单条聊天session
     *
     * @param chatSeesion
     */
    public void insertToChatList(ChatList chatSeesion) {
        MyLog.e("DBManager", "insertToChatList() start");
        if (chatSeesion == null) return;
        // An id of 0 means the row has no key yet, so a nanoTime key is assigned; a non-zero id
        // makes insertOrReplace overwrite the row with that key.
        if (chatSeesion.getId() == 0) {
            chatSeesion.setId(System.nanoTime());
        }
        ChatListDao chatListDao = mDaoSession.getChatListDao();
        chatListDao.insertOrReplace(chatSeesion);
    }

    /**
     * 加载指定用户的ChatList（不含sj_会话）
     *
     */
    public List<ChatList> loadChatList(int uId) {
        // Rows are filtered for the user in SQL, and the "sj_" exclusion happens in memory. Each
        // qb.list() call runs the query again, so the null check and the loop query separately.
        List<ChatList> resultList = new ArrayList<>();
        ChatListDao msgDao = mDaoSession.getChatListDao();
        QueryBuilder<ChatList> qb = msgDao.queryBuilder()
                .where(ChatListDao.Properties.UId.eq(uId));
        if (qb.list() != null) {
            for (ChatList chat : qb.list()) {
                if (!chat.getConvertsationId().contains("sj_")) {//排除sj_会话
                    resultList.add(chat);
                }
            }
        }
        return resultList;
    }

    /**
     * Returns the first row whose conversation id matches, or null; the query runs again for each
     * list() call.
     */
    public ChatList queryConversationById(String conversationId) {
        ChatListDao msgDao = mDaoSession.getChatListDao();
        QueryBuilder<ChatList> qb = msgDao.queryBuilder().where(ChatListDao.Properties.ConvertsationId.eq(conversationId)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * Updates only an existing row, never inserts. Only the conversation id, time, icon, read flag
     * and new-message count are copied; other stored fields stay unchanged.
     */
    public void updateConversation(ChatList newChat) {
        ChatListDao msgDao = mDaoSession.getChatListDao();

        // Clearing the identity scope makes the query return a fresh object from the database
        // rather than the cached one, which may be the very newChat object passed in, for example
        // when it came from queryConversationById.
        mDaoSession.clear();
        QueryBuilder<ChatList> qb = msgDao.queryBuilder().where(ChatListDao.Properties.ConvertsationId.eq(newChat.getConvertsationId())).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {//更新Conversation
            ChatList oldChat = qb.list().get(0);
            oldChat.setConvertsationId(newChat.getConvertsationId());
            oldChat.setTime(newChat.getTime());
            oldChat.setIcon(newChat.getIcon());
            oldChat.setRead(newChat.getRead());
            oldChat.setNewMsgCount(newChat.getNewMsgCount());
            msgDao.update(oldChat);
            // Reloads the entity from the database after the update so the object matches the
            // stored row.
            msgDao.refresh(oldChat);
        }
    }

    /**
     * 更新部落logo
     *
     * @param logo
     */
    public void updateGroupLogo(String logo) {
        // The group conversation id comes from shared preferences; if no conversation row exists
        // for it, nothing is changed.
        ChatList chat = queryConversationById(SpManager.getGroupConversationId());
        if (chat != null) {
            chat.setIcon(logo);
            updateConversation(chat);
        }
    }

    public void removeAllChatList() {
        ChatListDao msgDao = mDaoSession.getChatListDao();
        // Deletes every conversation row for every user.
        msgDao.deleteAll();
    }

    public void removeChatList(ChatList targetList) {
        ChatListDao msgDao = mDaoSession.getChatListDao();
        // Deletes by primary key, so targetList must carry the id it was stored with.
        msgDao.deleteByKey(targetList.getId());
    }

    public void removeChatListByChatId(String conversationID) {
        ChatListDao msgDao = mDaoSession.getChatListDao();
        // Only the first matching row is deleted; any other rows with the same conversation id
        // remain.
        List<ChatList> list = msgDao.queryBuilder().where(ChatListDao.Properties.ConvertsationId.eq(conversationID)).build().list();
        if (list != null && list.size() > 0) {
            msgDao.deleteByKey(list.get(0).getId());
        }
    }

    /**
     * 获取chat_list表中unReadcount
     */
    public int queryAllUnreadMsgCount(int uid) {
        // Sums newMsgCount over the user's conversations, skipping ids that contain "sj_".
        // Example: rows "a"=2, "sj_b"=5, "c"=1 give 3.
        int count = 0;
        ChatListDao msgDao = mDaoSession.getChatListDao();
        List<ChatList> list = msgDao.queryBuilder().where(ChatListDao.Properties.UId.eq(uid)).build().list();
        if (list != null && list.size() > 0) {
            for (ChatList chat : list) {
                if (!chat.getConvertsationId().contains("sj_")) {//排除sj_会话
                    count += chat.getNewMsgCount();
                }
            }
        }
        return count;
    }

    /**
     * Mirror of queryAllUnreadMsgCount that counts only "sj_" conversations; for rows "a"=2,
     * "sj_b"=5, "c"=1 it returns 5.
     */
    public int sjQueryAllUnreadMsgCount(int uid) {
        int count = 0;
        ChatListDao msgDao = mDaoSession.getChatListDao();
        List<ChatList> list = msgDao.queryBuilder().where(ChatListDao.Properties.UId.eq(uid)).build().list();
        if (list != null && list.size() > 0) {
            for (ChatList chat : list) {
                if (chat.getConvertsationId().contains("sj_")) {//只统计sj_会话
                    count += chat.getNewMsgCount();
                }
            }
        }
        return count;
    }

    /**
     * Matches both uid and conversation id; returns 0 when no row matches.
     */
    public int queryChatUnreadMsgCount(int uid, String conversationId) {
        int count = 0;
        ChatListDao msgDao = mDaoSession.getChatListDao();
        List<ChatList> list = msgDao.queryBuilder()
                .where(ChatListDao.Properties.UId.eq(uid), ChatListDao.Properties.ConvertsationId.eq(conversationId))
                .limit(1)
                .build().list();
        if (list != null && list.size() > 0) {
            return list.get(0).getNewMsgCount();
        }
        return count;
    }

    /**
     * 清除未读数量
     */
    public void clearUnreadState(String conversitionId) {
        // Empty or null ids are ignored. The lookup and update go through the instance from
        // getInstance rather than this object. Setting the count to 0 and read to true is written
        // back by updateConversation, which copies exactly those fields.
        if (TextUtils.isEmpty(conversitionId)) return;
        ChatList chatList = DbManager.getInstance(mContext).queryConversationById(conversitionId);
        if (chatList != null) {
            chatList.setNewMsgCount(0);
            chatList.setRead(true);
            DbManager.getInstance(mContext).updateConversation(chatList);
        }
    }

    /**
     * 最新消息的addtime
     */
    public String queryNewestMsgTime() {
        // Walks pages until queryNewestMsgTime(page) returns non-null. An empty page returns "",
        // which ends the loop; a page whose rows are all skipped returns null and moves on to the
        // next page. Example: if the 25 newest messages all have "local" in msgId, page 0 gives
        // null and page 1 supplies the answer or "".
        int page = 0;
        String timeStr = null;
        while (timeStr == null) {
            timeStr = queryNewestMsgTime(page++);
        }
        return timeStr;
    }

    /**
     * @param page 需要查询的分页数，每页25条
     * @return 无消息时返回""，本页没有可用消息时返回null
     */
    public String queryNewestMsgTime(int page) {
        // Searches messages of all conversations, newest AddTime first. AddTime is a String here,
        // so ordering follows string order of the stored values.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder().
                orderDesc(ChatMessageDao.Properties.AddTime).
                offset(page * MAX_COUNT_PER_PAGE).limit(MAX_COUNT_PER_PAGE);
        List<ChatMessage> list = qb.list();
        if (list == null || list.size() == 0) {
            return "";
        } else {
            for (int i = 0; i < list.size(); i++) {
                MyLog.e("DbManager", i + " queryNewestMsgTime ::; " + list.get(i).getAddTime());
                // Rows whose msgId contains "local" or "group" never supply the time; the first
                // other row on the page does.
                if (list.get(i).getMsgId().contains("local") || list.get(i).getMsgId().contains("group")) {//跳过msgId含local或group的消息
                    continue;
                } else {
                    return list.get(i).getAddTime();
                }
            }
        }
        // Reached only when every row on a non-empty page was skipped; null tells the caller to
        // try the next page.
        return null;
    }

    /**
     * 根据GroupId查询最早的一条聊天记录
     *
     * @param GroupId
     */
    public String queryOldestMsgTimeByGroupId(int GroupId) {
        // Loads every message of the group in ascending AddTime with no limit, and returns the
        // first one whose msgId lacks "local" and "group". It returns "" both when the group has
        // no messages and when all of them are skipped.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder().
                where(ChatMessageDao.Properties.GroupId.eq(GroupId)).
                orderAsc(ChatMessageDao.Properties.AddTime);
        List<ChatMessage> list = qb.list();
        if (list == null || list.size() == 0) {
            return "";
        } else {
            for (int i = 0; i < list.size(); i++) {
                MyLog.print(i + " queryOldestMsgIdByGroupId :: " + list.get(i).getAddTime());
                if (list.get(i).getMsgId().contains("local") || list.get(i).getMsgId().contains("group")) {//跳过msgId含local或group的消息
                    continue;
                }
                return list.get(i).getAddTime();
            }
        }
        return "";
    }

    /**
     * Counts messages of the conversation (matched on the _id property) whose AddTime is strictly
     * after the ChatList's time string. A null list, or an empty time or conversation id, gives 0.
     */
    public int queryNewMsgCountByMsgId(ChatList liveList) {
        ChatMessageDao chatMessageDao = mDaoSession.getChatMessageDao();
        int count = 0;
        if (liveList != null &&
                !TextUtils.isEmpty(liveList.getTime()) &&
                !TextUtils.isEmpty(liveList.getConvertsationId())) {
            QueryBuilder<ChatMessage> qbMsg = chatMessageDao.queryBuilder().
                    where(ChatMessageDao.Properties._id.eq(liveList.getConvertsationId()),
                            ChatMessageDao.Properties.AddTime.gt(liveList.getTime()));
            if (qbMsg.list() != null) {
                count = qbMsg.list().size();
            }
        }
        return count;
    }

    /**
     * 插入单条聊天Msg
     *
     * @param msg
     */
    public void insertChatMsg(ChatMessage msg) {
        if (msg == null) return;
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        // A fresh nanoTime key replaces any key already on msg, so this adds a new row even if a
        // row with the same msgId exists; insertOrUpdateChatMsg avoids that.
        msg.setPrimaryId(System.nanoTime());
        msgDao.insertOrReplace(msg);
    }

    /**
     * Tries updateChatMsgByMsgId first and inserts only when it returns false, meaning no row had
     * this msgId or the replace reported a non-positive row id.
     */
    public void insertOrUpdateChatMsg(ChatMessage msg) {
        if (msg == null) return;
        MyLog.print("DBManager --- insertChatMsg() msg == ?" + msg.toString());
        boolean update = updateChatMsgByMsgId(msg.getMsgId(), msg);
        if (!update)
            insertChatMsg(msg);
    }

    /**
     * 批量插入聊天记录
     *
     * @param msgList
     */
    public void insertChatMsgList(final List<ChatMessage> msgList) {
        // Runs on greenDAO's async session, so the method returns before the rows are written.
        // Entities keep whatever primary keys they carry; no key is assigned here.
        if (msgList == null) return;
        final ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        AsyncSession asyncSession = mDaoSession.startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                msgDao.insertInTx(msgList);
                // Detaching all entities of the DAO after the batch insert drops them from the
                // identity scope.
                msgDao.detachAll();
            }
        });
    }

    /**
     * 按页查询会话聊天记录，每页25条，根据时间降序
     */
    @Deprecated
    public List<ChatMessage> queryChatMsgListByPage(int page, @NotNull String conversationId) {
        // Row offset is page * 25, so page 1 returns the 26th to 50th newest messages of the
        // conversation.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId))//当前对话ID
                .orderDesc(ChatMessageDao.Properties.AddTime)
                .limit(MAX_COUNT_PER_PAGE).offset(page * MAX_COUNT_PER_PAGE)
                .distinct();
        return qb.list();
    }

    /**
     * 从offset起查询25条会话聊天记录，根据时间降序
     */
    public List<ChatMessage> queryChatMsgListByOffset(int offset, @NotNull String conversationId) {
        // Takes a raw row offset rather than a page number, so a caller that already shows 30
        // messages passes 30 to get the next 25 older ones.
        MyLog.print("queryChatMsgListByOffset() start");
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId))//当前对话ID
                .orderDesc(ChatMessageDao.Properties.AddTime)
                .limit(MAX_COUNT_PER_PAGE)
                .offset(offset)
                .distinct();
        List<ChatMessage> resultList = qb.list();
        MyLog.print("queryChatMsgListByOffset() return ---");
        Utils.printArray(resultList);
        return resultList;
    }

    /**
     * 根据AddTime查询当前Id较早的聊天记录
     */
    public List<ChatMessage> queryChatMsgEarlier(String addtime, @NotNull String conversationId) {
        // Strictly earlier than addtime, newest first, at most 25 rows, so the result continues
        // backwards from the oldest message already shown.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId), ChatMessageDao.Properties.AddTime.lt(addtime))
                .orderDesc(ChatMessageDao.Properties.AddTime).limit(MAX_COUNT_PER_PAGE)
                .distinct();
        return qb.list();
    }

    /**
     * 根据AddTime查询当前Id较晚的聊天记录
     */
    public List<ChatMessage> queryChatMsgLater(String addtime, @NotNull String conversationId) {
        // Ascending order with a limit takes the 25 messages right after addtime; the result is
        // oldest first, the opposite of queryChatMsgEarlier.
        MyLog.e("SJViewHistoryChatActivity", "queryChatMsgLater() " + addtime);
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId), ChatMessageDao.Properties.AddTime.gt(addtime))
                .orderAsc(ChatMessageDao.Properties.AddTime).limit(MAX_COUNT_PER_PAGE)
                .distinct();
        return qb.list();
    }

    /**
     * Like queryChatMsgEarlier but further limited to messages whose sender uid is targetUid.
     */
    public List<ChatMessage> queryChatMsgEarlierByUid(String conversationId,
                                                      int targetUid,
                                                      String lastAddtime) {
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId),
                        ChatMessageDao.Properties.SUid.eq(targetUid),
                        ChatMessageDao.Properties.AddTime.lt(lastAddtime))
                .orderDesc(ChatMessageDao.Properties.AddTime).limit(MAX_COUNT_PER_PAGE)
                .distinct();
        return qb.list();
    }

    /**
     * 关键词匹配消息
     *
     * @param word
     * @param conversationId
     */
    public List<ChatMessage> queryByKeyword(String word, @NotNull String conversationId) {
        // Matches only DataType 1 rows. The word is put between "%" signs unchanged, so "%" or "_"
        // inside it act as LIKE wildcards. There is no limit, and results are newest first.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId),
                        ChatMessageDao.Properties.DataType.eq(1),
                        ChatMessageDao.Properties.Content.like("%" + word + "%"))
                .orderDesc(ChatMessageDao.Properties.AddTime)
                .distinct();
        return qb.list();
    }

    /**
     * 按指定的几种数据类型查询消息
     *
     * @param conversationId
     */
    public List<ChatMessage> queryByOtherType(@NotNull String conversationId) {
        // Returns all messages of the conversation whose DataType is one of the listed values,
        // newest first, with no limit.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId),
                        ChatMessageDao.Properties.DataType.in(new Object[]{4, 1009, 6, 12, 1007, 1008, 1010, 1011}))
                .orderDesc(ChatMessageDao.Properties.AddTime)
                .distinct();
        return qb.list();
    }

    /**
     * 查询图片消息
     *
     * @param conversationId
     */
    public List<ChatMessage> queryByImage(@NotNull String conversationId) {
        // Same shape as queryByOtherType with DataType 2 as the only type.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId),
                        ChatMessageDao.Properties.DataType.in(new Object[]{2}))
                .orderDesc(ChatMessageDao.Properties.AddTime)
                .distinct();
        return qb.list();
    }

    /**
     * 查询指定日期段聊天消息
     *
     * @param conversationId
     * @param start
     * @param end
     */
    public List<ChatMessage> queryTimelineMsg(@NotNull String conversationId, String start, String end) {
        // Both bounds are inclusive and compared as strings; ascending order with limit 25 returns
        // only the earliest 25 messages in the range.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder().
                where(ChatMessageDao.Properties._id.eq(conversationId),
                        ChatMessageDao.Properties.AddTime.ge(start),
                        ChatMessageDao.Properties.AddTime.le(end)).
                orderAsc(ChatMessageDao.Properties.AddTime)
                .limit(MAX_COUNT_PER_PAGE)
                .distinct();
        return qb.list();
    }

    /**
     * 查询会话所有消息，根据时间降序
     */
    public List<ChatMessage> queryAllChatMsg(String conversationId) {
        // No limit: every message of the conversation is loaded at once.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties._id.eq(conversationId))
                .orderDesc(ChatMessageDao.Properties.AddTime)
                .distinct();
        return qb.list();
    }

    /**
     * 查询指定id消息
     */
    public ChatMessage queryChatMsg(String msgId) {
        // Returns the first message with this msgId, or null.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(msgId)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * Among messages with this timeline id and SubDataType 3, returns the msgId of the one with
     * the smallest AddTime, or null when none match.
     */
    public String queryTimelineFirstMsg(int timelineId) {
        MyLog.print("queryTimelineFirstMsg timelineId=" + timelineId);
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder()
                .where(ChatMessageDao.Properties.TimelineId.eq(timelineId), ChatMessageDao.Properties.SubDataType.eq(3))
                .orderAsc(ChatMessageDao.Properties.AddTime);
        List<ChatMessage> list = qb.list();
        if (list != null && list.size() > 0) {
            MyLog.print("queryTimelineFirstMsg() getMsgId :::" + qb.list().get(0).getMsgId());
            return qb.list().get(0).getMsgId();
        } else {
            return null;
        }
    }

    /**
     * 更新msg中的头像
     *
     * @param Uid
     * @param avatar
     */
    public void updateMsgAvatarByUid(long Uid, String avatar) {
        // Walks the sender's messages in pages of 100 by offset and updates each page in one
        // transaction. The avatar change does not affect the SUid filter, so later offsets still
        // point at unvisited rows. Example: 230 rows give pages of 100, 100 and 30, then an empty
        // fourth page ends the loop.
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        long count = 0;
        int page = 0;
        do {
            page++;
            QueryBuilder<ChatMessage> qb = msgDao.queryBuilder().where(ChatMessageDao.Properties.SUid.eq(Uid))
                    .limit(100).offset((page - 1) * 100);
            List<ChatMessage> list = qb.list();
            if (list != null && list.size() > 0) {
                count = list.size();
                for (int i = 0; i < count; i++) {
                    list.get(i).setSAvatar(avatar);
                }
                msgDao.updateInTx(list);
            } else {
                // An empty page sets count to 0, which is the only exit from the loop.
                count = 0;
            }
        } while (count > 0);
    }

    /**
     * 清除聊天记录
     *
     * @param conversationID
     */
    public void deleteAllChatMsg(String conversationID) {
        ChatMessageDao userDao = mDaoSession.getChatMessageDao();
        List<ChatMessage> list;
        // Loads every message of the conversation, then deletes them one statement at a time
        // without a wrapping transaction.
        list = userDao.queryBuilder().where(ChatMessageDao.Properties._id.eq(conversationID)).build().list();
        if (list != null && list.size() > 0) {
            for (ChatMessage chatMessage : list) {
                userDao.delete(chatMessage);
            }
        }
    }

    /**
     * 本地删除单条消息
     */
    public void deleteChatMsg(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        ChatMessageDao userDao = mDaoSession.getChatMessageDao();
        // Deletes by the entity's primary key, so the object must come from the database or carry
        // its stored key.
        userDao.delete(chatMessage);
    }

    /**
     * Returns false when no stored message has msgId. Otherwise the stored row takes newMSg's
     * values, including its msgId, so a row found under the old msgId is renamed. Some fields are
     * copied only when set; the rest are copied as they are, even when empty.
     */
    public boolean updateChatMsgByMsgId(String msgId, ChatMessage newMSg) {
        boolean isSuccess = true;
        ChatMessageDao msgDao = mDaoSession.getChatMessageDao();
        // Clears the identity scope so the query returns a fresh entity rather than a cached one
        // that could be newMSg itself.
        mDaoSession.clear();
        QueryBuilder<ChatMessage> qb = msgDao.queryBuilder().where(ChatMessageDao.Properties.MsgId.eq(msgId)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            ChatMessage chatMessage = qb.list().get(0);
            chatMessage.setMsgId(newMSg.getMsgId());
            if (!TextUtils.isEmpty(newMSg.getContent())) {
                chatMessage.setContent(newMSg.getContent());
            }
            // Sender and receiver uid are replaced together, and only when both are non-zero.
            if (newMSg.getRUid() != 0 && newMSg.getSUid() != 0) {
                chatMessage.setRUid(newMSg.getRUid());
                chatMessage.setSUid(newMSg.getSUid());
            }

            if (!TextUtils.isEmpty(newMSg.getUrl())) chatMessage.setUrl(newMSg.getUrl());
            if (!TextUtils.isEmpty(newMSg.getLocalUrl()))
                chatMessage.setLocalUrl(newMSg.getLocalUrl());

            // These fields are overwritten unconditionally, so a null or default value in newMSg
            // replaces the stored value.
            chatMessage.setAddTime(newMSg.getAddTime());
            chatMessage.setSAvatar(newMSg.getSAvatar());
            chatMessage.set_id(newMSg.get_id());
            chatMessage.setDataType(newMSg.getDataType());
            chatMessage.setRAvatar(newMSg.getRAvatar());
            chatMessage.setIsRead(newMSg.getIsRead());
            chatMessage.setSName(newMSg.getSName());
            chatMessage.setRName(newMSg.getRNname());
            chatMessage.setSendState(newMSg.getSendState());

            if (!TextUtils.isEmpty(newMSg.getLatstMsgTime()))
                chatMessage.setLatstMsgTime(newMSg.getLatstMsgTime());
            //下列extra信息不为null时才覆盖
            if (newMSg.getTimelineId() != null) chatMessage.setTimelineId(newMSg.getTimelineId());
            if (newMSg.getExtraIntValue() != null)
                chatMessage.setExtraIntValue(newMSg.getExtraIntValue());
            if (newMSg.getExtraIntValue2() != null)
                chatMessage.setExtraIntValue2(newMSg.getExtraIntValue2());
            if (newMSg.getExtraStringValue() != null)
                chatMessage.setExtraStringValue(newMSg.getExtraStringValue());
            if (newMSg.getExtraStringValue2() != null)
                chatMessage.setExtraStringValue2(newMSg.getExtraStringValue2());

            // The found entity keeps its stored primary key, so insertOrReplace replaces that row
            // in place; the returned row id decides success.
            long r = msgDao.insertOrReplace(chatMessage);
            MyLog.print("updateChatMsgByMsgId  old msgId::: " + msgId);
            MyLog.print("updateChatMsgByMsgId  chatMessage::: " + chatMessage.toString());
            if (r > 0) isSuccess = true;
            else isSuccess = false;
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    //--UserEntity操作---------------------------------------------------------------------------
    public void insertUserInfoToDb(UserEntity entity) {

        // Inserts or overwrites by the entity's own primary key.
        UserEntityDao userEntityDao = mDaoSession.getUserEntityDao();
        userEntityDao.insertOrReplace(entity);
    }

    /**
     * 插入用户信息
     * 没有主键,需要单独处理
     *
     * @param entity
     */
    public void insertUserInfoToDbWithoutKey(UserEntity entity) {

        // Updates the row with the same uid if one exists. Otherwise the entity gets a nanoTime
        // key and is inserted, so repeated calls for one uid keep a single row.
        if (!updateUserCardInfo(entity.getUid(), entity)) {
            entity.setId(System.nanoTime());
            insertUserInfoToDb(entity);
        }
    }

    /**
     * 查询用户名片信息
     *
     * @param uid
     */
    public UserEntity queryUserInfoCard(int uid) {
        // Returns the first row with this uid, or null.
        UserEntityDao userEntityDao = mDaoSession.getUserEntityDao();
        QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder().
                where(UserEntityDao.Properties.Uid.eq(uid));
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list().get(0);
        }
        return null;
    }

    /**
     * 更新名片信息
     */
    public boolean updateUserCardInfo(int uid, UserEntity mCurrentUserInfo) {
        // Copies the listed profile fields onto the first row with this uid and returns true;
        // returns false and writes nothing when no row matches. Unlike the chat updates, the
        // identity scope is not cleared first.
        UserEntityDao userEntityDao = mDaoSession.getUserEntityDao();
        QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder().where(UserEntityDao.Properties.Uid.eq(uid));
        if (qb.list() != null && qb.list().size() > 0) {
            UserEntity oldEntity = qb.list().get(0);
            oldEntity.setNickname(mCurrentUserInfo.getNickname());
            oldEntity.setGroupId(mCurrentUserInfo.getGroupId());
            oldEntity.setAddress(mCurrentUserInfo.getAddress());
            oldEntity.setArea(mCurrentUserInfo.getArea());
            oldEntity.setAttentionNum(mCurrentUserInfo.getAttentionNum());
            oldEntity.setAvatar(mCurrentUserInfo.getAvatar());
            oldEntity.setCity(mCurrentUserInfo.getCity());
            oldEntity.setCredit(mCurrentUserInfo.getCredit());
            oldEntity.setDay(mCurrentUserInfo.getDay());
            oldEntity.setYear(mCurrentUserInfo.getYear());
            oldEntity.setFriendNum(mCurrentUserInfo.getFriendNum());
            oldEntity.setIntro(mCurrentUserInfo.getIntro());
            oldEntity.setMobile(mCurrentUserInfo.getMobile());
            oldEntity.setMonth(mCurrentUserInfo.getMonth());
            oldEntity.setSex(mCurrentUserInfo.getSex());
            oldEntity.setProvince(mCurrentUserInfo.getProvince());
            oldEntity.setNumberID(mCurrentUserInfo.getNumberID());
            userEntityDao.update(oldEntity);
            userEntityDao.refresh(oldEntity);
            return true;
        }
        return false;
    }

    //清除用户信息
    public void deleteAllUserInfo() {
        UserEntityDao userEntityDao = mDaoSession.getUserEntityDao();
        userEntityDao.deleteAll();
    }
//--------------------------------------------------------------------------------------

    /**
     * 获取DownloadChannelModel
     */
    public List<DownloadChannelModel> queryDownloadMsg(String msgId) {
        // Returns every row whose ChannelId equals the argument, or null rather than an empty list
        // when none match.
        DownloadChannelModelDao msgDao = mDaoSession.getDownloadChannelModelDao();
        QueryBuilder<DownloadChannelModel> qb = msgDao.queryBuilder().where(DownloadChannelModelDao.Properties.ChannelId.eq(msgId));
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list();
        }
        return null;
    }

    /**
     * 插入单条下载记录
     *
     * @param channelEntity
     */
    public void addData2DownloadChanneDb(String channelId, String courseId, DownloadChannelModel channelEntity) {
        // If the channel already has a row, courseId is appended to its course list with no
        // duplicate check, and the name and icon are refreshed from channelEntity. Otherwise
        // channelEntity is stored with a new nanoTime key and whatever course list it carries;
        // courseId is not added in that branch.
        DownloadChannelModelDao dao = mDaoSession.getDownloadChannelModelDao();
        QueryBuilder<DownloadChannelModel> qb = dao.queryBuilder().where(DownloadChannelModelDao.Properties.ChannelId.eq(channelId)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            DownloadChannelModel downloadChannelModelDb = qb.list().get(0);
            LogUtil.e(downloadChannelModelDb.toString());
            List<String> courseIds = downloadChannelModelDb.getCourseIds();
            LogUtil.e("courseIds" + courseIds.size());
            for (String id : courseIds) {
                LogUtil.e(id);
            }
            courseIds.add(courseId);
            downloadChannelModelDb.setCourseIds(courseIds);
            LogUtil.e(downloadChannelModelDb.toString());
            downloadChannelModelDb.setIconUrl(channelEntity.getIconUrl());
            downloadChannelModelDb.setName(channelEntity.getName());
            downloadChannelModelDb.setChannelId(channelId);
            dao.update(downloadChannelModelDb);
            LogUtil.e("addData2DownloadChanneDb=======1");

        } else {
            LogUtil.e(channelEntity.toString());
            channelEntity.setPrimaryId(System.nanoTime());
            dao.insertOrReplace(channelEntity);
            LogUtil.e("addData2DownloadChanneDb=======2");
        }
    }

    //查询所有
    public List<DownloadChannelModel> queryAllDownChannel() {
        DownloadChannelModelDao msgDao = mDaoSession.getDownloadChannelModelDao();
        // loadAll returns every channel row; the size is logged.
        List<DownloadChannelModel> list = msgDao.loadAll();
        MyLog.print("queryAllDownChannel" + list.size());
        return list;
    }

    /**
     * Removes every listed course id from the channel's list. The row is deleted once its list is
     * empty and saved otherwise. courseIdDelete must hold at least one id, since the log reads its
     * first element.
     */
    public void deleteDownloadChannelInfo(List<String> courseIdDelete, String channel) {
        DownloadChannelModelDao dao = mDaoSession.getDownloadChannelModelDao();
        QueryBuilder<DownloadChannelModel> qb = dao.queryBuilder().where(DownloadChannelModelDao.Properties.ChannelId.eq(channel)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            DownloadChannelModel downloadChannelModelDb = qb.list().get(0);
            LogUtil.e(downloadChannelModelDb.toString());
            List<String> courseIds = downloadChannelModelDb.getCourseIds();
            LogUtil.e(courseIdDelete.get(0));
            courseIds.removeAll(courseIdDelete);
            LogUtil.e(courseIds.size() + "deletesize");
            if (courseIds.size() == 0) {
                dao.delete(downloadChannelModelDb);
            } else {
                downloadChannelModelDb.setCourseIds(courseIds);
                dao.insertOrReplace(downloadChannelModelDb);
            }

        }
    }

    //删除整个频道的下载
    public void deleteAllChannel(String channel) {
        // Each course id is used as an OkGo download tag: a task with a stored Progress record is
        // restored and removed together with its downloaded file, and then the channel row is
        // deleted.
        DownloadChannelModelDao dao = mDaoSession.getDownloadChannelModelDao();
        QueryBuilder<DownloadChannelModel> qb = dao.queryBuilder().where(DownloadChannelModelDao.Properties.ChannelId.eq(channel)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            DownloadChannelModel downloadChannelModelDb = qb.list().get(0);
            LogUtil.e(downloadChannelModelDb.toString());
            List<String> courseIds = downloadChannelModelDb.getCourseIds();
            LogUtil.e(courseIds.size() + "deletesize");
            if (courseIds.size() != 0) {
                for (String id : courseIds) {
                    LogUtil.e(id);
                    Progress progress = DownloadManager.getInstance().get(id);
                    if (progress != null) {
                        DownloadTask task = OkDownload.restore(progress);
                        // 移除任务，true表示同时删除文件
                        task.remove(true);
                    }
                }
            }
            dao.delete(downloadChannelModelDb);
        }
    }

    //删除所有下载
    public void deleteAllDownloadChannelModel() {
        // Clears only the channel table; download tasks and files held by OkGo are left untouched.
        DownloadChannelModelDao dao = mDaoSession.getDownloadChannelModelDao();
        dao.deleteAll();
    }

    //存储下载音频进度
    public void saveProgress(int getId, long duration, long currentprogress) {
        // Records the course as the last played one in preferences, then saves progress. An
        // existing row is written only when the progress value changed, and then it also takes the
        // title, URL, image and intro from SijiaoAudioPlayUtils' static PLAYING fields. A new row
        // stores progress, duration and course id but none of those strings.
        SpManager.saveLastCourseId(getId);
        AudioProgressDao dao = mDaoSession.getAudioProgressDao();
        // Loads every progress row only to log it; the result does not affect the save.
        List<AudioProgress> list = dao.loadAll();
        for (AudioProgress progress : list) {
            LogUtil.e(progress.toString() + "\n");
        }
        QueryBuilder<AudioProgress> qb = dao.queryBuilder().where(AudioProgressDao.Properties.CourseId.eq(getId)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            AudioProgress audioProgress = qb.list().get(0);
            if (currentprogress != audioProgress.getProgress()) {
                audioProgress.setProgress(currentprogress);
                audioProgress.setString1(SijiaoAudioPlayUtils.PLAYING_TITLE);
                audioProgress.setString2(SijiaoAudioPlayUtils.PLAYING_URL);
                audioProgress.setString3(SijiaoAudioPlayUtils.PLAYING_IMG);
                audioProgress.setString4(SijiaoAudioPlayUtils.PLAYING_INTRO);
                dao.insertOrReplace(audioProgress);
            }
            LogUtil.e("saveProgress=======1");
        } else {
            AudioProgress audioProgress = new AudioProgress();
            audioProgress.setProgress(currentprogress);
            audioProgress.setDuration(duration);
            audioProgress.setCourseId(getId);
            audioProgress.setPrimaryId(System.nanoTime());
            LogUtil.e(audioProgress.toString());
            dao.insertOrReplace(audioProgress);
            LogUtil.e("saveProgress=======2");
        }

    }

    /**
     * Unlike the four-argument overload, an existing row is rewritten even when the progress is
     * unchanged. The title goes into String1 for both existing and new rows. Duration is set only
     * on a new row.
     */
    public void saveProgress(int getId, long duration, long currentprogress,String title) {
        SpManager.saveLastCourseId(getId);
        LogUtil.e("courseId" + getId);
        AudioProgressDao dao = mDaoSession.getAudioProgressDao();
        List<AudioProgress> list = dao.loadAll();
        for (AudioProgress progress : list) {
            MyLog.print(progress.toString() + "\n");
        }
        QueryBuilder<AudioProgress> qb = dao.queryBuilder().where(AudioProgressDao.Properties.CourseId.eq(getId)).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            AudioProgress audioProgress = qb.list().get(0);
            audioProgress.setProgress(currentprogress);
            audioProgress.setString1(title);
            dao.insertOrReplace(audioProgress);
            MyLog.print("update saveProgress==" + currentprogress);

        } else {
            AudioProgress audioProgress = new AudioProgress();
            audioProgress.setProgress(currentprogress);
            audioProgress.setDuration(duration);
            audioProgress.setCourseId(getId);
            audioProgress.setString1(title);
            audioProgress.setPrimaryId(System.nanoTime());
            LogUtil.e(audioProgress.toString());
            dao.insertOrReplace(audioProgress);
            MyLog.print("save saveProgress==" + currentprogress);
        }
    }

    //get音频进度
    public AudioProgress getAUdioProgress(int id) {
        // Returns the stored progress row for the course id, or null when the course was never
        // saved.
        AudioProgressDao dao = mDaoSession.getAudioProgressDao();
        LogUtil.e("courseId" + id);
        QueryBuilder<AudioProgress> qb = dao.queryBuilder().where(AudioProgressDao.Properties.CourseId.eq(id)).limit(1);
        LogUtil.e("size" + qb.list().size());
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list().get(0);
        }
        return null;
    }

    /**
     * 保存系统消息
     *
     * @param msgEntity
     */
    public void insertNewSystemMsg(SystemMsgEntity msgEntity) {
        // Each call assigns a new nanoTime key, overwriting any key msgEntity had, so every call
        // adds a new row.
        SystemMsgEntityDao msgEntityDao = mDaoSession.getSystemMsgEntityDao();
        msgEntity.set_id(System.nanoTime());//增加primaryID
        msgEntityDao.insertOrReplace(msgEntity);
    }

    /**
     * 返回所有系统消息
     */
    public List<SystemMsgEntity> queryAllSystemMsg() {
        SystemMsgEntityDao msgEntityDao = mDaoSession.getSystemMsgEntityDao();
        QueryBuilder<SystemMsgEntity> qb = msgEntityDao.queryBuilder();
        return qb.list();
    }

    /**
     * 清除所有系统消息
     */
    public void deleteAllSystemMsg() {
        SystemMsgEntityDao msgEntityDao = mDaoSession.getSystemMsgEntityDao();
        msgEntityDao.deleteAll();
    }

    /**
     * 删除某条系统消息
     */
    public void deleteSystemMsg(SystemMsgEntity... msgEntity) {
        // Deletes all given entities in one transaction, by their primary keys.
        SystemMsgEntityDao msgEntityDao = mDaoSession.getSystemMsgEntityDao();
        msgEntityDao.deleteInTx(msgEntity);
    }

    /**
     * 未读系统消息数量
     */
    public int queryUnReadSysMsgCount() {
        // Counts by loading every unread row rather than with a SQL count.
        SystemMsgEntityDao msgEntityDao = mDaoSession.getSystemMsgEntityDao();
        QueryBuilder<SystemMsgEntity> qb = msgEntityDao.queryBuilder().where(SystemMsgEntityDao.Properties.ReadState.eq(false));
        return qb.list().size();
    }

    /**
     * 全部已读状态
     */
    public void clearAllUnReadState() {
        // Marks every unread row as read and writes them back in one transaction; nothing is
        // written when none are unread.
        SystemMsgEntityDao msgEntityDao = mDaoSession.getSystemMsgEntityDao();
        QueryBuilder<SystemMsgEntity> qb = msgEntityDao.queryBuilder().where(SystemMsgEntityDao.Properties.ReadState.eq(false));
        List<SystemMsgEntity> list = qb.list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setReadState(true);
            }
            msgEntityDao.updateInTx(list);
        }
    }

    /**
     * 更新草稿箱
     */
    public void insertToTaskDraftBox(TaskDraft taskDraft) {
        // A primary id of 0 marks a new draft: it gets a nanoTime key, the saved uid and the
        // current time as last edit time. An existing draft keeps the uid and edit time it already
        // carries, and insertOrReplace overwrites its row.
        if (taskDraft == null) {
            MyLog.print("insertToTaskDraftBox()---> null");
            return;
        }
        if (taskDraft.getPrimaryId() == 0) {
            taskDraft.setPrimaryId(System.nanoTime());
            taskDraft.setUid(SpManager.getSavedUid());
            taskDraft.setLastEditTime(System.currentTimeMillis());
        }
        MyLog.print("insertToTaskDraftBox()---> " + taskDraft.toString());
        TaskDraftDao taskDraftDao = mDaoSession.getTaskDraftDao();
        taskDraftDao.insertOrReplace(taskDraft);
    }

    /**
     * Uses TaskDraft.TASK_TYPE_JOB as the draft type.
     */
    public TaskDraft queryTaskDraft(int uId, int taskId) {
        return queryTaskDraft(uId, taskId, TaskDraft.TASK_TYPE_JOB);
    }

    /**
     * A draft is identified by uid, task id and type together; returns the first match or null.
     */
    public TaskDraft queryTaskDraft(int uId, int taskId, int type) {
        TaskDraftDao taskDraftDao = mDaoSession.getTaskDraftDao();
        List<TaskDraft> list = taskDraftDao.queryBuilder().where(TaskDraftDao.Properties.Uid.eq(uId),
                TaskDraftDao.Properties.Id.eq(taskId), TaskDraftDao.Properties.TaskType.eq(type)).limit(1).list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 删除指定草稿id
     */
    public void deleteTaskDraft(int uid, int taskId, int type) {
        // Looks the draft up first, so nothing happens when no draft matches.
        TaskDraftDao taskDraftDao = mDaoSession.getTaskDraftDao();
        TaskDraft task = queryTaskDraft(uid, taskId, type);
        if (task != null) {
            taskDraftDao.delete(task);
        }
    }

    //--通知管理---------------

    public void clearAllNotification() {
        NotificationDao notificationDao = mDaoSession.getNotificationDao();
        notificationDao.deleteAll();
    }

    /**
     * The two where calls combine with AND. unique() returns null when no row matches and throws
     * when more than one does; this method does not catch that.
     */
    public void clearNotificationGroup(int groupId) {
        NotificationDao notificationDao = mDaoSession.getNotificationDao();
        Notification groupEntity = notificationDao.queryBuilder().
                where(NotificationDao.Properties.Uid.eq(SpManager.getSavedUid())).
                where(NotificationDao.Properties.MRoomId.eq(groupId)).
                build().unique();
        if (groupEntity != null) {
            notificationDao.delete(groupEntity);
        }
    }

    //添加进通知栏组
    public void addToNotifficationManager(int groupId, int noticeId) {
        // Finds or creates the notification row for the saved uid and this room, appends noticeId
        // to its id list and saves the row. Any exception, including unique() finding several
        // rows, is logged and dropped, so the id may not be recorded.
        NotificationDao notificationDao = mDaoSession.getNotificationDao();
        try {
            Notification groupEntity = notificationDao.queryBuilder().where(NotificationDao.Properties.Uid.eq(SpManager.getSavedUid()),
                    NotificationDao.Properties.MRoomId.eq(groupId)).
                    build().unique();
            if (groupEntity == null) {
                groupEntity = new Notification();
                // A new group row gets a nanoTime key; an existing row keeps its key, so
                // insertOrReplace overwrites it.
                groupEntity.setId(System.nanoTime());
                groupEntity.setUid(SpManager.getSavedUid());
                groupEntity.setMRoomId(groupId);
            }

            List<Integer> list = groupEntity.getListOrCreate();
            list.add(noticeId);
            groupEntity.setMNotificationIdList(list);
            notificationDao.insertOrReplace(groupEntity);
            MyLog.print("addToNotifficationManager groupEntity ::" + groupEntity.toString());
        } catch (Exception e) {
            MyLog.print("addToNotifficationManager Exception ::" + e.toString());
        }
    }

    //查询群通知栏
    public List<Integer> getNotificationListByGroup(int groupId) {
        // Returns the notification id list of the first row for the saved uid and room, or null
        // when there is none.
        MyLog.print("getNotificationListByGroup groupId = " + groupId + " uid ::" + SpManager.getSavedUid());
        NotificationDao notificationDao = mDaoSession.getNotificationDao();
        List<Notification> groupEntityList = notificationDao.queryBuilder().where(NotificationDao.Properties.Uid.eq(SpManager.getSavedUid()),
                NotificationDao.Properties.MRoomId.eq(groupId)).
                build().list();
        if (groupEntityList != null && groupEntityList.size() > 0) {
            MyLog.print("getNotificationListByGroup list = " + groupEntityList.get(0).getMNotificationIdList().size());
            return groupEntityList.get(0).getMNotificationIdList();
        }
        return null;
    }

}
