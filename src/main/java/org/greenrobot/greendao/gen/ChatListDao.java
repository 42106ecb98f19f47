/*
 * Maps ChatList objects to rows of the TABLE_CHAT_LIST SQLite table through greenDAO's
 * AbstractDao, with a long row id as the key. createTable and dropTable manage the schema, the two
 * bindValues overloads copy an entity into statement parameters, and readKey and the readEntity
 * overloads copy cursor columns back. Java property names differ from column names (uId is
 * CHAT_LIST_UID, read is CHAT_LIST_PRE_1), so Properties is the lookup between them. The
 * Properties ordinals, the CREATE TABLE column order, the bind indices (ordinal plus one) and the
 * cursor offsets must all agree. Boolean fields are stored as 1 or 0 integers.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.provider.entity.ChatList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TABLE_CHAT_LIST".
*/
public class ChatListDao extends AbstractDao<ChatList, Long> {

    /**
     * Table name; the same literal is repeated inside createTable, dropTable and the index name.
     */
    public static final String TABLENAME = "TABLE_CHAT_LIST";

    /**
     * Properties of entity ChatList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, key flag and column name. For
         * example, MsgId at ordinal 13 is column CHAT_LIST_PRE_2, read from offset+13 and bound at
         * parameter 14.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UId = new Property(1, int.class, "uId", false, "CHAT_LIST_UID");
        public final static Property TargetUid = new Property(2, int.class, "targetUid", false, "CHAT_LIST_T_UID");
        /**
         * ConvertsationId maps to column CHAT_LIST_ID, which carries the table's unique index.
         */
        public final static Property ConvertsationId = new Property(3, String.class, "convertsationId", false, "CHAT_LIST_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "CHAT_LIST_NAME");
        public final static Property Type = new Property(5, int.class, "type", false, "CHAT_LIST_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CHAT_LIST_MSG");
        public final static Property Time = new Property(7, String.class, "time", false, "CHAT_LIST_TIME");
        public final static Property Icon = new Property(8, String.class, "icon", false, "CHAT_LIST_AVATAR");
        public final static Property TotalCount = new Property(9, int.class, "totalCount", false, "CHAT_LIST_COUNT");
        public final static Property NewMsgCount = new Property(10, int.class, "newMsgCount", false, "CHAT_LIST_NEW");
        public final static Property NewMsgType = new Property(11, int.class, "newMsgType", false, "CHAT_LIST_NEW_TYPE");
        /**
         * Read and IsPulled are Java booleans kept in INTEGER NOT NULL columns.
         */
        public final static Property Read = new Property(12, boolean.class, "read", false, "CHAT_LIST_PRE_1");
        public final static Property MsgId = new Property(13, String.class, "msgId", false, "CHAT_LIST_PRE_2");
        public final static Property IsPulled = new Property(14, boolean.class, "isPulled", false, "CHAT_LIST_PRE_3");
        public final static Property Extra = new Property(15, String.class, "extra", false, "CHAT_LIST_PRE_4");
        /**
         * Ordinal 16 is the last column, bound at parameter 17 and read from offset+16.
         */
        public final static Property LivemMasterList = new Property(16, String.class, "livemMasterList", false, "LIVE_CHAT_LIST_MASTERS");
    }


    /**
     * Builds the DAO from configuration alone, without a DaoSession.
     */
    public ChatListDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, which is passed to AbstractDao together with the
     * configuration.
     */
    public ChatListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix when ifNotExists is false makes both CREATE statements fail on an
        // existing table or index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the table, then a unique index on CHAT_LIST_ID. Inserting a second row with the
        // same non-null conversation id fails, while SQLite allows several rows whose conversation
        // id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_CHAT_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"CHAT_LIST_UID\" INTEGER NOT NULL ," + // 1: uId
                "\"CHAT_LIST_T_UID\" INTEGER NOT NULL ," + // 2: targetUid
                "\"CHAT_LIST_ID\" TEXT," + // 3: convertsationId
                "\"CHAT_LIST_NAME\" TEXT," + // 4: title
                "\"CHAT_LIST_TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"CHAT_LIST_MSG\" TEXT," + // 6: content
                "\"CHAT_LIST_TIME\" TEXT," + // 7: time
                "\"CHAT_LIST_AVATAR\" TEXT," + // 8: icon
                "\"CHAT_LIST_COUNT\" INTEGER NOT NULL ," + // 9: totalCount
                "\"CHAT_LIST_NEW\" INTEGER NOT NULL ," + // 10: newMsgCount
                "\"CHAT_LIST_NEW_TYPE\" INTEGER NOT NULL ," + // 11: newMsgType
                "\"CHAT_LIST_PRE_1\" INTEGER NOT NULL ," + // 12: read
                "\"CHAT_LIST_PRE_2\" TEXT," + // 13: msgId
                "\"CHAT_LIST_PRE_3\" INTEGER NOT NULL ," + // 14: isPulled
                "\"CHAT_LIST_PRE_4\" TEXT," + // 15: extra
                "\"LIVE_CHAT_LIST_MASTERS\" TEXT);"); // 16: livemMasterList
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TABLE_CHAT_LIST_CHAT_LIST_ID ON \"TABLE_CHAT_LIST\"" +
                " (\"CHAT_LIST_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_CHAT_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatList entity) {
        // Clears bindings left from any earlier use of the statement, so each nullable String
        // skipped below is written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        // id, uId and targetUid are primitives and are bound on every call, at parameters 1 to 3.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUId());
        stmt.bindLong(3, entity.getTargetUid());
 
        String convertsationId = entity.getConvertsationId();
        // A null conversation id stays unbound and becomes NULL, which the unique index does not
        // count as a duplicate.
        if (convertsationId != null) {
            stmt.bindString(4, convertsationId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        // type is a primitive int for a NOT NULL column, so it needs no null check.
        stmt.bindLong(6, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
        // The three counters fill parameters 10 to 12 from ordinals 9 to 11.
        stmt.bindLong(10, entity.getTotalCount());
        stmt.bindLong(11, entity.getNewMsgCount());
        stmt.bindLong(12, entity.getNewMsgType());
        // Booleans are stored as 1 for true and 0 for false, matching the != 0 test in readEntity.
        stmt.bindLong(13, entity.getRead() ? 1L: 0L);
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }
        // isPulled uses the same 1/0 encoding, at parameter 15.
        stmt.bindLong(15, entity.getIsPulled() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(16, extra);
        }
 
        String livemMasterList = entity.getLivemMasterList();
        if (livemMasterList != null) {
            stmt.bindString(17, livemMasterList);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatList entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must stay
        // identical in indices and null handling.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUId());
        stmt.bindLong(3, entity.getTargetUid());
 
        String convertsationId = entity.getConvertsationId();
        if (convertsationId != null) {
            stmt.bindString(4, convertsationId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
        stmt.bindLong(10, entity.getTotalCount());
        stmt.bindLong(11, entity.getNewMsgCount());
        stmt.bindLong(12, entity.getNewMsgType());
        stmt.bindLong(13, entity.getRead() ? 1L: 0L);
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }
        stmt.bindLong(15, entity.getIsPulled() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(16, extra);
        }
 
        String livemMasterList = entity.getLivemMasterList();
        if (livemMasterList != null) {
            stmt.bindString(17, livemMasterList);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The row id is the first of this entity's columns, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatList readEntity(Cursor cursor, int offset) {
        // Builds a new ChatList from the 17 columns starting at offset, so the entity can be read
        // from a cursor whose columns begin elsewhere. String columns go through isNull so that
        // they come back as null.
        ChatList entity = new ChatList(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uId
            cursor.getInt(offset + 2), // targetUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // convertsationId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icon
            cursor.getInt(offset + 9), // totalCount
            cursor.getInt(offset + 10), // newMsgCount
            cursor.getInt(offset + 11), // newMsgType
            cursor.getShort(offset + 12) != 0, // read
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgId
            cursor.getShort(offset + 14) != 0, // isPulled
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extra
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // livemMasterList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatList entity, int offset) {
        // Refills an existing entity in place, using the same mapping as the constructor-based
        // readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUId(cursor.getInt(offset + 1));
        entity.setTargetUid(cursor.getInt(offset + 2));
        entity.setConvertsationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalCount(cursor.getInt(offset + 9));
        entity.setNewMsgCount(cursor.getInt(offset + 10));
        entity.setNewMsgType(cursor.getInt(offset + 11));
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        entity.setRead(cursor.getShort(offset + 12) != 0);
        entity.setMsgId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsPulled(cursor.getShort(offset + 14) != 0);
        entity.setExtra(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLivemMasterList(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatList entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatList entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatList entity) {
        // Every call throws; the primitive long key has no null state to check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true, telling AbstractDao that ChatList entities can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
