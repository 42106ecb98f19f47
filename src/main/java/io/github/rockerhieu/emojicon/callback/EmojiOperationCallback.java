/*
 * Reports how an emoji add, remove or load operation ended, tagged with its operation type.
 */
package io.github.rockerhieu.emojicon.callback;

import io.github.rockerhieu.emojicon.emoji.CustomEmoji;

import java.util.List;

/**
 * 网络请求 删除  列表查询 回调
 */
public interface EmojiOperationCallback {
    void onSuccess(int optType, List<CustomEmoji> emojiList);

    void onFailed(int opttype, String errormsg);
}
