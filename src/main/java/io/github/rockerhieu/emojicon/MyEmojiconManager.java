package io.github.rockerhieu.emojicon;

import android.content.Context;

import io.github.rockerhieu.emojicon.database.EmojiDao;
import io.github.rockerhieu.emojicon.emoji.CustomEmoji;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the user's custom emojis, backed by the emoji database.
 */

public class MyEmojiconManager extends ArrayList<CustomEmoji> {
    private static volatile MyEmojiconManager sInstance;
    private static final Object LOCK = new Object();
    private Context mContext;
    /**
     * Shared by all instances. setMaximumSize trims nothing until the next add(E) or add(int, E).
     */
    private static int maximumSize = 400;
    private EmojiDao mDao;

    public float mLastModifyTime;

    /**
     * Keeps the application context so the singleton never holds an Activity.
     */
    private MyEmojiconManager(Context context) {
        mContext = context.getApplicationContext();
        mDao = new EmojiDao(mContext);
        init();
    }


    /**
     * Replaces the in-memory contents with database rows. addAll does not trim, so the list may
     * exceed maximumSize.
     */
    public void init() {
        mLastModifyTime = mDao.queryLastUpdateTime();
        clear();
        addAll(mDao.loadAllCustomEmoji());
    }

    /**
     * Uses double-checked creation. The context matters only for the call that creates the
     * instance.
     */
    public static MyEmojiconManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new MyEmojiconManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * After this, callers still holding the old reference keep an empty list, and getInstance
     * builds a fresh one.
     */
    public void release() {
        clear();
        mContext = null;
        sInstance = null;
        System.gc();
    }

    /**
     * Puts an emojicon to the top of the list. If the emojicon already existed this will push it to the top.
     *
     * @param object The emojicon which is most recent used
     */
    public void push(CustomEmoji object) {
        // Matching uses CustomEmoji.equals, so an equal entry moves to the top and is not
        // duplicated.
        if (contains(object)) {
            super.remove(object);
        }
        add(0, object);
    }

    /**
     * Appends an object at the end and drops the oldest entries beyond the maximum size.
     *
     * @param object
     */
    @Override
    public boolean add(CustomEmoji object) {
        // Trims from the front. With 400 items at a maximum of 400, appending removes index 0.
        boolean ret = super.add(object);
        while (size() > maximumSize) {
            super.remove(0);
        }
        return ret;
    }

    /**
     * Add an element at an index, then trim the list to the maximum size.
     *
     * @param index  Index, where the object will be added
     * @param object Added object
     */
    @Override
    public void add(int index, CustomEmoji object) {
        // Inserting at 0 trims the tail, and any other index trims the head. For example, 401
        // items after inserting at 0 lose index 400.
        super.add(index, object);
        if (index == 0) {
            // Additionally if was used at list top, cut off redundant at list end
            while (size() > maximumSize) {
                super.remove(maximumSize);
            }
        } else {
            // of it was not used on top, cut off redundant at list beginning
            while (size() > maximumSize) {
                super.remove(0);
            }
        }
    }


    @Override
    public boolean addAll(Collection<? extends CustomEmoji> c) {
        return super.addAll(c);
    }

    @Override
    public boolean remove(Object object) {
        return super.remove(object);
    }

    public static void setMaximumSize(int maximumSize) {
        MyEmojiconManager.maximumSize = maximumSize;
    }

    /**
     * Memory is replaced right away, and the database is written later on a new thread. Rows
     * missing from newList are not deleted.
     */
    public void reloadAll(List<CustomEmoji> newList) {
        clear();
        addAll(newList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (newList != null && newList.size() > 0) {
                    for (CustomEmoji emoji : newList) {
                        mDao.insertOrReplace(emoji);
                    }
                }
            }
        }).start();

    }

    /**
     * An entry trimmed from memory by add stays in the database.
     */
    public void addNewEmoji(CustomEmoji newEmoji) {
        add(newEmoji);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDao.insertOrReplace(newEmoji);

            }
        }).start();
    }


    /**
     * Memory removal matches by equals, while database deletion uses getId.
     */
    public void removeEmoji(List<CustomEmoji> emojiList) {
        removeAll(emojiList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (emojiList != null && emojiList.size() > 0) {
                    for (CustomEmoji emoji : emojiList) {
                        mDao.deleteEmojiById(emoji.getId());
                    }
                }
            }
        }).start();
    }
}
