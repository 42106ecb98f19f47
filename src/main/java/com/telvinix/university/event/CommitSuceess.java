package com.telvinix.university.event;

/**
 * 作业提交，到作业界面处理
 */
public class CommitSuceess {
}
