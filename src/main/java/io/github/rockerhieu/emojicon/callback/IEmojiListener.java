package io.github.rockerhieu.emojicon.callback;

import android.support.annotation.IntDef;

import io.github.rockerhieu.emojicon.MyEmojiconManager;
import io.github.rockerhieu.emojicon.emoji.BaseEmoji;
import io.github.rockerhieu.emojicon.emoji.CustomEmoji;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IEmojiListener {
    int TYPE_ADD = 1;
    int TYPE_REMOVE = 2;
    int TYPE_LOAD_ALL = 3;
    /**
     * The values run from 1 to 4; TYPE_FORCE_RELOAD_ALL asks for a reload even when data is
     * already loaded.
     */
    int TYPE_FORCE_RELOAD_ALL = 4;//强制刷新

    @IntDef({TYPE_ADD, TYPE_REMOVE, TYPE_LOAD_ALL, TYPE_FORCE_RELOAD_ALL})
    @Retention(RetentionPolicy.SOURCE)
    @interface OptType {
    }

    /**
     * call back when the emoji is added to favorites, this can be used to upload your favorites
     * @param emoji the emoji added
     */
    void onEmojiAdded(CustomEmoji emoji, EmojiOperationCallback callback);

    /**
     * call back when we click on an emojicon
     * @param emoji is selected emojicon
     */
    void onEmojiconClicked(BaseEmoji emoji);

    //远程加载所有emoji
    void onLoadEmoji(MyEmojiconManager manager, EmojiOperationCallback callback);

    //远程删除emoji 表情
    void onEmojiRemove(List<CustomEmoji> emojiList, EmojiOperationCallback callback);
}
