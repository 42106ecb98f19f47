package com.telvinix.university.items;

/**
 * 直播列表（LiveItems.live）中的一项；目前没有读取任何字段
 */
public class LiveItem {
}
