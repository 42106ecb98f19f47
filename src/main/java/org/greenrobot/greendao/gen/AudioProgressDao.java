/*
 * Maps AudioProgress objects to rows of the table_course_progress SQLite table through greenDAO's
 * AbstractDao, keyed by a long row id. createTable and dropTable manage the schema, the two
 * bindValues overloads write an entity's fields into statement parameters, and readKey and the
 * readEntity overloads read them back from a cursor. Column order is the shared contract: the
 * Properties ordinals, the CREATE TABLE column list, the bind indices (ordinal plus one) and the
 * cursor offsets must all agree, so adding or moving a column means changing all four. After an
 * insert, updateKeyAfterInsert stores the generated row id on the entity.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.audioutils.AudioProgress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "table_course_progress".
*/
public class AudioProgressDao extends AbstractDao<AudioProgress, Long> {

    /**
     * Table name; the same literal is repeated inside createTable and dropTable.
     */
    public static final String TABLENAME = "table_course_progress";

    /**
     * Properties of entity AudioProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key, mapped to column _id. Each ordinal is both the column position in
         * createTable and the cursor offset in readEntity, and its bind index is one higher:
         * String1 at ordinal 9 is read from offset+9 and bound at parameter 10.
         */
        public final static Property PrimaryId = new Property(0, long.class, "primaryId", true, "_id");
        /**
         * Progress and CourseId are boxed types, so their columns allow NULL, while the primitive
         * long properties map to NOT NULL columns.
         */
        public final static Property Progress = new Property(1, Long.class, "progress", false, "progress");
        public final static Property CourseId = new Property(2, Integer.class, "courseId", false, "courseId");
        public final static Property Duration = new Property(3, long.class, "duration", false, "duration");
        public final static Property Extra1 = new Property(4, long.class, "extra1", false, "extra1");
        public final static Property Extra2 = new Property(5, long.class, "extra2", false, "extra2");
        public final static Property Extra3 = new Property(6, long.class, "extra3", false, "extra3");
        public final static Property Extra4 = new Property(7, long.class, "extra4", false, "extra4");
        public final static Property Extra5 = new Property(8, long.class, "extra5", false, "extra5");
        public final static Property String1 = new Property(9, String.class, "string1", false, "string1");
        public final static Property String2 = new Property(10, String.class, "string2", false, "string2");
        public final static Property String3 = new Property(11, String.class, "string3", false, "string3");
        public final static Property String4 = new Property(12, String.class, "string4", false, "string4");
        public final static Property String5 = new Property(13, String.class, "string5", false, "string5");
    }


    /**
     * Builds the DAO from configuration alone, with no DaoSession attached.
     */
    public AudioProgressDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, which is passed to AbstractDao together with the
     * configuration.
     */
    public AudioProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty, so both the CREATE TABLE and the CREATE
        // UNIQUE INDEX fail if they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the table and then a unique index on progress. Two rows with the same non-null
        // progress value conflict on insert, while SQLite still allows any number of rows whose
        // progress is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"table_course_progress\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: primaryId
                "\"progress\" INTEGER," + // 1: progress
                "\"courseId\" INTEGER," + // 2: courseId
                "\"duration\" INTEGER NOT NULL ," + // 3: duration
                "\"extra1\" INTEGER NOT NULL ," + // 4: extra1
                "\"extra2\" INTEGER NOT NULL ," + // 5: extra2
                "\"extra3\" INTEGER NOT NULL ," + // 6: extra3
                "\"extra4\" INTEGER NOT NULL ," + // 7: extra4
                "\"extra5\" INTEGER NOT NULL ," + // 8: extra5
                "\"string1\" TEXT," + // 9: string1
                "\"string2\" TEXT," + // 10: string2
                "\"string3\" TEXT," + // 11: string3
                "\"string4\" TEXT," + // 12: string4
                "\"string5\" TEXT);"); // 13: string5
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_table_course_progress_progress ON \"table_course_progress\"" +
                " (\"progress\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_course_progress\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioProgress entity) {
        // Statements can be reused across calls, so bindings are cleared first. A nullable field
        // that is skipped below then goes in as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // The key is a primitive long, so it is bound on every call, unlike the boxed and String
        // fields.
        stmt.bindLong(1, entity.getPrimaryId());
 
        Long progress = entity.getProgress();
        // A null progress is left unbound and stored as NULL; courseId and the five strings follow
        // the same pattern.
        if (progress != null) {
            stmt.bindLong(2, progress);
        }
 
        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
        // Duration and extra1 to extra5 are primitives backing NOT NULL columns, bound at
        // parameters 4 to 9 for ordinals 3 to 8.
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getExtra1());
        stmt.bindLong(6, entity.getExtra2());
        stmt.bindLong(7, entity.getExtra3());
        stmt.bindLong(8, entity.getExtra4());
        stmt.bindLong(9, entity.getExtra5());
 
        String string1 = entity.getString1();
        if (string1 != null) {
            stmt.bindString(10, string1);
        }
 
        String string2 = entity.getString2();
        if (string2 != null) {
            stmt.bindString(11, string2);
        }
 
        String string3 = entity.getString3();
        if (string3 != null) {
            stmt.bindString(12, string3);
        }
 
        String string4 = entity.getString4();
        if (string4 != null) {
            stmt.bindString(13, string4);
        }
 
        String string5 = entity.getString5();
        if (string5 != null) {
            stmt.bindString(14, string5);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioProgress entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; any
        // change to one overload has to be mirrored in the other.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPrimaryId());
 
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(2, progress);
        }
 
        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getExtra1());
        stmt.bindLong(6, entity.getExtra2());
        stmt.bindLong(7, entity.getExtra3());
        stmt.bindLong(8, entity.getExtra4());
        stmt.bindLong(9, entity.getExtra5());
 
        String string1 = entity.getString1();
        if (string1 != null) {
            stmt.bindString(10, string1);
        }
 
        String string2 = entity.getString2();
        if (string2 != null) {
            stmt.bindString(11, string2);
        }
 
        String string3 = entity.getString3();
        if (string3 != null) {
            stmt.bindString(12, string3);
        }
 
        String string4 = entity.getString4();
        if (string4 != null) {
            stmt.bindString(13, string4);
        }
 
        String string5 = entity.getString5();
        if (string5 != null) {
            stmt.bindString(14, string5);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioProgress readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 14 columns starting at offset, so the row can be read even
        // when these columns do not begin at cursor position 0. Nullable columns are checked with
        // isNull so that they come back as null.
        AudioProgress entity = new AudioProgress(
            cursor.getLong(offset + 0), // primaryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // progress
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // courseId
            cursor.getLong(offset + 3), // duration
            cursor.getLong(offset + 4), // extra1
            cursor.getLong(offset + 5), // extra2
            cursor.getLong(offset + 6), // extra3
            cursor.getLong(offset + 7), // extra4
            cursor.getLong(offset + 8), // extra5
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // string1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // string2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // string3
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // string4
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // string5
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioProgress entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor-based readEntity; keep the two in step.
        entity.setPrimaryId(cursor.getLong(offset + 0));
        entity.setProgress(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDuration(cursor.getLong(offset + 3));
        entity.setExtra1(cursor.getLong(offset + 4));
        entity.setExtra2(cursor.getLong(offset + 5));
        entity.setExtra3(cursor.getLong(offset + 6));
        entity.setExtra4(cursor.getLong(offset + 7));
        entity.setExtra5(cursor.getLong(offset + 8));
        entity.setString1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setString2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setString3(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setString4(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setString5(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioProgress entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so getKey returns that row's key
        // afterwards.
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioProgress entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AudioProgress entity) {
        // Every call throws; with a primitive key there is no null state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true, telling AbstractDao that entities of this type can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
