package com.telvinix.university.event;

/**
 * 保证更改后列表页面中的任务完成情况正常
 */
public class CoursWorkEvent {
}
