/*
 * Stores and reads CustomEmoji rows in EmojiTable through the shared EmojiDBHelper. Several
 * methods close the shared database handle when they finish, so every method first reopens it if
 * it is null or closed; callers need no open or close sequence. insertOrReplace chains
 * queryEmojiById with either updateEmoji or insertEmoji, keyed on emoji_id. loadAllCustomEmoji
 * returns rows oldest first by add time, and queryLastUpdateTime returns the newest add time, or 0
 * for an empty table.
 */
package io.github.rockerhieu.emojicon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import io.github.rockerhieu.emojicon.emoji.CustomEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本保存 更新 删除
 */
public class EmojiDao {
    public static final String TAG = "EmojiDao";
    private EmojiDBHelper helper = null;
    private SQLiteDatabase sqLiteDatabase = null;

    /**
     * The handle opened here is reused until a method closes it, after which getWritableDatabase
     * supplies a new one.
     */
    public EmojiDao(@NonNull Context context) {
        helper = EmojiDBHelper.getInstance(context);
        sqLiteDatabase = helper.getReadableDatabase();
    }

    public void insertOrReplace(@NonNull CustomEmoji entity) {
        // queryEmojiById closes the handle, so the update or insert that follows reopens it
        // through its own null-or-closed check.
        CustomEmoji oldEntity = queryEmojiById(entity.getId());
        if (oldEntity != null) {
            //update
            updateEmoji(entity);
        } else {
            //insert
            insertEmoji(entity);
        }
    }

    /**
     * 保存
     */
    private void insertEmoji(CustomEmoji emoji) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        ContentValues cv = new ContentValues();//实例化一个ContentValues用来装载待插入的数据
        cv.put(EmojiDBHelper.COLUMN_EMOJI_ID, emoji.getId());
        cv.put(EmojiDBHelper.COLUMN_EMOJI_TITLE, emoji.getmTitle());
        cv.put(EmojiDBHelper.COLUMN_EMOJI_TYPE, emoji.getmType());
        // String.valueOf turns a null resource object into the text "null". The query methods
        // rebuild each emoji from this stored string.
        cv.put(EmojiDBHelper.COLUMN_EMOJI_URL, String.valueOf(emoji.getResObj()));
        cv.put(EmojiDBHelper.COLUMN_ADDTIME, emoji.getAddTime());
        cv.put(EmojiDBHelper.COLUMN_PACKAGE_ID, emoji.getmPackgeId());
        sqLiteDatabase.insert(EmojiDBHelper.TABLE_NAME, null, cv);//执行插入操作
        // Closing here is why the next call on this DAO has to reopen the handle.
        sqLiteDatabase.close();//关闭数据库
    }

    /**
     * 插入列表
     */
    public void insertEmojiList(List<CustomEmoji> emojiList) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        // A null or empty list skips the transaction, but the handle is still closed below.
        if (emojiList != null && emojiList.size() > 0) {
            // All inserts in the loop commit together when the transaction ends, instead of
            // committing once per row.
            sqLiteDatabase.beginTransaction();
            for (CustomEmoji emoji : emojiList) {
                ContentValues cv = new ContentValues();//实例化一个ContentValues用来装载待插入的数据
                cv.put(EmojiDBHelper.COLUMN_EMOJI_ID, emoji.getId());
                cv.put(EmojiDBHelper.COLUMN_EMOJI_TITLE, emoji.getmTitle());
                cv.put(EmojiDBHelper.COLUMN_EMOJI_TYPE, emoji.getmType());
                cv.put(EmojiDBHelper.COLUMN_EMOJI_URL, String.valueOf(emoji.getResObj()));
                cv.put(EmojiDBHelper.COLUMN_ADDTIME, emoji.getAddTime());
                cv.put(EmojiDBHelper.COLUMN_PACKAGE_ID, emoji.getmPackgeId());
                sqLiteDatabase.insert(EmojiDBHelper.TABLE_NAME, null, cv);//执行插入操作
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        sqLiteDatabase.close();
    }


    /**
     * 更新
     *
     * @param newEmoji 需要更新的对象，必须emoji_id一致
     */
    private int updateEmoji(CustomEmoji newEmoji) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        ContentValues cv = new ContentValues();//实例化一个ContentValues用来装载待插入的数据
        cv.put(EmojiDBHelper.COLUMN_EMOJI_ID, newEmoji.getId());
        cv.put(EmojiDBHelper.COLUMN_EMOJI_TITLE, newEmoji.getmTitle());
        cv.put(EmojiDBHelper.COLUMN_EMOJI_TYPE, newEmoji.getmType());
        cv.put(EmojiDBHelper.COLUMN_EMOJI_URL, String.valueOf(newEmoji.getResObj()));
        cv.put(EmojiDBHelper.COLUMN_ADDTIME, newEmoji.getAddTime());
        cv.put(EmojiDBHelper.COLUMN_PACKAGE_ID, newEmoji.getmPackgeId());
        // Returns the number of rows changed. Every row sharing this emoji_id is overwritten, and
        // the handle is left open.
        return sqLiteDatabase.update(EmojiDBHelper.TABLE_NAME, cv, EmojiDBHelper.COLUMN_EMOJI_ID + " = ?", new String[]{String.valueOf(newEmoji.getId())});
    }

    /**
     * 删除
     */
    public void deleteEmojiById(int emojiId) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        // Removes every row with this emoji_id and does nothing if none match. The handle stays
        // open.
        sqLiteDatabase.delete(EmojiDBHelper.TABLE_NAME, EmojiDBHelper.COLUMN_EMOJI_ID + " = ?", new String[]{String.valueOf(emojiId)});
    }


    /**
     * 根据emoji_id查询
     */
    public CustomEmoji queryEmojiById(int emojiId) {
        CustomEmoji customEmoji = null;
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + EmojiDBHelper.TABLE_NAME + " where emoji_id  =  " + emojiId, null);
        if (cursor != null) {
            // Each matching row overwrites the previous result, so with duplicate emoji_id values
            // the last row read wins, and no match returns null. Only the url, id and title are
            // restored here.
            while (cursor.moveToNext()) {
                customEmoji = new CustomEmoji(cursor.getString(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_URL)));
                customEmoji.setId(cursor.getInt(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_ID)));
                customEmoji.setmTitle(cursor.getString(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_TITLE)));
            }
            cursor.close();
        }
        sqLiteDatabase.close();
        return customEmoji;
    }

    /**
     * 加载所有本地表情
     */
    public List<CustomEmoji> loadAllCustomEmoji() {
        // Stays null only when rawQuery yields no cursor; an empty table gives an empty list.
        List<CustomEmoji> customEmojiList = null;
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        //加载所有表情 根据addTime顺序排列
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + EmojiDBHelper.TABLE_NAME
                + " order by " + EmojiDBHelper.COLUMN_ADDTIME + " asc", null);
        if (cursor != null) {
            customEmojiList = new ArrayList<>();
            while (cursor.moveToNext()) {
                CustomEmoji tempEmoji = new CustomEmoji(cursor.getString(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_URL)));
                tempEmoji.setId(cursor.getInt(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_ID)));
                tempEmoji.setmTitle(cursor.getString(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_TITLE)));
                // Unlike queryEmojiById, this also restores the add time, and callers rely on it
                // for the ordering.
                tempEmoji.setAddTime(cursor.getFloat(cursor.getColumnIndex(EmojiDBHelper.COLUMN_ADDTIME)));
                customEmojiList.add(tempEmoji);
            }
            cursor.close();
        }
        sqLiteDatabase.close();
        return customEmojiList;
    }

    /**
     * 获取本地最近一次时间标记
     */
    public float queryLastUpdateTime() {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = helper.getWritableDatabase();
        }
        //查询最近一笔记录
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + EmojiDBHelper.TABLE_NAME
                + " order by " + EmojiDBHelper.COLUMN_ADDTIME + " desc limit 1", null);    //查询并获得游标
        // Descending order with limit 1 selects only the newest row; for stored add times 10.0 and
        // 25.5 this returns 25.5.
        if (cursor != null && cursor.moveToNext()) {
            CustomEmoji tempEmoji = new CustomEmoji(cursor.getString(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_URL)));
            tempEmoji.setId(cursor.getInt(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_ID)));
            tempEmoji.setmTitle(cursor.getString(cursor.getColumnIndex(EmojiDBHelper.COLUMN_EMOJI_TITLE)));
            tempEmoji.setAddTime(cursor.getFloat(cursor.getColumnIndex(EmojiDBHelper.COLUMN_ADDTIME)));
            cursor.close();
            return tempEmoji.getAddTime();
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        // Reached when the table has no rows, for example before anything has been inserted.
        return 0;
    }
}
