/*
 * Maps TaskDraft objects to rows of TABLE_TASK_DRAFT for greenDAO's AbstractDao, which calls these
 * methods to insert, update, load and delete drafts. Properties fixes the ordinal and column name
 * of each of the eleven fields; bindValues writes them into statement parameters at ordinal+1, and
 * readEntity reads them from cursor columns at offset+ordinal, so all three must keep one order.
 * Numeric fields map to NOT NULL columns and are always bound and read without null checks, while
 * string fields map to nullable TEXT columns. After insert, the row id SQLite assigns becomes the
 * entity's primaryId.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.provider.entity.TaskDraft;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TABLE_TASK_DRAFT".
*/
public class TaskDraftDao extends AbstractDao<TaskDraft, Long> {

    /**
     * Must match the table name used in the CREATE and DROP SQL below.
     */
    public static final String TABLENAME = "TABLE_TASK_DRAFT";

    /**
     * Properties of entity TaskDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Several column names differ from field names: taskType is stored in "type", id in
         * "TASK_ID", title in "TASK_TITLE", text in "TASK_CONTENT", and imgListStr, audioListStr
         * and courseListStr in IMAGE_LIST, AUDIO_LIST and REL_COURSE_LIST. id is an ordinary
         * column, not the table key, which is primaryId in "_id".
         */
        public final static Property PrimaryId = new Property(0, long.class, "primaryId", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property TaskType = new Property(2, int.class, "taskType", false, "type");
        public final static Property Id = new Property(3, int.class, "id", false, "TASK_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TASK_TITLE");
        public final static Property Text = new Property(5, String.class, "text", false, "TASK_CONTENT");
        public final static Property ImgListStr = new Property(6, String.class, "imgListStr", false, "IMAGE_LIST");
        public final static Property AudioListStr = new Property(7, String.class, "audioListStr", false, "AUDIO_LIST");
        public final static Property CourseListStr = new Property(8, String.class, "courseListStr", false, "REL_COURSE_LIST");
        /**
         * lastEditTime is a primitive long in a NOT NULL column, so every stored draft has a value
         * there.
         */
        public final static Property LastEditTime = new Property(9, long.class, "lastEditTime", false, "LAST_EDIT_TIME");
        public final static Property Inscription = new Property(10, String.class, "inscription", false, "INSCRIPTION");
    }


    public TaskDraftDao(DaoConfig config) {
        super(config);
    }
    
    public TaskDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, even if its columns differ
        // from those below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_TASK_DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: primaryId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"type\" INTEGER NOT NULL ," + // 2: taskType
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: id
                "\"TASK_TITLE\" TEXT," + // 4: title
                "\"TASK_CONTENT\" TEXT," + // 5: text
                "\"IMAGE_LIST\" TEXT," + // 6: imgListStr
                "\"AUDIO_LIST\" TEXT," + // 7: audioListStr
                "\"REL_COURSE_LIST\" TEXT," + // 8: courseListStr
                "\"LAST_EDIT_TIME\" INTEGER NOT NULL ," + // 9: lastEditTime
                "\"INSCRIPTION\" TEXT);"); // 10: inscription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_TASK_DRAFT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskDraft entity) {
        // Compiled statements get reused, so clearing first makes each skipped string bind below
        // mean NULL; a draft with a null title bound after one titled "A" stores NULL, not "A".
        stmt.clearBindings();
        // Indexes 1 to 4 take the primitive key and the three int fields unconditionally; the ints
        // widen to long for bindLong.
        stmt.bindLong(1, entity.getPrimaryId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getTaskType());
        stmt.bindLong(4, entity.getId());
 
        // Each string is bound only when non-null; leaving it unbound stores NULL because of
        // clearBindings above.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String imgListStr = entity.getImgListStr();
        if (imgListStr != null) {
            stmt.bindString(7, imgListStr);
        }
 
        String audioListStr = entity.getAudioListStr();
        if (audioListStr != null) {
            stmt.bindString(8, audioListStr);
        }
 
        String courseListStr = entity.getCourseListStr();
        if (courseListStr != null) {
            stmt.bindString(9, courseListStr);
        }
        // lastEditTime sits between two nullable strings and is always bound at 10, so inscription
        // stays at 11 whichever strings were null.
        stmt.bindLong(10, entity.getLastEditTime());
 
        String inscription = entity.getInscription();
        if (inscription != null) {
            stmt.bindString(11, inscription);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskDraft entity) {
        // Same binding as the DatabaseStatement overload above, for Android's own SQLiteStatement;
        // any column change must be made in both with identical indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPrimaryId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getTaskType());
        stmt.bindLong(4, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String imgListStr = entity.getImgListStr();
        if (imgListStr != null) {
            stmt.bindString(7, imgListStr);
        }
 
        String audioListStr = entity.getAudioListStr();
        if (audioListStr != null) {
            stmt.bindString(8, audioListStr);
        }
 
        String courseListStr = entity.getCourseListStr();
        if (courseListStr != null) {
            stmt.bindString(9, courseListStr);
        }
        stmt.bindLong(10, entity.getLastEditTime());
 
        String inscription = entity.getInscription();
        if (inscription != null) {
            stmt.bindString(11, inscription);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this DAO's columns, so it sits at offset itself; with offset 2
        // it is read from column 2.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskDraft readEntity(Cursor cursor, int offset) {
        // Int and long columns are read directly because the schema forbids NULL there; each TEXT
        // column is checked with isNull so NULL becomes a Java null. With offset 0, a row whose
        // TASK_TITLE is NULL gives a draft with title null and uid taken from column 1.
        TaskDraft entity = new TaskDraft(
            cursor.getLong(offset + 0), // primaryId
            cursor.getInt(offset + 1), // uid
            cursor.getInt(offset + 2), // taskType
            cursor.getInt(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // text
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgListStr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audioListStr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseListStr
            cursor.getLong(offset + 9), // lastEditTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // inscription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskDraft entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the constructor
        // form above, so the two must stay aligned.
        entity.setPrimaryId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setTaskType(cursor.getInt(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgListStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioListStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseListStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastEditTime(cursor.getLong(offset + 9));
        entity.setInscription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskDraft entity, long rowId) {
        // Stores the SQLite row id as primaryId after insert, so later update or delete calls on
        // the same draft address its row.
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskDraft entity) {
        // Boxes the primitive key; null comes back only for a null entity, and a draft that was
        // never inserted yields whatever primaryId currently holds.
        if(entity != null) {
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TaskDraft entity) {
        // Any call throws UnsupportedOperationException, since a primitive long key can never be
        // null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
