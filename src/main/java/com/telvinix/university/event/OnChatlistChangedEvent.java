package com.telvinix.university.event;

/**
 * 当聊天列表发生变化时，重新加载数据
 */
public class OnChatlistChangedEvent {
}
