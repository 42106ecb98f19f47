/*
 * Maps Notification objects to rows of the NOTIFICATION table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates and loads. On write, bindValues copies the
 * entity's fields into statement parameters 1 to 4. On read, readEntity takes them back from
 * cursor columns offset to offset+3. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes and the cursor offsets must therefore all keep the same order. The integer-id list
 * is stored as TEXT and passes through one converter in both directions.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.provider.ListStringConverter;
import com.telvinix.university.provider.entity.Notification;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION".
*/
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the zero-based ordinal used for cursor offsets, the fourth marks
         * the primary key, and the last is the SQL column name, so Id lives in the column named
         * _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property MRoomId = new Property(2, Integer.class, "mRoomId", false, "M_ROOM_ID");
        /**
         * Typed String because the column holds text, while the entity field is a List of Integer;
         * the converter bridges the two.
         */
        public final static Property MNotificationIdList = new Property(3, String.class, "mNotificationIdList", false, "M_NOTIFICATION_ID_LIST");
    }

    /**
     * One converter instance serves every read and write of this DAO. It is only called with
     * non-null values: a null list is left as SQL NULL, and a NULL column is read back as null
     * without calling it.
     */
    private final ListStringConverter mNotificationIdListConverter = new ListStringConverter();

    public NotificationDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primitive fields (id, uid) get NOT NULL columns, while the Integer and list fields
        // are nullable, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"M_ROOM_ID\" INTEGER," + // 2: mRoomId
                "\"M_NOTIFICATION_ID_LIST\" TEXT);"); // 3: mNotificationIdList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Null fields are skipped below, so clearing first makes them NULL rather than leaving a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // Bind indexes are one-based, so parameter 1 is column ordinal 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
 
        Integer mRoomId = entity.getMRoomId();
        // A null room id stays unbound and is therefore stored as NULL.
        if (mRoomId != null) {
            stmt.bindLong(3, mRoomId);
        }
 
        List<Integer> mNotificationIdList = entity.getMNotificationIdList();
        if (mNotificationIdList != null) {
            stmt.bindString(4, mNotificationIdListConverter.convertToDatabaseValue(mNotificationIdList));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; a change to one must be made to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
 
        Integer mRoomId = entity.getMRoomId();
        if (mRoomId != null) {
            stmt.bindLong(3, mRoomId);
        }
 
        List<Integer> mNotificationIdList = entity.getMNotificationIdList();
        if (mNotificationIdList != null) {
            stmt.bindString(4, mNotificationIdListConverter.convertToDatabaseValue(mNotificationIdList));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset so the row can follow
        // other columns in a joined query.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+3. With offset 5, for example, uid
        // comes from column 6 and the list text from column 8.
        Notification entity = new Notification( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // mRoomId
            cursor.isNull(offset + 3) ? null : mNotificationIdListConverter.convertToEntityProperty(cursor.getString(offset + 3)) // mNotificationIdList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Overwrites every field of an existing instance, so a field that held a value becomes
        // null when its column is NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setMRoomId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMNotificationIdList(cursor.isNull(offset + 3) ? null : mNotificationIdListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Stores the row id SQLite chose on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Notification entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Notification entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change existing instances in place, as the setter-based
        // readEntity does.
        return true;
    }
    
}
