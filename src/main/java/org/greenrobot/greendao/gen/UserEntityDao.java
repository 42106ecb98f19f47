/*
 * Maps UserEntity objects to the 21-column USER_ENTITY table for greenDAO's AbstractDao. Writing
 * goes through bindValues, which fills parameters 1 to 21 in column order. Reading goes through
 * readEntity, which takes cursor columns offset to offset+20 into a new or an existing instance.
 * The Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets
 * are four parallel orderings that must change together. Inserting a row copies its new id back
 * into the entity.
 */
package org.greenrobot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvinix.university.provider.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal 0 is the cursor offset of the key column, and true marks it as the primary
         * key; the SQL column is _id while the Java property is id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Intro = new Property(5, String.class, "intro", false, "INTRO");
        public final static Property Year = new Property(6, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(7, String.class, "month", false, "MONTH");
        public final static Property Day = new Property(8, String.class, "day", false, "DAY");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property Province = new Property(10, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(11, String.class, "city", false, "CITY");
        public final static Property Area = new Property(12, String.class, "area", false, "AREA");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property GroupId = new Property(14, int.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(15, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(16, String.class, "groupLogo", false, "GROUP_LOGO");
        /**
         * credit is a float held in a REAL column, so it is bound as a double and read back as a
         * float.
         */
        public final static Property Credit = new Property(17, float.class, "credit", false, "CREDIT");
        public final static Property AttentionNum = new Property(18, int.class, "attentionNum", false, "ATTENTION_NUM");
        public final static Property FriendNum = new Property(19, int.class, "friendNum", false, "FRIEND_NUM");
        /**
         * The last ordinal is 20, so a full row occupies offsets offset to offset+20 and bind
         * indexes 1 to 21.
         */
        public final static Property NumberID = new Property(20, String.class, "numberID", false, "NUMBER_ID");
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field (id, uid, sex, groupId, credit, attentionNum, friendNum) has a NOT
        // NULL column. Every String field has a nullable TEXT column, matching which values
        // bindValues null-checks.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"INTRO\" TEXT," + // 5: intro
                "\"YEAR\" TEXT," + // 6: year
                "\"MONTH\" TEXT," + // 7: month
                "\"DAY\" TEXT," + // 8: day
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"PROVINCE\" TEXT," + // 10: province
                "\"CITY\" TEXT," + // 11: city
                "\"AREA\" TEXT," + // 12: area
                "\"ADDRESS\" TEXT," + // 13: address
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 14: groupId
                "\"GROUP_NAME\" TEXT," + // 15: groupName
                "\"GROUP_LOGO\" TEXT," + // 16: groupLogo
                "\"CREDIT\" REAL NOT NULL ," + // 17: credit
                "\"ATTENTION_NUM\" INTEGER NOT NULL ," + // 18: attentionNum
                "\"FRIEND_NUM\" INTEGER NOT NULL ," + // 19: friendNum
                "\"NUMBER_ID\" TEXT);"); // 20: numberID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Nullable String fields are bound only when non-null, so clearing first guarantees each
        // skipped one is NULL instead of carrying a value bound for a previous entity on this
        // statement.
        stmt.clearBindings();
        // Bind positions are one-based: ordinal 0 is parameter 1, and in general ordinal n is
        // parameter n+1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
 
        String nickname = entity.getNickname();
        // A null nickname leaves parameter 3 unbound, so the row gets NULL and readEntity restores
        // null.
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        // sex is a primitive int, so it is always bound, and a default 0 is stored as 0 rather
        // than NULL.
        stmt.bindLong(5, entity.getSex());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(6, intro);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(8, month);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(9, day);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(13, area);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        // groupId is always bound, even though the group name and logo around it may be NULL.
        stmt.bindLong(15, entity.getGroupId());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(16, groupName);
        }
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(17, groupLogo);
        }
        // Widening float to double is exact, so the stored value equals the float. For example,
        // 1.1f is stored as 1.100000023841858 and getFloat narrows it back to exactly 1.1f.
        stmt.bindDouble(18, entity.getCredit());
        stmt.bindLong(19, entity.getAttentionNum());
        // attentionNum and friendNum are primitive counts and are always bound, with 0 stored as
        // 0.
        stmt.bindLong(20, entity.getFriendNum());
 
        String numberID = entity.getNumberID();
        // numberID is the last parameter, 21; a null value is stored as NULL.
        if (numberID != null) {
            stmt.bindString(21, numberID);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Performs the same binding as the DatabaseStatement overload against a raw Android
        // SQLiteStatement. The two must stay identical in index and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getSex());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(6, intro);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(8, month);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(9, day);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(13, area);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        stmt.bindLong(15, entity.getGroupId());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(16, groupName);
        }
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(17, groupLogo);
        }
        stmt.bindDouble(18, entity.getCredit());
        stmt.bindLong(19, entity.getAttentionNum());
        stmt.bindLong(20, entity.getFriendNum());
 
        String numberID = entity.getNumberID();
        if (numberID != null) {
            stmt.bindString(21, numberID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset, the first column of this entity, so the DAO can read rows whose
        // columns follow another table's in a join.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Constructs a new entity from 21 consecutive columns. Nullable strings are checked with
        // isNull first, and primitives are read directly. With offset 4, for example, nickname is
        // column 6, credit column 21 and numberID column 24.
        UserEntity entity = new UserEntity( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // intro
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // year
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // month
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // day
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // province
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // city
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // area
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.getInt(offset + 14), // groupId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // groupLogo
            cursor.getFloat(offset + 17), // credit
            cursor.getInt(offset + 18), // attentionNum
            cursor.getInt(offset + 19), // friendNum
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // numberID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Reloads an existing instance from the same column layout as the constructor path. Every
        // field is set, so a NULL string column clears whatever the instance held before.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setIntro(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMonth(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDay(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProvince(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArea(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupId(cursor.getInt(offset + 14));
        entity.setGroupName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGroupLogo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Reads the REAL column as a float, which undoes the widening done when credit was bound
        // as a double.
        entity.setCredit(cursor.getFloat(offset + 17));
        entity.setAttentionNum(cursor.getInt(offset + 18));
        entity.setFriendNum(cursor.getInt(offset + 19));
        // Sets the last column, offset+20, completing all 21 fields.
        entity.setNumberID(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key, so later
        // updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity gives a null key; otherwise the result is the entity's id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to change existing instances in place, as the
        // setter-based readEntity does.
        return true;
    }
    
}
