/*
 * Registers eight DAO classes against one database and creates or drops their tables as a group,
 * calling each DAO in the same fixed order. Sessions from newSession share the DAO configs
 * collected during registration. OpenHelper ties schema version 1 to opening the database and
 * creates every table when the database is new.
 */
package org.greenrobot.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper, which compares it with the version
     * stored in the database file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each createTable runs in turn; with ifNotExists false the first table that already
        // exists throws and those after it are not created.
        AudioProgressDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        SystemMsgEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        TaskDraftDao.createTable(db, ifNotExists);
        ChatListDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        DownloadChannelModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Dropping removes every stored row; with ifExists false a missing table throws and stops
        // the sequence at that point.
        AudioProgressDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        SystemMsgEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        TaskDraftDao.dropTable(db, ifExists);
        ChatListDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        DownloadChannelModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass builds a DaoConfig for that DAO and stores it in daoConfigMap,
        // which newSession hands to every DaoSession it creates.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AudioProgressDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(SystemMsgEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(TaskDraftDao.class);
        registerDaoClass(ChatListDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(DownloadChannelModelDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to turn that caching
     * off.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A new database has no tables yet, so plain CREATE TABLE without IF NOT EXISTS is
            // enough.
            createAllTables(db, false);
        }
    }

}
