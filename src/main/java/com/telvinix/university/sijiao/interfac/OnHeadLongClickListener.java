/*
 * Callback interface with one method, which receives the username of the long-pressed avatar.
 */
package com.telvinix.university.sijiao.interfac;

/**
 * 长按聊天头像（用于 @ 某人）
 */
public interface OnHeadLongClickListener {
    void onheadlongclick(String username);
}
