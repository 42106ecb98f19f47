/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE table for greenDAO, covering the schema,
 * writing an entity into a prepared statement and rebuilding one from a cursor row. Every part
 * relies on one column order, 0 for primaryId through 28 for extraStringValue2, while statement
 * parameters are one-based, so column n binds at position n+1. The key is the PRIMARY_ID column,
 * which is written back into the entity once an insert returns its row id.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.provider.entity.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
*/
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Bare table name; createTable and dropTable put it in double quotes in their SQL.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index shared with createTable, bindValues and
         * readEntity, and true marks PrimaryId as the only primary key; reordering or adding a
         * property means changing all of these together.
         */
        public final static Property PrimaryId = new Property(0, long.class, "primaryId", true, "PRIMARY_ID");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        /**
         * _id is an ordinary nullable text column here, separate from the primary key.
         */
        public final static Property _id = new Property(2, String.class, "_id", false, "_ID");
        public final static Property SUid = new Property(3, int.class, "sUid", false, "S_UID");
        public final static Property GroupId = new Property(4, int.class, "groupId", false, "GROUP_ID");
        /**
         * Boxed Integer fields (timelineId, extraIntValue, extraIntValue2) map to nullable
         * columns; primitive int, long, float and boolean fields map to NOT NULL columns.
         */
        public final static Property TimelineId = new Property(5, Integer.class, "timelineId", false, "TIMELINE_ID");
        public final static Property GroupName = new Property(6, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Logo = new Property(7, String.class, "logo", false, "LOGO");
        public final static Property SAvatar = new Property(8, String.class, "sAvatar", false, "S_AVATAR");
        public final static Property SName = new Property(9, String.class, "sName", false, "S_NAME");
        public final static Property RUid = new Property(10, int.class, "rUid", false, "R_UID");
        public final static Property RAvatar = new Property(11, String.class, "rAvatar", false, "R_AVATAR");
        public final static Property RName = new Property(12, String.class, "rName", false, "R_NAME");
        public final static Property DataType = new Property(13, int.class, "dataType", false, "DATA_TYPE");
        public final static Property SubDataType = new Property(14, int.class, "subDataType", false, "SUB_DATA_TYPE");
        public final static Property ChatType = new Property(15, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property AddTime = new Property(16, String.class, "addTime", false, "ADD_TIME");
        public final static Property LatstMsgTime = new Property(17, String.class, "latstMsgTime", false, "LATST_MSG_TIME");
        /**
         * Kept as INTEGER 0 or 1, the way bindValues writes it and readEntity reads it back.
         */
        public final static Property IsRead = new Property(18, boolean.class, "isRead", false, "IS_READ");
        public final static Property SendState = new Property(19, int.class, "sendState", false, "SEND_STATE");
        public final static Property Content = new Property(20, String.class, "content", false, "CONTENT");
        /**
         * Kept as REAL but read back with getFloat, so only float precision survives a round trip.
         */
        public final static Property Length = new Property(21, float.class, "length", false, "LENGTH");
        public final static Property Url = new Property(22, String.class, "url", false, "URL");
        public final static Property LocalUrl = new Property(23, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property Progress = new Property(24, int.class, "progress", false, "PROGRESS");
        public final static Property ExtraIntValue = new Property(25, Integer.class, "extraIntValue", false, "EXTRA_INT_VALUE");
        public final static Property ExtraIntValue2 = new Property(26, Integer.class, "extraIntValue2", false, "EXTRA_INT_VALUE2");
        public final static Property ExtraStringValue = new Property(27, String.class, "extraStringValue", false, "EXTRA_STRING_VALUE");
        /**
         * Index 28 is the last column, so one entity spans 29 cursor columns starting at the read
         * offset.
         */
        public final static Property ExtraStringValue2 = new Property(28, String.class, "extraStringValue2", false, "EXTRA_STRING_VALUE2");
    }

    /**
     * Both constructors only pass the config, with its table and column data, on to AbstractDao.
     */
    public ChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there; with
        // false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in property order, and the NOT NULL ones are exactly those backed by
        // primitive fields, which bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" +
                "\"PRIMARY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: primaryId
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"_ID\" TEXT," + // 2: _id
                "\"S_UID\" INTEGER NOT NULL ," + // 3: sUid
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 4: groupId
                "\"TIMELINE_ID\" INTEGER," + // 5: timelineId
                "\"GROUP_NAME\" TEXT," + // 6: groupName
                "\"LOGO\" TEXT," + // 7: logo
                "\"S_AVATAR\" TEXT," + // 8: sAvatar
                "\"S_NAME\" TEXT," + // 9: sName
                "\"R_UID\" INTEGER NOT NULL ," + // 10: rUid
                "\"R_AVATAR\" TEXT," + // 11: rAvatar
                "\"R_NAME\" TEXT," + // 12: rName
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 13: dataType
                "\"SUB_DATA_TYPE\" INTEGER NOT NULL ," + // 14: subDataType
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 15: chatType
                "\"ADD_TIME\" TEXT," + // 16: addTime
                "\"LATST_MSG_TIME\" TEXT," + // 17: latstMsgTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 18: isRead
                "\"SEND_STATE\" INTEGER NOT NULL ," + // 19: sendState
                "\"CONTENT\" TEXT," + // 20: content
                "\"LENGTH\" REAL NOT NULL ," + // 21: length
                "\"URL\" TEXT," + // 22: url
                "\"LOCAL_URL\" TEXT," + // 23: localUrl
                "\"PROGRESS\" INTEGER NOT NULL ," + // 24: progress
                "\"EXTRA_INT_VALUE\" INTEGER," + // 25: extraIntValue
                "\"EXTRA_INT_VALUE2\" INTEGER," + // 26: extraIntValue2
                "\"EXTRA_STRING_VALUE\" TEXT," + // 27: extraStringValue
                "\"EXTRA_STRING_VALUE2\" TEXT);"); // 28: extraStringValue2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing, a skipped position would keep the previous entity's value; cleared
        // positions bind as SQL NULL.
        stmt.clearBindings();
        // Position = column index + 1: msgId, column 1, binds at 2 and extraStringValue2, column
        // 28, at 29.
        stmt.bindLong(1, entity.getPrimaryId());
 
        // Nullable fields are bound only when non-null; a skipped position stays NULL after
        // clearBindings.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(3, _id);
        }
        // Primitive fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(4, entity.getSUid());
        stmt.bindLong(5, entity.getGroupId());
 
        Integer timelineId = entity.getTimelineId();
        // Reached only for a non-null value, so unboxing to long cannot throw here.
        if (timelineId != null) {
            stmt.bindLong(6, timelineId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(7, groupName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }
 
        String sAvatar = entity.getSAvatar();
        if (sAvatar != null) {
            stmt.bindString(9, sAvatar);
        }
 
        String sName = entity.getSName();
        if (sName != null) {
            stmt.bindString(10, sName);
        }
        stmt.bindLong(11, entity.getRUid());
 
        String rAvatar = entity.getRAvatar();
        if (rAvatar != null) {
            stmt.bindString(12, rAvatar);
        }
 
        String rName = entity.getRName();
        if (rName != null) {
            stmt.bindString(13, rName);
        }
        stmt.bindLong(14, entity.getDataType());
        stmt.bindLong(15, entity.getSubDataType());
        stmt.bindLong(16, entity.getChatType());
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(17, addTime);
        }
 
        String latstMsgTime = entity.getLatstMsgTime();
        if (latstMsgTime != null) {
            stmt.bindString(18, latstMsgTime);
        }
        // true becomes 1 and false 0; readEntity treats any non-zero value as true.
        stmt.bindLong(19, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(20, entity.getSendState());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(21, content);
        }
        // The float is widened to double for binding into the REAL column.
        stmt.bindDouble(22, entity.getLength());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(23, url);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(24, localUrl);
        }
        stmt.bindLong(25, entity.getProgress());
 
        Integer extraIntValue = entity.getExtraIntValue();
        if (extraIntValue != null) {
            stmt.bindLong(26, extraIntValue);
        }
 
        Integer extraIntValue2 = entity.getExtraIntValue2();
        if (extraIntValue2 != null) {
            stmt.bindLong(27, extraIntValue2);
        }
 
        String extraStringValue = entity.getExtraStringValue();
        if (extraStringValue != null) {
            stmt.bindString(28, extraStringValue);
        }
 
        String extraStringValue2 = entity.getExtraStringValue2();
        if (extraStringValue2 != null) {
            // Position 29 is the last parameter, for column 28.
            stmt.bindString(29, extraStringValue2);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Same bindings, position for position, as the DatabaseStatement overload but for the
        // platform SQLiteStatement; a column change has to be made in both methods.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPrimaryId());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(3, _id);
        }
        stmt.bindLong(4, entity.getSUid());
        stmt.bindLong(5, entity.getGroupId());
 
        Integer timelineId = entity.getTimelineId();
        if (timelineId != null) {
            stmt.bindLong(6, timelineId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(7, groupName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }
 
        String sAvatar = entity.getSAvatar();
        if (sAvatar != null) {
            stmt.bindString(9, sAvatar);
        }
 
        String sName = entity.getSName();
        if (sName != null) {
            stmt.bindString(10, sName);
        }
        stmt.bindLong(11, entity.getRUid());
 
        String rAvatar = entity.getRAvatar();
        if (rAvatar != null) {
            stmt.bindString(12, rAvatar);
        }
 
        String rName = entity.getRName();
        if (rName != null) {
            stmt.bindString(13, rName);
        }
        stmt.bindLong(14, entity.getDataType());
        stmt.bindLong(15, entity.getSubDataType());
        stmt.bindLong(16, entity.getChatType());
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(17, addTime);
        }
 
        String latstMsgTime = entity.getLatstMsgTime();
        if (latstMsgTime != null) {
            stmt.bindString(18, latstMsgTime);
        }
        stmt.bindLong(19, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(20, entity.getSendState());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(21, content);
        }
        stmt.bindDouble(22, entity.getLength());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(23, url);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(24, localUrl);
        }
        stmt.bindLong(25, entity.getProgress());
 
        Integer extraIntValue = entity.getExtraIntValue();
        if (extraIntValue != null) {
            stmt.bindLong(26, extraIntValue);
        }
 
        Integer extraIntValue2 = entity.getExtraIntValue2();
        if (extraIntValue2 != null) {
            stmt.bindLong(27, extraIntValue2);
        }
 
        String extraStringValue = entity.getExtraStringValue();
        if (extraStringValue != null) {
            stmt.bindString(28, extraStringValue);
        }
 
        String extraStringValue2 = entity.getExtraStringValue2();
        if (extraStringValue2 != null) {
            stmt.bindString(29, extraStringValue2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset +
        // 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; each
        // nullable column is tested with isNull first so a NULL becomes null for the boxed and
        // text fields.
        ChatMessage entity = new ChatMessage( //
            cursor.getLong(offset + 0), // primaryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _id
            cursor.getInt(offset + 3), // sUid
            cursor.getInt(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timelineId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sAvatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sName
            cursor.getInt(offset + 10), // rUid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rAvatar
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rName
            cursor.getInt(offset + 13), // dataType
            cursor.getInt(offset + 14), // subDataType
            cursor.getInt(offset + 15), // chatType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // addTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // latstMsgTime
            cursor.getShort(offset + 18) != 0, // isRead
            cursor.getInt(offset + 19), // sendState
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // content
            cursor.getFloat(offset + 21), // length
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // url
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // localUrl
            cursor.getInt(offset + 24), // progress
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // extraIntValue
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // extraIntValue2
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extraStringValue
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // extraStringValue2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor form
        // above, so both readEntity methods must change together.
        entity.setPrimaryId(cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSUid(cursor.getInt(offset + 3));
        entity.setGroupId(cursor.getInt(offset + 4));
        entity.setTimelineId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGroupName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRUid(cursor.getInt(offset + 10));
        entity.setRAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDataType(cursor.getInt(offset + 13));
        entity.setSubDataType(cursor.getInt(offset + 14));
        entity.setChatType(cursor.getInt(offset + 15));
        entity.setAddTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLatstMsgTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Non-zero means true, matching the 1 or 0 written by bindValues.
        entity.setIsRead(cursor.getShort(offset + 18) != 0);
        entity.setSendState(cursor.getInt(offset + 19));
        entity.setContent(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLength(cursor.getFloat(offset + 21));
        entity.setUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setProgress(cursor.getInt(offset + 24));
        entity.setExtraIntValue(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setExtraIntValue2(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setExtraStringValue(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtraStringValue2(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Stores the row id from the insert as the entity's key, so the same object can later be
        // updated or deleted by key.
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity yields a null key; otherwise the primitive long is boxed, so a real entity
        // never reports a null key.
        if(entity != null) {
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatMessage entity) {
        // Every call throws UnsupportedOperationException, so callers cannot use it on
        // ChatMessage.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao run updates on this entity type.
        return true;
    }
    
}
