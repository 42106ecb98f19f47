/*
 * Callback contract that passes the long-pressed chat message, its adapter position and the
 * pressed view.
 */
package com.telvinix.university;

import android.view.View;

import com.telvinix.university.provider.entity.ChatMessage;

/**
 * 聊天消息长按监听
 */
public interface OnViewHolderItemLongClickListener {
    void onItemLongClickListener(ChatMessage msg, int position, View v);
}
