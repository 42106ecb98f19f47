/*
 * Defines the SQLite schema for stored custom emoji and gives out one shared open helper per
 * process. The helper creates the table the first time the database file is opened.
 */
package io.github.rockerhieu.emojicon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmojiDBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "EmojiTable";
    public static final String COLUMN_EMOJI_ID = "emoji_id";
    public static final String COLUMN_EMOJI_TYPE = "emoji_type";
    public static final String COLUMN_ADDTIME = "emoji_add_time";
    public static final String COLUMN_EMOJI_URL = "emoji_url";
    public static final String COLUMN_EMOJI_TITLE = "emoji_title";//名称
    public static final String COLUMN_PACKAGE_ID = "package_id";//标识
    public static final String COLUMN_EXTRAS_1 = "extras1";
    public static final String COLUMN_EXTRAS_2 = "extras2";
    public static final String COLUMN_EXTRAS_3 = "extras3";
    public static final String COLUMN_EXTRAS_4 = "extras4";

    /**
     * The autoincrement id column is the row key, so emoji_id is not unique at schema level, and
     * EmojiDao matches rows by emoji_id. The extras columns exist, but EmojiDao never writes them.
     */
    public static final String CREATE_TABLE = "create table  " + TABLE_NAME + " ("
            + "id integer primary key autoincrement, "//自增
            + COLUMN_EMOJI_ID + " integer, "
            + COLUMN_EMOJI_TYPE + " integer, "
            + COLUMN_EMOJI_TITLE + " text, "
            + COLUMN_ADDTIME + " float, "
            + COLUMN_EMOJI_URL + " text, "
            + COLUMN_PACKAGE_ID + " integer, "
            + COLUMN_EXTRAS_1 + " text, "
            + COLUMN_EXTRAS_2 + " text, "
            + COLUMN_EXTRAS_3 + " text, "
            + COLUMN_EXTRAS_4 + " text" + ")";


    private static final String DB_NAME = "EmojiDB.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database instead of
     * onCreate.
     */
    private static final int DB_VERSION = 1; // 数据库版本
    private static EmojiDBHelper mInstance = null;

    /**
     * Lazily creates one instance under the class lock. Only the context from the first call is
     * kept; contexts passed later are ignored.
     */
    public static synchronized EmojiDBHelper getInstance(Context context) {
        if (mInstance == null)
            mInstance = new EmojiDBHelper(context);
        return mInstance;
    }

    private EmojiDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called only when the database file does not yet exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        doUpdateDb(db, oldVersion, newVersion);
    }

    private void doUpdateDb(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
