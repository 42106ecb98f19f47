/*
 * Maps DownloadChannelModel objects to rows of table_download_channel for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and deletes. Properties fixes each
 * field's ordinal and column name; bindValues writes fields into statement parameters at
 * ordinal+1, and readEntity reads them back from cursor columns at offset+ordinal, so all three
 * must keep the same order. The list of course ids is stored as one TEXT column through a
 * StringConverter kept by the DAO. The row id SQLite assigns on insert is copied back into the
 * entity as its key.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.okdownload.DownloadChannelModel;
import com.telvinix.university.okdownload.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "table_download_channel".
*/
public class DownloadChannelModelDao extends AbstractDao<DownloadChannelModel, Long> {

    /**
     * Must match the table name used in the CREATE, DROP and index SQL below.
     */
    public static final String TABLENAME = "table_download_channel";

    /**
     * Properties of entity DownloadChannelModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position within a row read by this DAO, one less than
         * its bind index; field and column names differ for primaryId ("_id") and courseIds
         * ("COURSE_IDS"), so queries should use these constants rather than field names.
         */
        public final static Property PrimaryId = new Property(0, long.class, "primaryId", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "channelId");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "iconUrl");
        public final static Property CourseIds = new Property(4, String.class, "courseIds", false, "COURSE_IDS");
    }

    /**
     * Turns the List<String> of course ids into the single string stored in COURSE_IDS and back;
     * used by both bindValues overloads and both readEntity overloads.
     */
    private final StringConverter courseIdsConverter = new StringConverter();

    /**
     * This constructor leaves the DAO without a session; DaoSession uses the two-argument form.
     */
    public DownloadChannelModelDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadChannelModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the index statement too, so calling with true on an existing
        // schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"table_download_channel\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: primaryId
                "\"channelId\" TEXT," + // 1: channelId
                "\"name\" TEXT," + // 2: name
                "\"iconUrl\" TEXT," + // 3: iconUrl
                "\"COURSE_IDS\" TEXT);"); // 4: courseIds
        // Unique index on channelId: inserting a second row with an equal non-null channelId fails
        // with a constraint error, while SQLite lets any number of rows hold NULL there.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_table_download_channel_channelId ON \"table_download_channel\"" +
                " (\"channelId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, including the channelId index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_download_channel\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadChannelModel entity) {
        // Compiled statements get reused, so clearing first makes a skipped bind below mean NULL
        // rather than the previous entity's value; an entity with a null name bound after one
        // named "A" stores NULL, not "A".
        stmt.clearBindings();
        // The primitive key is always bound, at index 1 matching ordinal 0.
        stmt.bindLong(1, entity.getPrimaryId());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }
 
        List<String> courseIds = entity.getCourseIds();
        if (courseIds != null) {
            // A null list stays NULL in the column; a non-null list goes through the converter,
            // and readEntity reverses it.
            stmt.bindString(5, courseIdsConverter.convertToDatabaseValue(courseIds));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadChannelModel entity) {
        // Same binding as the DatabaseStatement overload above, for Android's own SQLiteStatement;
        // any column change must be made in both with identical indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPrimaryId());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }
 
        List<String> courseIds = entity.getCourseIds();
        if (courseIds != null) {
            stmt.bindString(5, courseIdsConverter.convertToDatabaseValue(courseIds));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets rows whose DAO columns start after other columns be read; with offset 3 the
        // key comes from column 3 and channelId from column 4.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadChannelModel readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is checked with isNull first so NULL becomes a Java null; a
        // NULL COURSE_IDS skips the converter entirely and yields a null list.
        DownloadChannelModel entity = new DownloadChannelModel(
            cursor.getLong(offset + 0), // primaryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconUrl
            cursor.isNull(offset + 4) ? null : courseIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)) // courseIds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadChannelModel entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the constructor
        // form above, so the two must stay aligned.
        entity.setPrimaryId(cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseIds(cursor.isNull(offset + 4) ? null : courseIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadChannelModel entity, long rowId) {
        // Stores the SQLite row id as the entity's key after insert, so later update or delete
        // calls on the same object address its row.
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadChannelModel entity) {
        // Boxes the primitive key; null comes back only for a null entity, and an entity that was
        // never inserted yields whatever primaryId currently holds.
        if(entity != null) {
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadChannelModel entity) {
        // Any call throws UnsupportedOperationException, since a primitive long key can never be
        // null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
