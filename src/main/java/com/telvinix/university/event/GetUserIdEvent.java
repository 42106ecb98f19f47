package com.telvinix.university.event;

/**
 * 获取userId
 */
public class GetUserIdEvent {
}
