/*
 * Builds one database session that owns a DAO for each of eight entity types and hands them out
 * through getters. The constructor copies each DAO's template configuration from the supplied map,
 * gives the copy its own identity scope of the requested type, builds the DAO on that copy with
 * this session as owner, and registers it under its entity class. The per-session configs stay in
 * fields so clear() can later empty every identity scope, while the DAO fields stay fixed for the
 * session's lifetime.
 */
package org.greenrobot.greendao.gen;

import com.telvinix.university.audioutils.AudioProgress;
import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.provider.entity.ChatList;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.provider.entity.Notification;
import com.telvinix.university.provider.entity.SystemMsgEntity;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.provider.entity.UserEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the template configs; each carries this session's identity scope,
     * which is what clear() empties.
     */
    private final DaoConfig audioProgressDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig systemMsgEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig taskDraftDaoConfig;
    private final DaoConfig chatListDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig downloadChannelModelDaoConfig;

    /**
     * One DAO per entity, created once in the constructor; the getters below return these same
     * instances.
     */
    private final AudioProgressDao audioProgressDao;
    private final NotificationDao notificationDao;
    private final SystemMsgEntityDao systemMsgEntityDao;
    private final UserEntityDao userEntityDao;
    private final TaskDraftDao taskDraftDao;
    private final ChatListDao chatListDao;
    private final ChatMessageDao chatMessageDao;
    private final DownloadChannelModelDao downloadChannelModelDao;

    /**
     * The map must hold an entry for every DAO class named below: a missing entry makes get return
     * null, the clone call then throws NullPointerException, and no session is built. type sets
     * the identity scope of every cloned config, so all eight DAOs share one caching mode.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the shared template in daoConfigMap untouched, so two sessions built from
        // the same map get separate identity scopes and do not see each other's cached entities.
        audioProgressDaoConfig = daoConfigMap.get(AudioProgressDao.class).clone();
        audioProgressDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        systemMsgEntityDaoConfig = daoConfigMap.get(SystemMsgEntityDao.class).clone();
        systemMsgEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        taskDraftDaoConfig = daoConfigMap.get(TaskDraftDao.class).clone();
        taskDraftDaoConfig.initIdentityScope(type);

        chatListDaoConfig = daoConfigMap.get(ChatListDao.class).clone();
        chatListDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        downloadChannelModelDaoConfig = daoConfigMap.get(DownloadChannelModelDao.class).clone();
        downloadChannelModelDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, since each takes its config and this
        // session in its constructor.
        audioProgressDao = new AudioProgressDao(audioProgressDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        systemMsgEntityDao = new SystemMsgEntityDao(systemMsgEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        taskDraftDao = new TaskDraftDao(taskDraftDaoConfig, this);
        chatListDao = new ChatListDao(chatListDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        downloadChannelModelDao = new DownloadChannelModelDao(downloadChannelModelDaoConfig, this);

        // Registering ties each entity class to its DAO, so the session's generic methods such as
        // insert(entity) or load(Class, key) can pick the right DAO from the entity's class.
        registerDao(AudioProgress.class, audioProgressDao);
        registerDao(Notification.class, notificationDao);
        registerDao(SystemMsgEntity.class, systemMsgEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(TaskDraft.class, taskDraftDao);
        registerDao(ChatList.class, chatListDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(DownloadChannelModel.class, downloadChannelModelDao);
    }
    
    /**
     * Empties every DAO's identity scope cache, so later loads build fresh objects from the
     * database instead of returning instances already held; rows in the database are not touched.
     */
    public void clear() {
        audioProgressDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        systemMsgEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        taskDraftDaoConfig.clearIdentityScope();
        chatListDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        downloadChannelModelDaoConfig.clearIdentityScope();
    }

    /**
     * Each accessor returns the DAO built in the constructor, so callers share one instance per
     * entity type within this session.
     */
    public AudioProgressDao getAudioProgressDao() {
        return audioProgressDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public SystemMsgEntityDao getSystemMsgEntityDao() {
        return systemMsgEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public TaskDraftDao getTaskDraftDao() {
        return taskDraftDao;
    }

    public ChatListDao getChatListDao() {
        return chatListDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public DownloadChannelModelDao getDownloadChannelModelDao() {
        return downloadChannelModelDao;
    }

}
