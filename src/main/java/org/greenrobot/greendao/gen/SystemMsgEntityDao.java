/*
 * Maps SystemMsgEntity objects to the nine-column SYSTEM_MSG_ENTITY table for greenDAO's
 * AbstractDao. bindValues writes fields into parameters 1 to 9, and the two readEntity methods
 * read them back from cursor columns offset to offset+8, in the order the Properties ordinals and
 * the CREATE TABLE statement give. The String fields may be null and become NULL columns. The ints
 * and the boolean are always written, with the boolean stored as 0 or 1. After an insert, the new
 * row id is copied into the entity's _id.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.provider.entity.SystemMsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_MSG_ENTITY".
*/
public class SystemMsgEntityDao extends AbstractDao<SystemMsgEntity, Long> {

    public static final String TABLENAME = "SYSTEM_MSG_ENTITY";

    /**
     * Properties of entity SystemMsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Java property is itself named _id, so the entity's accessors are get_id and set_id
         * rather than getId.
         */
        public final static Property _id = new Property(0, long.class, "_id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Addtime = new Property(2, String.class, "addtime", false, "ADDTIME");
        public final static Property Subtype = new Property(3, int.class, "subtype", false, "SUBTYPE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        /**
         * A boolean property has no SQL type of its own; it is kept in an INTEGER column as 1 or
         * 0.
         */
        public final static Property ReadState = new Property(8, boolean.class, "readState", false, "READ_STATE");
    }

    public SystemMsgEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The String fields map to nullable TEXT columns, while subtype, status and readState are
        // primitives with NOT NULL columns that bindValues always fills.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MSG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: _id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"ADDTIME\" TEXT," + // 2: addtime
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 3: subtype
                "\"TEXT\" TEXT," + // 4: text
                "\"NAME\" TEXT," + // 5: name
                "\"COVER\" TEXT," + // 6: cover
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"READ_STATE\" INTEGER NOT NULL );"); // 8: readState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MSG_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMsgEntity entity) {
        // The String parameters are only bound when non-null, so clearing first makes an absent
        // string NULL instead of a value left over from the previous entity bound to this
        // statement.
        stmt.clearBindings();
        // Parameter indexes start at 1, one above the cursor offsets used when reading the same
        // column.
        stmt.bindLong(1, entity.get_id());
 
        String msgId = entity.getMsgId();
        // A null msgId leaves parameter 2 unbound, which is stored as NULL, and readEntity turns
        // that NULL back into null.
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(3, addtime);
        }
        // subtype is a primitive int and is always bound, which satisfies the NOT NULL column even
        // when the value is 0.
        stmt.bindLong(4, entity.getSubtype());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getStatus());
        // Encodes the flag as 1 for true and 0 for false.
        stmt.bindLong(9, entity.getReadState() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMsgEntity entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; both must
        // bind the same indexes in the same way.
        stmt.clearBindings();
        stmt.bindLong(1, entity.get_id());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(3, addtime);
        }
        stmt.bindLong(4, entity.getSubtype());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getReadState() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, the first of this entity's columns, so it still works when the
        // entity's columns start later in a joined row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemMsgEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+8. With offset 2, for example, msgId
        // comes from column 3 and readState from column 10. readState is true for any nonzero
        // stored value: a stored 1 gives getShort 1, and 1 != 0 gives true.
        SystemMsgEntity entity = new SystemMsgEntity( //
            cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addtime
            cursor.getInt(offset + 3), // subtype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
            cursor.getInt(offset + 7), // status
            cursor.getShort(offset + 8) != 0 // readState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemMsgEntity entity, int offset) {
        // Refreshes an existing instance from the same column positions and sets every field, so a
        // NULL text column clears a string the instance held before.
        entity.set_id(cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtype(cursor.getInt(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        // Applies the same nonzero test as the constructor path, so 0 reads as false and any other
        // number as true.
        entity.setReadState(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SystemMsgEntity entity, long rowId) {
        // Writes the database-assigned row id into _id so the instance can be updated or deleted
        // by key afterward.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemMsgEntity entity) {
        if(entity != null) {
            // Returns the entity's current _id. A null entity gives null rather than throwing.
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SystemMsgEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that instances can be modified in place, as the setter-based
        // readEntity requires.
        return true;
    }
    
}
