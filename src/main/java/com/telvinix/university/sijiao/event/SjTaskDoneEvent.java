package com.telvinix.university.sijiao.event;

/**
 * 作业已提交
 */
public class SjTaskDoneEvent {
}
