/*
 * Plain AppCompatEditText subclass that adds no behaviour; the two-argument constructor is the one
 * layout inflation calls.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 课程详情页底部的评论/提问输入框
 */
public class MyEditext extends AppCompatEditText {

    public MyEditext(Context context) {
        super(context);
    }

    public MyEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
