/*
 * Carries a success flag fixed by the constructor and, optionally, a CourseQAListview item
 * attached afterwards.
 */
package com.telvinix.university.event;

import com.telvinix.university.adapter.recycleview.multi.items.CourseQAListview;

public class SendCommentResultEvent {

    private boolean isSuccess = false;
    /**
     * Stays null until setmQaObject is called, because the constructor takes only the flag.
     */
    private CourseQAListview mQaObject;

    public SendCommentResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public CourseQAListview getmQaObject() {
        return mQaObject;
    }

    public void setmQaObject(CourseQAListview mQaObject) {
        this.mQaObject = mQaObject;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
